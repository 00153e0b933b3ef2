/*
 * Shows one inspection record. The address, inspector and time come from the launching Intent. The
 * checklist rows, a remark and up to three photos come from a GET to the Inspection detail
 * endpoint. initData sends the request first and only then builds the adapter over the shared data
 * list, so the reply's callback refreshes the adapter only when it already exists. Tapping a photo
 * copies the loaded bitmaps into PhotoActivity's static list and opens that screen at the tapped
 * one.
 */
package com.velmevo.xyaq.gyxfschool.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.adapter.CommonAdapter;
import com.velmevo.xyaq.gyxfschool.adapter.MyViewHolder;
import com.velmevo.xyaq.gyxfschool.base.BaseActivity;
import com.velmevo.xyaq.gyxfschool.model.PatrolItemModel;
import com.velmevo.xyaq.gyxfschool.model.ResponseVO;
import com.velmevo.xyaq.gyxfschool.util.AppShareData;
import com.velmevo.xyaq.gyxfschool.util.HttpUtils;
import com.velmevo.xyaq.gyxfschool.util.ImageUtils;
import com.velmevo.xyaq.gyxfschool.util.LogUtils;
import com.velmevo.xyaq.gyxfschool.view.EmptyView;
import com.velmevo.xyaq.gyxfschool.view.LoadingView;
import com.velmevo.xyaq.gyxfschool.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordDetailActivity extends BaseActivity {
    /**
     * Created at the end of initData, after the request has been sent, so it can still be null
     * when the reply arrives.
     */
    CommonAdapter<PatrolItemModel> adapter;

    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.base_listview)
    ListView listView;
    @Bind(R.id.empty_view)
    EmptyView emptyView;
    @Bind(R.id.loading_view)
    LoadingView loadingView;

    /**
     * The rows shown by the adapter; the success callback appends to it, and the checkbox listener
     * edits it in place.
     */
    List<PatrolItemModel> data = new ArrayList<>();
    /**
     * With the value false, every checkbox is shown disabled. When true, convert enables it and
     * writes each toggle back into data.
     */
    boolean isEdit = false;
    @Bind(R.id.btn_submit)
    Button btn_submit;

    @Bind(R.id.layout_remark)
    LinearLayout layout_remark; //备注部分整体布局
    @Bind(R.id.ed_remark)
    EditText ed_remark;          // 备注

    //检查的图片
    @Bind(R.id.hidden_image_layout_advice)
    LinearLayout imageLayoutzg;
    @Bind(R.id.hidden_img1_advice)
    ImageView hidden_img1_zg;
    @Bind(R.id.hidden_img2_advice)
    ImageView hidden_img2_zg;
    @Bind(R.id.hidden_img3_advice)
    ImageView hidden_img3_zg;

    //图片资源网址
    String image1;
    String image2;
    String image3;

    /**
     * These three are looked up with findViewById in initView rather than bound, so they are null
     * until initView has run.
     */
    private TextView address; //地址
    private TextView teacher_time;//检查人,检查时间
    private TextView teacher_name;

    private FinalHttp fh = new FinalHttp();
    private String remark;

    public RecordDetailActivity() {
        super(R.layout.activity_record_detail);
    }

    @Override
    public int getTitleName() {
        return R.string.title_record_detail;
    }

    @Override
    public void initView() {
        address = (TextView) findViewById(R.id.address);
        teacher_time = (TextView) findViewById(R.id.teacher_time);
        teacher_name = (TextView) findViewById(R.id.teacher_name);

        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        titleBarView.setTitleText(getTitleName());
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFinish(SkipType.RIGHT_OUT);
            }
        });
        // The list shows emptyView whenever the adapter has no rows, which is what a failed or
        // empty reply leaves on screen.
        listView.setEmptyView(emptyView);
        emptyView.setEmptyTip(R.string.tv_default_data, 0);
        // The activity itself is the listener; onClick tells the three photos apart by view id.
        hidden_img1_zg.setOnClickListener(this);
        hidden_img2_zg.setOnClickListener(this);
        hidden_img3_zg.setOnClickListener(this);
        btn_submit.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // The loading view stays up until the callback hides it, on success and on failure alike.
        loadingView.showLoading();
        //获取传递过来的数据,用于显示patrolTime，审核人，
        Bundle bd = getIntent().getExtras();
        // address, insp_id and flow_id are read without defaults, so a missing extra yields null,
        // while User and Time fall back to an empty string.
        String ad = bd.getString("address");
        String insp_id = bd.getString("insp_id");
        String flow_id = bd.getString("flow_id");
        String User = bd.getString("User", "");
        String Time = bd.getString("Time", "");
        address.setText(ad);
        teacher_time.setText(Time);
        teacher_name.setText(User);

        AjaxParams ap = new AjaxParams();
        ap.put("insp_id", insp_id);
        ap.put("flow_id", flow_id);

        // The logged URL is built by hand to match what fh.get sends with the two params.
        LogUtils.i("记录详情", AppShareData.getHost() + "/index.php/Api/Inspection/detail.html?insp_id=" + insp_id + "&flow_id=" + flow_id);

        fh.get(AppShareData.getHost() + "/index.php/Api/Inspection/detail.html", ap, new AjaxCallBack<String>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // On failure only the loading view is hidden; data stays empty, so the empty view
                // shows.
                loadingView.hideLoading();
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                LogUtils.i("zsm--->详情记录", s);
                ResponseVO res = HttpUtils.getRes(s);
                // Only status "1" is parsed. Any other status skips straight to hiding the loading
                // view.
                if (res.getStatus().equals("1")) {
                    try {
                        // The item array is the reply's data, as HttpUtils reads it.
                        JSONArray jarry = new JSONArray(res.getData());
                        // Each array element becomes one row: "name" is the title and "is_check"
                        // is the result string.
                        for (int i = 0; i < jarry.length(); i++) {
                            JSONObject json = jarry.optJSONObject(i);
                            PatrolItemModel model = new PatrolItemModel();
                            model.setPatrolTitle(json.optString("name"));
                            model.setPatrolResult(json.optString("is_check"));
                            data.add(model);
                        }
                        // The adapter is usually still null here if the reply came back before
                        // initData finished; in that case the adapter later reads the
                        // already-filled list.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                        // data2 is read from the raw response, not from res; a reply without it
                        // (no remark or photos) reads as an empty one.
                        JSONObject data2 = new JSONObject(s).optJSONObject("data2");
                        if (data2 == null) {
                            data2 = new JSONObject();
                        }
                        remark = data2.optString("remark");
                        image1 = data2.optString("img1");
                        image2 = data2.optString("img2");
                        image3 = data2.optString("img3");

                        // Each non-empty path is appended to the host to form the URL. An empty
                        // path leaves that photo slot untouched.
                        if (image1.length() > 0) {
                            setImage(hidden_img1_zg, AppShareData.getHost() + image1);
                        }
                        if (image2.length() > 0) {
                            setImage(hidden_img2_zg, AppShareData.getHost() + image2);
                        }
                        if (image3.length() > 0) {
                            setImage(hidden_img3_zg, AppShareData.getHost() + image3);
                        }
                        // The remark block is shown only when the reply carries a non-empty
                        // remark.
                        if (remark.length() > 0) {
                            layout_remark.setVisibility(View.VISIBLE);
                            ed_remark.setText(remark);
                        }

                    } catch (JSONException e) {
                        // A parse error stops the rest of this block; rows already added stay in
                        // data, and the loading view is still hidden below.
                        e.printStackTrace();
                    }
                }
                loadingView.hideLoading();
            }
        });

        adapter = new CommonAdapter<PatrolItemModel>(mContext, data, R.layout.list_item_record_detail) {
            @Override
            public void convert(final MyViewHolder holder, PatrolItemModel model) {
                holder.setText(R.id.tv_item_title, model.getPatrolTitle());
                CheckBox cb = holder.getView(R.id.cb_content);
                // Only the exact string "0" unchecks. "1", an empty string from a missing
                // is_check, or any other value shows as checked.
                if (model.getPatrolResult().equals("0")) {
                    cb.setChecked(false);
                } else
                    cb.setChecked(true);

                if (isEdit) {
                    cb.setEnabled(true);

                    // The listener maps checked to "1" and unchecked to "0" on the row at the
                    // holder's current position, then redraws the list.
                    cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            if (b) {
                                data.get(holder.getPosition()).setPatrolResult("1");
                            } else {
                                data.get(holder.getPosition()).setPatrolResult("0");
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    // In read-only mode the box only displays the stored result.
                    cb.setEnabled(false);
                }
            }
        };
        listView.setAdapter(adapter);
    }

    /**
     * Refills the shared PhotoActivity.bitmap list with every loaded photo in order, then opens
     * PhotoActivity at the tapped photo's place in it (id counts slots, and a slot may be empty or
     * still loading).
     */
    private void showImage(ImageView image, int id) {

        // The list is static and shared, so it is emptied before each launch; otherwise bitmaps
        // from an earlier tap would remain in it.
        PhotoActivity.bitmap.clear();
        if (image == hidden_img1_zg
                || image == hidden_img2_zg
                || image == hidden_img3_zg) {

            if (image1.length() > 0 && hidden_img1_zg.getDrawable() instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) hidden_img1_zg.getDrawable()).getBitmap();
                PhotoActivity.bitmap.add(bitmap);
            }
            if (image2.length() > 0 && hidden_img2_zg.getDrawable() instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) hidden_img2_zg.getDrawable()).getBitmap();
                PhotoActivity.bitmap.add(bitmap);
            }
            if (image3.length() > 0 && hidden_img3_zg.getDrawable() instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) hidden_img3_zg.getDrawable()).getBitmap();
                PhotoActivity.bitmap.add(bitmap);
            }
        }


        Intent intent = new Intent(this, PhotoActivity.class);
        // If the tapped photo has no loaded bitmap, indexOf returns -1 and the max turns it into
        // 0. With slots 1 and 3 loaded and slot 3 tapped, the list is [b1, b3] and ID is 1.
        Bitmap tapped = image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
        intent.putExtra("ID", Math.max(0, PhotoActivity.bitmap.indexOf(tapped)));
        startActivity(intent);
    }

    /**
     * Only the first slot turns on the surrounding photo row; every slot makes itself visible
     * before its image is requested.
     */
    private void setImage(ImageView imageView, String url) {
        if (imageView == hidden_img1_zg) {
            imageLayoutzg.setVisibility(View.VISIBLE);
        }
        imageView.setVisibility(View.VISIBLE);
        ImageUtils.display(imageView, url, 6);
    }

    @Override
    public void onClick(View view) {
        // Maps each photo id to its slot: 0, 1 or 2.
        switch (view.getId()) {
            case R.id.hidden_img1_advice:
                showImage(hidden_img1_zg, 0);
                break;
            case R.id.hidden_img2_advice:
                showImage(hidden_img2_zg, 1);
                break;
            case R.id.hidden_img3_advice:
                showImage(hidden_img3_zg, 2);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.btn_submit)
    public void submit(View view) {
        // Submitting only logs each row's title and current result.
        for (PatrolItemModel model : data) {
            LogUtils.i("zsm--->详情记录", model.getPatrolTitle() + "----" + model.getPatrolResult());
        }
    }
}
