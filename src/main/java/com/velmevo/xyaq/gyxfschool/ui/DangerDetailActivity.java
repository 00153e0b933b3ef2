/*
 * Shows one reported hazard fetched from the server and lets the current user act on it according
 * to role and status. initView reads the hazard id from the intent, builds the popups, and starts
 * BuildingData. Its success handler fills the texts, the team, category and flow-log lists, and
 * the image slots, then calls initLayout. initLayout chooses the visible sections and the submit
 * button's action from is_captain, Dangerstatus, auth_change and whether acceptpid is the user.
 * The person and category pickers store the choice in newacceptpid, acceptusername and category.
 * The photo grid fills bmp and image_path. The three submit methods post those to different
 * endpoints, while the static PhotoActivity.bitmap list carries images to the full-screen viewer.
 */
package com.velmevo.xyaq.gyxfschool.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.base.BaseActivity;
import com.velmevo.xyaq.gyxfschool.model.BaseItem;
import com.velmevo.xyaq.gyxfschool.model.CallVO;
import com.velmevo.xyaq.gyxfschool.model.LocalDangerModel;
import com.velmevo.xyaq.gyxfschool.model.ResponseVO;
import com.velmevo.xyaq.gyxfschool.util.AppShareData;
import com.velmevo.xyaq.gyxfschool.util.Bimp;
import com.velmevo.xyaq.gyxfschool.util.CommonUtil;
import com.velmevo.xyaq.gyxfschool.util.DefaultDailog;
import com.velmevo.xyaq.gyxfschool.util.HttpUtils;
import com.velmevo.xyaq.gyxfschool.util.ImageUtils;
import com.velmevo.xyaq.gyxfschool.util.IntentUtils;
import com.velmevo.xyaq.gyxfschool.util.LogUtils;
import com.velmevo.xyaq.gyxfschool.util.ScreenUtil;
import com.velmevo.xyaq.gyxfschool.util.Util;
import com.velmevo.xyaq.gyxfschool.view.ActionSheetDialog;
import com.velmevo.xyaq.gyxfschool.view.MyListView;
import com.velmevo.xyaq.gyxfschool.view.TitleBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 隐患详情
* */
public class DangerDetailActivity extends BaseActivity implements
    AdapterView.OnItemClickListener {
	@Bind(R.id.hidden_title)
	TextView hidden_title;
	@Bind(R.id.hidden_content)
	EditText hidden_content;
	@Bind(R.id.ed_remark)
	EditText ed_remark;
	@Bind(R.id.ed_remark_accept)
	EditText ed_remark_accept;

	@Bind(R.id.hidden_img1)
	ImageView hidden_img1;
	@Bind(R.id.hidden_img2)
	ImageView hidden_img2;
	@Bind(R.id.hidden_img3)
	ImageView hidden_img3;
	@Bind(R.id.hidden_img1_advice)
	ImageView hidden_img1_zg;
	@Bind(R.id.hidden_img2_advice)
	ImageView hidden_img2_zg;
	@Bind(R.id.hidden_img3_advice)
	ImageView hidden_img3_zg;
	@Bind(R.id.tv_type)
	TextView tv_type;
	@Bind(R.id.hidden_image_layout)
	LinearLayout imageLayout;
	@Bind(R.id.hidden_image_layout_advice)
	LinearLayout imageLayoutzg;
	@Bind(R.id.hidden_address)
	TextView hidden_address;

	@Bind(R.id.danger_img)
	RelativeLayout danger_img;
	@Bind(R.id.danger_img1)
	TextView danger_img1;
	@Bind(R.id.danger_img2)
	TextView danger_img2;
	@Bind(R.id.danger_img3)
	TextView danger_img3;
	@Bind(R.id.tv_appoint)
	TextView tv_appoint;

	@Bind(R.id.check)
	Switch check;
	@Bind(R.id.btn_submit)
	Button btn_submit;
	@Bind(R.id.layout_appoint)
	LinearLayout layout_appoint;
	@Bind(R.id.ll_type)
	LinearLayout ll_type;
	@Bind(R.id.layout_accept)
	RelativeLayout layout_accept;
	@Bind(R.id.tv_appoint_hint)
	TextView tvAppointHint;
	/**
	 * A bottom popup shared by the person picker and the category picker. Each opener changes its
	 * heading and gives pop_ls2 a new adapter before showing it.
	 */
	private PopupWindow pop2;
	private TextView pop2_tv;
	/**
	 * The list inside the small log popup pw. Each of the three log buttons sets its own adapter
	 * on it before the popup is shown.
	 */
	private ListView pop_ls;
	private ListView pop_ls2;
	/**
	 * The popup built in createPop and reused by the three log buttons.
	 */
	private PopupWindow pw;
	/**
	 * Holds the most recent gallery or camera bitmap while onActivityResult adds it to both image
	 * lists.
	 */
	Bitmap bitmaps;
	@Bind(R.id.title_bar)
	TitleBarView mTitleBarView;

	@Bind(R.id.hidden_image_layout_old)
	LinearLayout hidden_image_layout_old;
	@Bind(R.id.layout_remark)
	LinearLayout layout_remark;
	@Bind(R.id.layout_remark_accept)
	LinearLayout layout_remark_accept;
	@Bind(R.id.danger_ls)
	MyListView danger_ls;

	private List<Bitmap> bitmap = new ArrayList<Bitmap>();
	/**
	 * Image URLs from the detail response. optString makes an absent key an empty string, and
	 * showImage and the load step treat an empty string as an empty slot.
	 */
	String image1, image2, image3, zgimage1, zgimage2, zgimage3, remark;

	/**
	 * Set by setImage only when the first slot of each group gets a URL. The load step then shows
	 * or hides the matching image section based on them.
	 */
	boolean hasImage = false;
	boolean hasImagezg = false;

    /**
     * 当前用户Id
     */
    private String pid;
	/**
	 * 企业Id
	 */
	private String accountid;

	/**
	 * Server base address prepended to every request path.
	 */
	private String host;

	/**
	 * Only the id of this intent extra is used, as the id parameter of the detail request.
	 */
	LocalDangerModel hiddenData = null;
	int hiddenId;
	/**
	 * Status code string from the server. initLayout branches on "0", "1" and "3", the load step
	 * also checks "1" and "6", and any other value gets the read-only layout.
	 */
	private String Dangerstatus;

	List<BaseItem> mType = null;

	FinalBitmap finalBitmap = null;
    private String is_builder;
    private String is_captain;

    /**
     * Candidates for the person picker. When the status is "1", the entry "自己处理" with id "0" is
     * put first.
     */
    private List<CallVO> teamarrlist = new ArrayList<>();
    private List<CallVO> categoryarrlist = new ArrayList<>();
    private String category_name = "";

    /**
     * Flow-log entries, with the content as name and the time as id, added in server order: flow
     * 0, then flow 1's items, then flow 2. initLayout reverses this list before showing it, so
     * flow 2 becomes the top row.
     */
    private List<CallVO> listall = new ArrayList<>();
    private List<CallVO> list0 = new ArrayList<>();
    private List<CallVO> list1 = new ArrayList<>();
    private List<CallVO> list2 = new ArrayList<>();

    /**
     * Handler id from the server. Comparing it with pid decides whether the current user may act
     * on a status "1" hazard.
     */
    private String acceptpid;
    private String auth_change;
    /**
     * The person picked in Myadapter. Both stay empty strings until a pick, and setsubmit2 treats
     * an empty name as no handler chosen.
     */
    private String newacceptpid = "";
    private String acceptusername = "";
    /**
     * Set in the load step when a team entry's name equals the user's nickname.
     */
    String tempId;
    String tempName;
    /**
     * Category id picked in Myadapter2. It stays null until a category row is tapped, and
     * setsubmit1 sends it as is.
     */
    private String category;
    /**
     * One FinalHttp instance serves the detail load, the cancel request and all three submits.
     */
    FinalHttp fh = new FinalHttp();//连网负责人
    /**
     * Reassigned by the load and by each submit, so each callback closes the dialog that was
     * current when its request started.
     */
    private DefaultDailog dialog;
    private String SUMITUrl;
	/**
	 * The hazard id from the response's dangerinfo, sent by the cancel request and by every
	 * submit. It is not the intent's hiddenId.
	 */
	private int id;

    /**
     * Hands the layout resource to BaseActivity, which inflates it.
     */
    public DangerDetailActivity() {
        super(R.layout.activity_danger_detail);
    }

    @Override
    public int getTitleName() {
        return R.string.title_danger_detail;
    }

    /**
     * The popups are created before BuildingData. The response handler runs initLayout, which
     * wires clicks that open pop2 and set pop_ls2, so those views must already exist.
     */
    @Override
    public void initView() {
        // The viewer's static list may still hold bitmaps from an earlier screen, so it is emptied
        // on entry.
        PhotoActivity.bitmap.clear();
        finalBitmap = FinalBitmap.create(this);
        finalBitmap.configBitmapLoadThreadSize(3); // 设置线程池数量
		host = AppShareData.getHost();
        pid = AppShareData.getUserId();
        accountid=AppShareData.getEnterpriseId();
        // The extras must carry a LocalDangerModel under "data". Without extras, getExtras()
        // returns null and the next call fails.
        hiddenData = (LocalDangerModel) getIntent().getExtras().get("data");
        hiddenId = hiddenData.getId();
        // 图片弹框
        createPop();
        // Wires the three log buttons, one for each flow list, to the shared popup pw.
        setpop1();
        setpop2();
        setpop3();

        // Builds pop2, the bottom picker popup.
        initPop2();
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(this);

	    // The location field is disabled, so it only displays the text set from the response.
	    hidden_address.setEnabled(false);
        // Starts the detail request, and with it the rest of the screen setup.
        BuildingData();

    }

	/**
	 * Builds pw as a 100 by 100 dp focusable popup over the sercet_pop4 list. Tapping any row only
	 * closes it.
	 */
	public void createPop() {
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.sercet_pop4, null);
		pop_ls = (ListView) v.findViewById(R.id.pop_ls);
		pop_ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				if(pw.isShowing()){
					pw.dismiss();
				}
			}
		});

		// dip2px turns 100 dp into pixels for the current screen density.
		int height = Util.dip2px(mContext, 100);
		int width = Util.dip2px(mContext, 100);
		pw = new PopupWindow(v, width, height);
		pw.setFocusable(true);
		// The transparent background goes together with setOutsideTouchable, because PopupWindow
		// dismisses on an outside touch only when it has a background drawable.
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		pw.setBackgroundDrawable(dw);
		pw.setOutsideTouchable(true);
	}


    /**
     * Sends taps on all six image views to onClick. It also lets the description field scroll its
     * own text inside a scrolling parent.
     */
    @Override
    public void initData() {
        hidden_img1.setOnClickListener(this);
        hidden_img2.setOnClickListener(this);
        hidden_img3.setOnClickListener(this);
        hidden_img1_zg.setOnClickListener(this);
        hidden_img2_zg.setOnClickListener(this);
        hidden_img3_zg.setOnClickListener(this);

        hidden_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is down, the parent is asked not to take the gesture, so the
                // multiline EditText scrolls. The request is released on ACTION_UP.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false leaves normal EditText handling, such as the cursor and
                // selection, in place.
                return false;
            }

        });
    }
    /**
     * The second argument given to showImage is not used to find the start position. showImage
     * works it out from the tapped view's bitmap.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_btn_left:
                defaultFinish(SkipType.RIGHT_OUT);
                break;
            case R.id.hidden_img1:
                showImage(hidden_img1,0);
                break;
            case R.id.hidden_img2:
                showImage(hidden_img2,1);
                break;
            case R.id.hidden_img3:
                showImage(hidden_img3,2);
                break;
            case R.id.hidden_img1_advice:
                showImage(hidden_img1_zg,0);
                break;
            case R.id.hidden_img2_advice:
                showImage(hidden_img2_zg,1);
                break;
            case R.id.hidden_img3_advice:
                showImage(hidden_img3_zg,2);
                break;

            default:
                break;

        }
    }

	/**
	 * Fills the viewer's shared list with the tapped view's group, either the report images or the
	 * rectification images, and opens PhotoActivity. Only slots whose URL is non-empty are added.
	 */
	private void showImage(ImageView image,int id) {
		// Cleared first because the list is static and may hold another group or the picked
		// photos.
		PhotoActivity.bitmap.clear();
		LogUtils.i("image", image1 + "\n" + image2);
		// id counts slots; the viewer opens at the tapped image's place among the images added
		// below, as an earlier slot may be empty or still loading.
		if (image == hidden_img1 || image == hidden_img2
				|| image == hidden_img3) {
			if (image1.length() > 0) {
				addImage(hidden_img1);
			}
			if (image2.length() > 0) {
				addImage(hidden_img2);
			}
			if (image3.length() > 0) {
				addImage(hidden_img3);
			}
		}
		if (image == hidden_img1_zg || image == hidden_img2_zg
				|| image == hidden_img3_zg) {
			if (zgimage1.length() > 0) {
				addImage(hidden_img1_zg); // 添加有整改图片
			}
			if (zgimage2.length() > 0) {
				addImage(hidden_img2_zg); // 添加有整改图片
			}
			if (zgimage3.length() > 0) {
				addImage(hidden_img3_zg); // 添加有整改图片
			}
		}
		// When every slot was empty or still loading, nothing was added, so a toast is shown
		// instead of opening the viewer.
		if (PhotoActivity.bitmap.size() == 0) {// 没有图片就不跳转
			toast("无图片");
		} else {
			Intent intent = new Intent(this, PhotoActivity.class);
			// If the tapped view has no bitmap drawable, tapped is null, indexOf returns -1, and
			// Math.max turns that into 0. For example, with image1 empty and image2 and image3
			// loaded, tapping hidden_img3 builds [img2, img3] and opens at index 1.
			Bitmap tapped = image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
			intent.putExtra("ID", Math.max(0, PhotoActivity.bitmap.indexOf(tapped)));
			startActivity(intent);
		}
	}

	/**
	 * Adds the view's current bitmap to the viewer list. A slot whose drawable is still missing,
	 * or is not a BitmapDrawable, throws. The exception is caught, the slot is skipped, and a
	 * "加载中" toast is shown.
	 */
	public void addImage(ImageView image) {
		try {
			Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
			if (bitmap != null) {
				PhotoActivity.bitmap.add(bitmap);
			}
		} catch (Exception e) {//图片未获取时显示
			e.printStackTrace();
			toast("加载中");
		}
	}
    /**
     * 一般隐患接口
     */
    private void BuildingData() {
	    // Requests the hazard detail by GET with pid and the hazard id, and shows a loading dialog
	    // until the reply. On status 1, the handler fills the fields and lists that initLayout
	    // reads, then loads the images.
	    dialog=DefaultDailog.show(this, "正在加载",true,null);
        AjaxParams ap = new AjaxParams();
        ap.put("pid", AppShareData.getUserId());
        ap.put("id", hiddenId + "");
        String url = host + "/index.php/Api/Danger/detail.html";
        LogUtils.i("zsm--->隐患详情url", url + "?" + "pid=" + AppShareData.getUserId()
            + "&id=" + hiddenId);
        // The success handler closes the dialog after parsing. onFailure closes it after a network
        // error toast.
        fh.get(url, ap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                LogUtils.i("zsm--->"+"隐患详情", s);
                try {
                    JSONObject obt = new JSONObject(s);
                    // optInt yields 0 when status is missing or not a number, which leads to the
                    // "服务器暂无数据" toast.
                    int status = obt.optInt("status");
                    if (status == 1) {
                        // getJSONObject throws when data is missing. The JSONException catch below
                        // then ends the handler.
                        JSONObject job = obt.getJSONObject("data");
                        is_builder = job.optString("is_builder");
                        is_captain = job.optString("is_captain");
                        JSONObject ar = job.optJSONObject("dangerinfo");
                        hidden_title.setText("隐患标题:\t" + ar.optString("title"));//标题
                        hidden_content.setText("隐患描述:\t" + ar.optString("description"));//内容
                        hidden_address.setText("隐患地点:\t" + ar.optString("position"));//地址
                        // These values must be set before initLayout runs further down, since it
                        // branches on them.
                        Dangerstatus = ar.optString("status");
                        acceptpid = ar.optString("acceptpid");
                        auth_change = ar.optString("auth_change");
                        category_name = ar.optString("category_name");
                        id = ar.optInt("id");
                        JSONArray teamarr = job.optJSONArray("teamarr");
                        // Each team entry becomes a CallVO with the handler's id and name. The
                        // picker adapter Myadapter reads these.
                        for (int i = 0; i < teamarr.length(); i++) {
                            JSONObject job2 = teamarr.optJSONObject(i);
                            CallVO vo = new CallVO();
                            vo.setId(job2.optString("acceptpid"));
                            vo.setName(job2.optString("acceptusername"));
                            // An entry whose name equals the user's nickname is also kept in
                            // tempId and tempName.
                            if (job2.optString("acceptusername").equals(AppShareData.getNickName())) {
                                tempId = job2.optString("acceptpid");
                                tempName = job2.optString("acceptusername");
                            }
                            teamarrlist.add(vo);
                        }
                        // Only for status "1", the self-handling option is placed at index 0, so
                        // it is listed first in the picker.
                        if (Dangerstatus.equals("1")) {
                            CallVO vo1 = new CallVO();
                            vo1.setId("0");
                            vo1.setName("自己处理");
                            teamarrlist.add(0, vo1);
                        }
                        // Categories for the category picker, keeping the server's id and name.
                        JSONArray categoryarr = job.optJSONArray("categoryarr");
                        for (int i = 0; i < categoryarr.length(); i++) {
                            JSONObject job2 = categoryarr.optJSONObject(i);
                            CallVO vo = new CallVO();
                            vo.setId(job2.optString("id"));
                            vo.setName(job2.optString("name"));
                            categoryarrlist.add(vo);
                        }

                        //日志部分
                        JSONArray flowarr = job.optJSONArray("flowarr");
                        // flowarr holds a single object at index 0, an array of objects at index
                        // 1, and a single object at index 2. optJSONObject returns null for an
                        // absent entry, so a missing first or last stage is simply left out.
                        JSONObject flow0 = flowarr.optJSONObject(0);
                        if(flow0 != null){
                            CallVO log = new CallVO();
                            log.setName(flow0.optString("content"));
                            log.setId(flow0.optString("time"));
                            list0.add(log);
                            listall.add(log);
                        }
                        // getJSONArray throws when index 1 is missing or not an array. The catch
                        // below then ends the handler before initLayout runs.
                        JSONArray flow1 = flowarr.getJSONArray(1);
                        for(int i = 0; i < flow1.length(); i++){
                            JSONObject flowItem = flow1.optJSONObject(i);
                            CallVO log = new CallVO();
                            log.setName(flowItem.optString("content"));
                            log.setId(flowItem.optString("time"));
                            list1.add(log);
                            listall.add(log);
                        }
                        // The last stage goes into list2 and at the end of listall.
                        JSONObject flow2 = flowarr.optJSONObject(2);
                        if(flow2 != null){
                            CallVO log = new CallVO();
                            log.setName(flow2.optString("content"));
                            log.setId(flow2.optString("time"));
                            list2.add(log);
                            listall.add(log);
                        }

                        // Placed after all role, status and list values above are read, and before
                        // the image URLs are loaded.
                        initLayout();

                        // optString gives an empty string for missing keys, so the length checks
                        // below load only slots that have a URL.
                        image1 = ar.optString("img");
                        image2 = ar.optString("img2");
                        image3 = ar.optString("img3");
                        zgimage1 = ar.optString("zgimg");
                        zgimage2 = ar.optString("zgimg2");
                        zgimage3 = ar.optString("zgimg3");

                        //加载图片
                        if(image1.length()>0){
                            setImage(hidden_img1,image1);
                        }
                        if(image2.length()>0){
                            setImage(hidden_img2,image2);
                        }
                        if(image3.length()>0){
                            setImage(hidden_img3,image3);
                        }
                        //加载整改图片
                        if(zgimage1.length()>0){
                            setImage(hidden_img1_zg,zgimage1);
                        }
                        if(zgimage2.length()>0){
                            setImage(hidden_img2_zg,zgimage2);
                        }
                        if(zgimage3.length()>0){
                            setImage(hidden_img3_zg,zgimage3);
                        }
                        //加载整改说明
                        if(ar.optString("remark").length()>0){
                            layout_remark.setVisibility(View.VISIBLE);
                            ed_remark.setText(ar.optString("remark"));
                        }
                        // Status "6" always shows the handling remark section and hides the
                        // acceptance remark section.
                        if(Dangerstatus.equals("6")){
                            layout_remark.setVisibility(View.VISIBLE);
                            layout_remark_accept.setVisibility(View.GONE);
                        }

                        // hasImage reflects only the first report slot, so imageLayout is hidden
                        // whenever img is empty. The same holds for zgimg and imageLayoutzg.
                        if (!hasImage) {
                            imageLayout.setVisibility(View.GONE);
                        }
                        if (hasImagezg) {
                            imageLayoutzg.setVisibility(View.VISIBLE);
                        } else {
                            imageLayoutzg.setVisibility(View.GONE);
                        }
                    } else {
                        toast("服务器暂无数据");
                    }
	                // Reached only on a successful parse. The dialog is closed on both the
	                // status-1 and the no-data paths.
	                dialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Shows the network error toast and closes the loading dialog.
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                toast(R.string.network_error);
	            dialog.dismiss();
            }
        });
    }

	/**
	 * Sets up the screen for the user's role. When is_captain is "1", the title bar's right button
	 * cancels the hazard, and the layout follows the status: "0" assigns, "1" handles when the
	 * user is the handler, "3" accepts, and anything else is read-only. Any other user can act
	 * only as the handler of a status "1" hazard. Both paths end by filling the log list.
	 */
	private void initLayout() {

		if (is_captain.equals("1")) {//班长 或负责人
			// right button
			mTitleBarView.setBtnRight(R.string.title_cancel_danger);
			// Opens a confirm dialog. Its sure button sends the cancel request for this hazard id.
			mTitleBarView.setBtnRightOnclickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// The dialog is shown first, then its window content is swapped for
					// view_dialog, so the lookups below find txt_title, txt_sure and txt_cancel in
					// that layout.
					AlertDialog dialog = new AlertDialog.Builder(mContext).create();
					dialog.show();
					dialog.getWindow().setContentView(R.layout.view_dialog);
					((TextView) dialog.getWindow().findViewById(R.id.txt_title))
							.setText("确定要撤销隐患吗?");
					WindowManager.LayoutParams params = dialog.getWindow()
							.getAttributes();
					// Makes the dialog window as wide as ScreenUtil reports the screen to be.
					params.width = ScreenUtil.width;
					dialog.getWindow().setAttributes(params);
					dialog.getWindow().findViewById(R.id.txt_sure)
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View view) {
									// The id goes in the query string of a GET request. On a reply
									// with status "1", the screen sets RESULT_OK and closes. Any
									// other status shows the server message.
									fh.get(host + "/index.php/Api/Danger/canceldanger.html" +
													"?id="
													+ id
											, new AjaxCallBack<String>() {
												@Override
												public void onSuccess(String s) {
													super.onSuccess(s);
													System.out.println(s);
													ResponseVO rs = HttpUtils.getRes(s);
													if (rs.getStatus().equals("1")) {
														toast(rs.getMsg());
														setResult(RESULT_OK);
														finish();
													} else {
														toast(rs.getMsg());
													}
												}

												// A network failure is only printed, and the confirm
												// dialog stays open.
												@Override
												public void onFailure(Throwable t, int errorNo, String strMsg) {
													super.onFailure(t, errorNo, strMsg);
													System.out.println(strMsg);
												}
											});
								}
							});
					dialog.getWindow().findViewById(R.id.txt_cancel)
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View view) {
									dialog.dismiss();
								}
							});
				}
			});

			//未指派给员工
			if (Dangerstatus.equals("0")) {
				// An unassigned hazard: the person row and the switch section are shown. The
				// person row opens pop2 with the team list, and the type row opens it with the
				// categories.
				layout_appoint.setVisibility(View.VISIBLE);
				layout_accept.setVisibility(View.VISIBLE);
				layout_appoint.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pop2_tv.setText("选择人员");
						pop_ls2.setAdapter(new Myadapter(teamarrlist));
						pop2.showAtLocation(btn_submit, Gravity.BOTTOM, 0, 0);
						Util.backgroundAlpha(DangerDetailActivity.this, 0.8f);
					}
				});

				// The type row opens the same bottom popup with the category list. A pick there
				// sets category.
				tv_type.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pop2_tv.setText("隐患类别");
						pop_ls2.setAdapter(new Myadapter2(categoryarrlist));
						pop2.showAtLocation(btn_submit, Gravity.BOTTOM, 0, 0);
						Util.backgroundAlpha(DangerDetailActivity.this, 0.8f);
					}
				});

                // The submit button sends the assignment through setsubmit1.
                btn_submit.setText("指派隐患");
                btn_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setsubmit1();
                    }
                });


                SUMITUrl = "/index.php/Api/Danger/sendsave.html";

			} else if (Dangerstatus.equals("1")) {
                //隐患处理
				if (pid.equals(acceptpid)) {
                    //增加类别
                    tv_type.setText(category_name);

                    // The captain is the handler here. The submit button marks the hazard handled
                    // through setsubmit2.
                    btn_submit.setText("我已处理");
                    btn_submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setsubmit2();
                        }
                    });


					SUMITUrl = "/index.php/Api/Danger/changeordo.html";

					//指派隐患控件
					if (auth_change.equals("1")) {
						// With auth_change "1" the handler may pass the hazard on, so the person
						// row is shown instead of the photo grid.
						layout_appoint.setVisibility(View.VISIBLE);
						layout_appoint.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								pop2_tv.setText("选择人员");
								pop_ls2.setAdapter(new Myadapter(teamarrlist));
								pop2.showAtLocation(btn_submit, Gravity.BOTTOM, 0, 0);
								Util.backgroundAlpha(DangerDetailActivity.this, 0.8f);
							}
						});
					} else {

						//手动处理
						hidden_image_layout_old.setVisibility(View.VISIBLE);
						// Without that right, the handler must handle the hazard directly, so the
						// photo grid and remark are shown at once.
						layout_remark.setVisibility(View.VISIBLE);

						//手动处理显示
						gridviewInit();
					}
				} else {
                    // The hazard is handled by someone else, so the captain only sees it and the
                    // submit button is hidden.
                    tv_type.setText(category_name);
                    btn_submit.setVisibility(View.GONE);
				}
                //验收整改
			} else if (Dangerstatus.equals("3")) {
                //整改说明
				layout_remark_accept.setVisibility(View.VISIBLE);
                // Status "3" is awaiting acceptance. The acceptance remark is shown, and the
                // button offers pass or fail, which calls setsubmit3 with 1 or 0.
                tv_type.setText(category_name);
				btn_submit.setText("验收隐患");
                btn_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ActionSheetDialog(DangerDetailActivity.this)
                                .builder()
                                .setCancelable(true)
                                .setCanceledOnTouchOutside(true)
                                .addSheetItem("验收", ActionSheetDialog.SheetItemColor.BG,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                setsubmit3(1);
                                            }
                                        })
                                .addSheetItem("不通过", ActionSheetDialog.SheetItemColor.BG,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                setsubmit3(0);
                                            }
                                        })
                                .show();
                    }
                });

                SUMITUrl="/index.php/Api/Danger/changeordo.html";
			} else {
                tv_type.setText(category_name);
				// Any other status: the title bar's third control is hidden along with the submit
				// button, which leaves nothing to act on.
				mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
				btn_submit.setVisibility(View.GONE);
			}


		} else { //员工
			// Non-captains never get the title bar's third control, so they cannot cancel the
			// hazard.
			mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
			// A non-captain can act only when they are the current handler and the status is "1".
			// The person row and photo grid follow auth_change in the same way as for the captain.
			if (pid.equals(acceptpid) && Dangerstatus.equals("1")) {
				if (auth_change.equals("1")) {
					layout_appoint.setVisibility(View.VISIBLE);
					layout_appoint.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							pop2_tv.setText("选择人员");
							pop_ls2.setAdapter(new Myadapter(teamarrlist));
							pop2.showAtLocation(btn_submit, Gravity.BOTTOM, 0, 0);
							Util.backgroundAlpha(DangerDetailActivity.this, 0.8f);
						}
					});
					// The hint under the person row is changed to read as a choice of handler.
					tvAppointHint.setText("选择处理人");
				} else {
					//手动处理
					hidden_image_layout_old.setVisibility(View.VISIBLE);
					layout_remark.setVisibility(View.VISIBLE);

					//手动处理显示
					gridviewInit();
				}
                tv_type.setText(category_name);
				btn_submit.setText("我已处理");
				btn_submit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setsubmit2();
					}
				});

				SUMITUrl = "/index.php/Api/Danger/changeordo.html";

			} else {
                // Read-only view for this user: the category is shown and the submit button is
                // hidden.
                tv_type.setText(category_name);
				btn_submit.setVisibility(View.GONE);
			}

		}

		// Reversed in place, so the last flow entry added becomes the first row. LsAdapter
		// highlights that row.
		Collections.reverse(listall);
		danger_ls.setAdapter(new LsAdapter(listall));
    }

	/**
	 * 初始化整改图片选择网格
	 * */
	public void gridviewInit() {
		// Rebuilds the photo grid from bmp after each add or delete. The column count includes an
		// add slot while fewer than three photos are held.
		GridAdapter adapter = new GridAdapter(this);
		adapter.setSelectId(0);
		// The count matches GridAdapter.getCount: 0 photos give 1 column, 2 give 3, and 3 give 3
		// with no add slot.
		int size = bmp.size() < 3 ? bmp.size() + 1 : bmp.size();

		GridView gridview = (GridView) findViewById(R.id.gv_img);
		ViewGroup.LayoutParams params = gridview.getLayoutParams();
		// The grid is sized to hold that many columns of a third of the screen each. For example,
		// with a 1080-pixel screen and 2 columns, the width is 1080 * 2 / 3 - 10 = 710.
		int width = ScreenUtil.width * size / 3 - 10;
		params.width = width;
		gridview.setLayoutParams(params);
		gridview.setColumnWidth(ScreenUtil.width / 3 - 10);
		// NO_STRETCH keeps each column at the set width, so the grid grows past the screen and
		// scrolls inside the horizontal scroll view.
		gridview.setStretchMode(GridView.NO_STRETCH);
		gridview.setNumColumns(size);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(this);
		final HorizontalScrollView hsvSelectImg = (HorizontalScrollView) findViewById(R.id.icar_horizon);
		// After the new layout and before its next draw, the scroll view jumps to the end so the
		// newest cell or the add slot is in sight. The listener then removes itself so it runs
		// only once.
		hsvSelectImg.getViewTreeObserver().addOnPreDrawListener(
			new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					hsvSelectImg.scrollTo(width, 0);
					hsvSelectImg.getViewTreeObserver().removeOnPreDrawListener(
						this);
					// Returning false cancels this drawing pass, and the next pass draws at the
					// new scroll position.
					return false;
				}
			});
	}

	/**
	 * Source file paths of the picked photos, kept at the same indexes as bmp.
	 */
	public List<String> image_path = new ArrayList<String>();
	/**
	 * Picked rectification photos, in the order shown in the grid. setsubmit2 sends up to the
	 * first three.
	 */
	public List<Bitmap> bmp = new ArrayList<Bitmap>();
	/**
	 * File name handed to the camera intent for the next capture.
	 */
	private String temp_file = "";

	/**
	 * Handles taps in the photo grid: the add slot opens a camera-or-gallery sheet, and a photo
	 * cell opens the viewer on the picked photos. The soft keyboard is hidden first, since the
	 * remark field may have it open.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
							long l) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window's token, as no view may have focus.
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
			InputMethodManager.HIDE_NOT_ALWAYS);
		// The add slot sits at index bmp.size(). It exists only while fewer than three photos are
		// held, because getCount adds it only then.
		if (position == bmp.size()) {
			if (bmp.size() > 3) {
				toast("图片添加已达到上限");
			} else {
				new ActionSheetDialog(this).builder().setTitle("头像来源")
					.setCancelable(true).setCanceledOnTouchOutside(true)
					.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.BG,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								// The file name includes a time value from CommonUtil. Request
								// code 2 marks a camera capture and code 1 a gallery pick, and
								// onActivityResult matches on them.
								temp_file = "xg_zg"+ CommonUtil.getDayTime("date") + ".jpg";
								startActivityForResult(IntentUtils.invokeCamera(temp_file),
									2);

							}
						})
					.addSheetItem("从手机相册选取",
						ActionSheetDialog.SheetItemColor.BG,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								startActivityForResult(IntentUtils.invokeGallery(),
									1);

							}
						}).show();
			}

		} else {
			// showImage may have filled the shared list with the original images.
			PhotoActivity.bitmap.clear();
			// The viewer receives only bmp, so the grid position is also the index in the viewer.
			PhotoActivity.bitmap.addAll(bmp);
			Intent intent = new Intent(this, PhotoActivity.class);
			intent.putExtra("ID", position);
			startActivity(intent);
		}

	}

	/**
	 * Adds a picked or captured photo to image_path, bmp and the viewer list at the same time,
	 * then rebuilds the grid.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or capture is ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1: // 相册
					// The gallery result's URI is resolved to a file path. The photo is then
					// loaded at reduced size.
					String filePath = IntentUtils.getPathFromUri(
						this, data.getData());
					image_path.add(filePath);
					bitmaps = IntentUtils.getSmallBitmap(filePath);
					// bmp and image_path are kept in the same order; the delete button in
					// GridAdapter removes the same index from both, and the photo from
					// PhotoActivity.bitmap.
					PhotoActivity.bitmap.add(bitmaps);
					bmp.add(bitmaps);
					gridviewInit();
					break;
				case 2: // 拍照

					// The camera result is read from IntentUtils.filePath, not from the returned
					// intent.
					image_path.add(IntentUtils.filePath);
					bitmaps = IntentUtils.getSmallBitmap(IntentUtils.filePath);
					// Halves both sides until the bitmap takes at most 2 MB. For example, a
					// 4-byte-per-pixel 3000 by 4000 bitmap of 48,000,000 bytes becomes 1500 by
					// 2000, then 750 by 1000, then 375 by 500 at 750,000 bytes, where the loop
					// stops.
					while (bitmaps.getByteCount() > 1024 * 1024 * 2) {
						bitmaps = Bitmap.createScaledBitmap(bitmaps,
							bitmaps.getWidth() / 2, bitmaps.getHeight() / 2, true);
					}
					LogUtils.i("zsm--->中压缩", bitmaps.getByteCount() + "");
					// The downscaled bitmap is passed through Bimp.imageZoom with 200, and the
					// result replaces it.
					bitmaps = Bimp.imageZoom(bitmaps, 200);
					LogUtils.i("zsm--->最终压缩", bitmaps.getByteCount() + "");
					PhotoActivity.bitmap.add(bitmaps);
					bmp.add(bitmaps);
					gridviewInit();
					break;
				default:
					break;
			}
		}
	}

	// 查看日志部分
	private void setpop2() {
		// Shows the middle flow stage, list1, in pw. The popup sits 35 dp left of and 120 dp above
		// the button's lower-left corner.
		danger_img2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop_ls.setAdapter(new MyAdapter3(list1));

				int height = Util.dip2px(mContext, 120);
				int width = Util.dip2px(mContext, 35);
				pw.showAsDropDown(v, -width, -height);

			}
		});
	}

	/**
	 * Shows the last flow stage, list2, in pw.
	 */
	private void setpop3() {
		danger_img3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop_ls.setAdapter(new MyAdapter3(list2));
				int height = Util.dip2px(mContext, 120);
				int width = Util.dip2px(mContext, 35);
				// Unlike the other two log popups, this one opens directly below the anchor with
				// no offset; the computed height and width are not used.
				pw.showAsDropDown(v, 0, 0);
			}
		});
	}

	/**
	 * Shows the first flow stage, list0, in pw, with the same offsets as the middle stage.
	 */
	private void setpop1() {
		danger_img1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop_ls.setAdapter(new MyAdapter3(list0));

				int height = Util.dip2px(mContext, 120);
				int width = Util.dip2px(mContext, 35);
				pw.showAsDropDown(v, -width, -height);

			}
		});
	}


	/**
	 * Builds the flow-log timeline rows. Each row shows the entry's content and time. The first
	 * row is drawn green with its top connector hidden, and the last row hides its bottom
	 * connector.
	 */
	class LsAdapter extends BaseAdapter {
	    private List<CallVO> ls;

	    public LsAdapter(List<CallVO> ls) {
	        this.ls = ls;
	    }

	    private ImageView danger_item_v2;
	    private View danger_item_v1, danger_item_v3;
	    private TextView danger_item_v4, danger_item_v5;

	    @Override
	    public int getCount() {
	        return ls.size();
	    }

	    @Override
	    public Object getItem(int position) {
	        return ls.get(position);
	    }

	    @Override
	    public long getItemId(int position) {
	        return position;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        // A fresh row is inflated on every call, so the visibility and colour changes below
	        // never carry over to another row.
	        View view = LayoutInflater.from(mContext).inflate(R.layout.danger_detail_ls_item, null);
	        danger_item_v1 = view.findViewById(R.id.danger_item_v1);
	        danger_item_v2 = (ImageView) view.findViewById(R.id.danger_item_v2);
	        danger_item_v3 = view.findViewById(R.id.danger_item_v3);
	        danger_item_v4 = (TextView) view.findViewById(R.id.danger_item_v4);
	        danger_item_v5 = (TextView) view.findViewById(R.id.danger_item_v5);


	        danger_item_v4.setText(ls.get(position).getName());
	        danger_item_v5.setText(ls.get(position).getId());
	        // Row 0 holds the last entry after the reverse in initLayout, and is the highlighted
	        // one.
	        if (position == 0) {
	            danger_item_v1.setVisibility(View.INVISIBLE);
	            danger_item_v2.setImageResource(R.mipmap.cyclegr);
	            danger_item_v4.setTextColor(Color.parseColor("#42bd56"));
	            danger_item_v5.setTextColor(Color.parseColor("#42bd56"));
	        }
            // With a single entry, both this branch and the one above apply to row 0.
            if(position == ls.size()-1){
                danger_item_v3.setVisibility(View.INVISIBLE);
            }
	        return view;
	    }
	}

	/**
	 * Rows for the log popup. tv shows the time, which is stored in the id, and tv2 shows the
	 * content, which is stored in the name.
	 */
	class MyAdapter3 extends BaseAdapter {
		private TextView tv,tv2;

		public MyAdapter3(List<CallVO> ls) {
			this.ls = ls;
		}

		private List<CallVO> ls;

		@Override
		public int getCount() {
			return ls.size();
		}

		@Override
		public Object getItem(int position) {
			return ls.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.pop_item4, null);
			tv = (TextView) view.findViewById(R.id.pop_item_tv);
			tv2 = (TextView) view.findViewById(R.id.pop_item_tv2);
			tv2.setText(ls.get(position).getName());
			tv.setText(ls.get(position).getId());

			return view;
		}
	}

	//处理人 选择弹框
	private void initPop2() {
		// Builds pop2 as a full-width popup anchored at the bottom of the screen. Each opener dims
		// the window to 0.8 alpha.
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.sercet_pop2, null);
		pop_ls2 = (ListView) v.findViewById(R.id.eme_deatil_list);
		pop2_tv = (TextView) v.findViewById(R.id.pop2_tv);
		pop2 = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		pop2.setFocusable(true);
		pop2.setAnimationStyle(R.style.popwin_anim_style);
		pop2.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.frame_e));
		pop2.setOutsideTouchable(true);


		// Restores full window alpha whichever way the popup closes, whether by a pick or by an
		// outside touch.
		pop2.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				Util.backgroundAlpha(DangerDetailActivity.this, 1.0f);
			}
		});
	}


	/**
	 * Sends the assignment: hazard id, user, enterprise, the picked handler, the picked category,
	 * and the switch as auth_change "1" or "0". Unpicked values go as they stand, an empty handler
	 * or a null category. On status "1" the screen returns RESULT_OK and closes. Otherwise the
	 * server message is shown, and the dialog is closed in every case.
	 */
	private void setsubmit1() {
		dialog=DefaultDailog.show(this, "正在提交",true,null);
		AjaxParams ap = new AjaxParams();
		ap.put("id", id+"");
		ap.put("pid", pid);
		ap.put("account_id", accountid);
        ap.put("acceptpid",newacceptpid);
        ap.put("acceptusername",acceptusername);
		ap.put("category", category);
		// The switch decides whether the new handler may pass the hazard on, which initLayout
		// reads as auth_change.
		if (check.isChecked()) {
			ap.put("auth_change", "1");
		} else {
			ap.put("auth_change", "0");
		}
		fh.post(host + "/index.php/Api/Danger/sendsave.html", ap, new AjaxCallBack<String>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dialog.dismiss();
			}

			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
                dialog.dismiss();
				ResponseVO rs = HttpUtils.getRes(s);
				if (rs.getStatus().equals("1")) {
					toast(rs.getMsg());
                    setResult(RESULT_OK);
					defaultFinish(SkipType.RIGHT_OUT);
				} else {
					toast(rs.getMsg());
				}

			}
		});
	}

	/**
	 * Marks the hazard handled with the remark, an optional new handler, and up to three photos.
	 * The checks apply to a handler who may reassign: choosing self-handling or one's own name
	 * needs at least one photo, and no choice at all needs a handler. A handler without that right
	 * needs at least one photo.
	 */
	private void setsubmit2() {
		dialog=DefaultDailog.show(this, "正在提交",true,null);
		AjaxParams ap = new AjaxParams();
		ap.put("id", id+"");
		ap.put("pid", pid);
		ap.put("account_id", accountid);
		ap.put("remark",ed_remark.getText().toString());

		if(pid.equals(acceptpid) && Dangerstatus.equals("1") && auth_change.equals("1")){
            // An empty branch means the photo rule is met and the method goes on.
            if(acceptusername.equals("自己处理")){//自己处理
                if(bmp.size()>0){

                }else{
                    toast("处理请添加整改图片");
                    dialog.dismiss();
	                return;
                }
            }else if(acceptusername.equals(AppShareData.getNickName())){//手动添加的自己
                if(bmp.size()>0){

                }else{
                    toast("处理请添加整改图片");
                    dialog.dismiss();
	                return;
                }
            }else if(acceptusername.equals("")){
                // An empty name means the person picker was never used.
                toast("请添加处理人");
                dialog.dismiss();
	            return;
            }
        }
        // The choice stays as picked, so a failed submit can be sent again.
        boolean self = acceptusername.equals("自己处理");
        // Self-handling sends an empty handler id and name, which the choice of "自己处理" stands for.
        ap.put("acceptpid", self ? "" : newacceptpid);
		ap.put("acceptusername", self ? "" : acceptusername);

        // A handler without reassign rights and with no photos gets a toast and the dialog is
        // closed, and nothing is sent.
        if(pid.equals(acceptpid) && Dangerstatus.equals("1") && auth_change.equals("0") && bmp.size()<=0){
            toast("处理请添加整改图片");
            dialog.dismiss();
        }else{
            // Photos go out in grid order as zgimg, zgimg2 and zgimg3. For example, 2 photos send
            // zgimg and zgimg2 only, and 0 photos send all three as empty strings.
            switch (bmp.size()) {
                case 1:
                    ap.put("zgimg", CommonUtil.getImageContent(bmp.get(0)));
                    break;
                case 2:
                    ap.put("zgimg", CommonUtil.getImageContent(bmp.get(0)));
                    ap.put("zgimg2", CommonUtil.getImageContent(bmp.get(1)));
                    break;
                case 3:
                    ap.put("zgimg", CommonUtil.getImageContent(bmp.get(0)));
                    ap.put("zgimg2", CommonUtil.getImageContent(bmp.get(1)));
                    ap.put("zgimg3", CommonUtil.getImageContent(bmp.get(2)));
                    break;
                default:
                    ap.put("zgimg", "");
                    ap.put("zgimg2", "");
                    ap.put("zgimg3", "");
                    break;
            }

            fh.post(host + "/index.php/Api/Danger/changeordo.html", ap, new AjaxCallBack<String>() {

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    dialog.dismiss();
                }

                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    dialog.dismiss();
                    ResponseVO rs = HttpUtils.getRes(s);
                    if (rs.getStatus().equals("1")) {
                        toast(rs.getMsg());
                        setResult(RESULT_OK);
                        defaultFinish(SkipType.RIGHT_OUT);
                    } else {
                        toast(rs.getMsg());
                    }

                }
            });
        }
    }

	/**
	 * Sends the acceptance result with the acceptance remark. Flag 1 passes the hazard and 0 fails
	 * it, matching the two sheet items in initLayout.
	 */
	private void setsubmit3(int flag) {
		dialog=DefaultDailog.show(this, "正在提交",true,null);
		AjaxParams ap = new AjaxParams();
		ap.put("id", id+"");
		ap.put("pid", pid);
		ap.put("account_id", accountid);
		ap.put("flag", flag+"");
		ap.put("remark",ed_remark_accept.getText().toString());

		fh.post(host + "/index.php/Api/Danger/changeaccept.html", ap, new AjaxCallBack<String>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dialog.dismiss();
			}

			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
                dialog.dismiss();
				ResponseVO rs = HttpUtils.getRes(s);
				if (rs.getStatus().equals("1")) {
					toast(rs.getMsg());
                    setResult(RESULT_OK);
					defaultFinish(SkipType.RIGHT_OUT);
				} else {
					toast(rs.getMsg());
				}

			}
		});
	}

	/**
	 * Person picker rows. A tap stores the chosen id and name, closes pop2, shows the name in
	 * tv_appoint, and switches sections. For status "0" the switch section shows and the photo
	 * grid hides. Otherwise, choosing self or one's own nickname shows the grid and remark and
	 * hides the switch, and choosing anyone else hides all three.
	 */
	class Myadapter extends BaseAdapter {

		private List<CallVO> ls;

		public Myadapter(List<CallVO> ls) {
			this.ls = ls;
		}

		private LinearLayout pop_item_rl;
		private TextView tv, tv2;

		@Override
		public int getCount() {
			return ls.size();
		}

		@Override
		public Object getItem(int position) {
			return ls.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// The click listener is set on the row's container and captures this row's position.
			View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_title, null);
			pop_item_rl = (LinearLayout) view.findViewById(R.id.pop_item_rl);

			pop_item_rl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(pop2.isShowing()){
						pop2.dismiss();
					}
					// setsubmit1 and setsubmit2 read these two fields.
					newacceptpid=ls.get(position).getId();
					acceptusername=ls.get(position).getName();
                    //中间状态 指派隐患 自己处理
                    if(Dangerstatus.equals("0")){
                        hidden_image_layout_old.setVisibility(View.GONE);
                        layout_remark.setVisibility(View.GONE);

                        layout_accept.setVisibility(View.VISIBLE);
                        //自己处理 手动处理显示
                        //其他人员 不显示
                    }else {
                        // Choosing "自己处理" and choosing one's own nickname are treated alike: the
                        // user handles the hazard and must add photos.
                        if (acceptusername.equals("自己处理") || acceptusername.equals(AppShareData.getNickName())) {
                            hidden_image_layout_old.setVisibility(View.VISIBLE);
                            layout_remark.setVisibility(View.VISIBLE);
                            layout_accept.setVisibility(View.GONE);

                            //手动处理显示
                            gridviewInit();
                        } else {
                            //其他人员 不显示
                            hidden_image_layout_old.setVisibility(View.GONE);
                            // Passing the hazard to someone else needs neither photos nor a remark
                            // here.
                            layout_remark.setVisibility(View.GONE);
                            layout_accept.setVisibility(View.GONE);

                        }
                    }


					tv_appoint.setText(acceptusername);
				}
			});
			tv = (TextView) view.findViewById(R.id.tv_item_title);
			tv.setText(ls.get(position).getName());
			return view;
		}
	}

    /**
     * Category picker rows. A tap stores the category id for setsubmit1, closes pop2, and shows
     * the name in tv_type.
     */
    class Myadapter2 extends BaseAdapter {

        private List<CallVO> ls;

        public Myadapter2(List<CallVO> ls) {
            this.ls = ls;
        }

        private RelativeLayout pop_item_rl;
        private TextView tv, tv2;

        @Override
        public int getCount() {
            return ls.size();
        }

        @Override
        public Object getItem(int position) {
            return ls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.pop3_item, null);
            pop_item_rl = (RelativeLayout) view.findViewById(R.id.pop_item_rl);

            pop_item_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    category=ls.get(position).getId();
                    if(pop2.isShowing()){
                        pop2.dismiss();
                    }

                    tv_type.setText(ls.get(position).getName());
                }
            });
            tv = (TextView) view.findViewById(R.id.pop_item_tv);
            tv2 = (TextView) view.findViewById(R.id.pop_item_tv3);
            // The layout's third text view is hidden, so only the name shows.
            tv2.setVisibility(View.GONE);
            tv.setText(ls.get(position).getName());
            return view;
        }
    }


	/**
	 * Shows the view and loads the URL into it through ImageUtils. A URL for the first slot of a
	 * group also sets that group's flag.
	 */
	private void setImage(ImageView imageView, String url) {
		if (imageView == hidden_img1) {
			hasImage = true;
		} else if (imageView == hidden_img1_zg) {
			hasImagezg = true;
		}
		imageView.setVisibility(View.VISIBLE);
		ImageUtils.display(imageView, url,6);
	}
	/**
	 * Adapter for the photo grid, reading bmp directly. It adds an add-slot cell while fewer than
	 * three photos are held, and each photo cell carries a delete button.
	 */
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private int selectId = -1;
		private boolean shape;
		public boolean isShape() {
			return shape;
		}
		public void setShape(boolean shape) {
			this.shape = shape;
		}
		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			// 0 photos give 1 cell, which is only the add slot, 2 give 3, and 3 give 3 with no add
			// slot.
			return bmp.size() < 3 ? bmp.size() + 1 : bmp.size();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		public void setSelectId(int position) {
			selectId = position;
		}
		public int getSelectId() {
			return selectId;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Kept final so the delete listener removes the photo at this cell's position.
			final int id = position;
			ViewHolder holder;
			// Rows are reused through a ViewHolder kept as the view's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.layout_girdview_item,
					null);
				holder.image = (ImageView) convertView
					.findViewById(R.id.item_show_image);
				holder.btButton = (Button) convertView
					.findViewById(R.id.item_delete);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The cell at index bmp.size() is the add slot. It gets the add-picture image and no
			// delete button.
			if (position == bmp.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
					getResources(), R.mipmap.btn_add_pic));
				holder.btButton.setVisibility(View.GONE);
				if (position == 3) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				holder.image.setImageBitmap(bmp.get(position));
			}
			// A new listener is set on every bind, so a reused view deletes the photo at its
			// current position.
			holder.btButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The shared list may hold other images (showImage), so the photo is removed
					// from it by itself, not by index, before it is recycled.
					PhotoActivity.bitmap.remove(bmp.get(id));
					// The path and the bitmap are removed at the same index, which keeps
					// image_path and bmp in step.
					image_path.remove(id);
					// Recycled before the list removal, while bmp.get(id) still returns this photo
					// and after the viewer list has let go of it.
					bmp.get(id).recycle();
					bmp.remove(id);
					// Rebuilds the grid so the column count and the add slot match the shorter
					// list.
					gridviewInit();
				}
			});
			return convertView;
		}
		public class ViewHolder {
			public ImageView image;
			public Button btButton;
		}
	}

}
