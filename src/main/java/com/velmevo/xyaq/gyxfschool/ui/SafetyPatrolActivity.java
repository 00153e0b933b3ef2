/*
 * Shows one patrol inspection: it reads the task JSON passed in the intent extra "safedetail",
 * lists its check items as checkboxes, lets the user add camera photos, and posts the checked item
 * ids, remark and photos to the server. initView builds the item list and then calls gridviewInit,
 * which rebuilds the photo strip from bmp after every photo is added or removed. bmp, image_path
 * and PhotoActivity.bitmap are kept in step: each photo is appended to all three and deleted from
 * all three by the same index. When "type" is "0" the submit button is hidden, and select-all and
 * photo-strip taps do nothing.
 */
package com.velmevo.xyaq.gyxfschool.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.adapter.CommonAdapter;
import com.velmevo.xyaq.gyxfschool.adapter.MyViewHolder;
import com.velmevo.xyaq.gyxfschool.base.BaseActivity;
import com.velmevo.xyaq.gyxfschool.model.PatrolItemModel;
import com.velmevo.xyaq.gyxfschool.util.AppShareData;
import com.velmevo.xyaq.gyxfschool.util.Bimp;
import com.velmevo.xyaq.gyxfschool.util.CommonUtil;
import com.velmevo.xyaq.gyxfschool.util.IntentUtils;
import com.velmevo.xyaq.gyxfschool.util.LogUtils;
import com.velmevo.xyaq.gyxfschool.util.ScreenUtil;
import com.velmevo.xyaq.gyxfschool.view.ActionSheetDialog;
import com.velmevo.xyaq.gyxfschool.view.MyListView;
import com.velmevo.xyaq.gyxfschool.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SafetyPatrolActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.ed_remark)
    EditText ed_remark;
    @Bind(R.id.base_listview)
    MyListView listView;
    /**
     * List adapter over data, the same list that submit scans for checked items.
     */
    CommonAdapter<PatrolItemModel> adapter;
    private String host;

    /**
     * accountid, pid and mAddressID are read in initView and sent unchanged as account_id, pid and
     * insp_id on submit.
     */
    private String accountid;
    private String pid;
    private String mAddressID;
    @Bind(R.id.teacher_name)
    TextView teacher_name;
    @Bind(R.id.teacher_time)
    TextView teacher_time;
    /**
     * Holds the most recently decoded photo while onActivityResult shrinks it and adds it to the
     * lists.
     */
    Bitmap bitmaps;
    String zgimage1, zgimage2, zgimage3;
    /**
     * Responsible names split on commas from check_usernames; they become the entries of the sheet
     * opened by tapping teacher_name.
     */
    String[] name;
    /**
     * Looked up with findViewById in initView rather than bound by the view binder.
     */
    private TextView safe_address;
    String remark;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    private String safedetail;
    private String mAddress;
    private String mName;

    /**
     * Passes this screen's layout resource to BaseActivity.
     */
    public SafetyPatrolActivity() {
        super(R.layout.activity_safety_patrol);
    }

    public int getTitleName() {
        return R.string.home_patrol;
    }

    public void initView() {
        // PhotoActivity.bitmap is a static list shared across screens; it is emptied so its
        // indexes match bmp, which starts empty for this activity.
        PhotoActivity.bitmap.clear();
        host = AppShareData.getHost();
        accountid = AppShareData.getEnterpriseId();
        pid = AppShareData.getUserId();
        safe_address=(TextView)findViewById(R.id.safe_address);
        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        titleBarView.setTitleText(getTitleName());
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setBtnRight("全选");
        titleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFinish(SkipType.RIGHT_OUT);
            }
        });
        // Toggles every item between checked ("1") and unchecked ("0"); isAll records which way
        // the next tap goes and the button label switches to match.
        titleBarView.setBtnRightOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             if(!type.equals("0")){
                 if (isAll) {
                     for (PatrolItemModel item : data) {
                         item.setPatrolResult("0");
                     }
                     isAll = false;
                     titleBarView.setBtnRight("全选");
                 } else {
                     for (PatrolItemModel item : data) {
                         item.setPatrolResult("1");
                     }
                     titleBarView.setBtnRight("取消");
                     isAll = true;
                 }
                adapter.notifyDataSetChanged();

             }
                }
        });

        // Each row shows the item title and a checkbox that is checked unless the item's result is
        // "0"; checking or unchecking writes "1" or "0" back into the item at the holder's
        // position, which submit later reads.
        adapter = new CommonAdapter<PatrolItemModel>(mContext, data, R.layout.list_item_record_detail) {
            @Override
            public void convert(final MyViewHolder holder, PatrolItemModel item) {
                holder.setText(R.id.tv_item_title, item.getPatrolTitle());
                final CheckBox cb = holder.getView(R.id.cb_content);
                if (item.getPatrolResult().equals("0")) {
                    cb.setChecked(false);
                } else {
                    cb.setChecked(true);
                }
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

            }
        };

        // Any exception in this block, such as a missing extra, malformed JSON or a missing
        // "items" array, is printed and skips the remaining steps, including setting the list
        // adapter.
        Bundle bundle = this.getIntent().getExtras();
        try {
            type = bundle.getString("type");
            if(type.equals("0")){
                btnSubmit.setVisibility(View.GONE);
            }
            safedetail = bundle.get("safedetail").toString();
            JSONObject json = new JSONObject(safedetail);
            teacher_time.setText(json.optString("check_time"));
            // The teacher_name sheet later reads name[which - 1], so these entries are treated as
            // numbered from 1.
            name =json.optString("check_usernames").split(",");
            //判断巡查负责人
            if(name==null||name.length==0){
                teacher_name.setText("无巡查负责人");
            }
            else {
                teacher_name.setText(json.optString("check_usernames"));
            }
            mAddress = json.optString("insp_name");
            safe_address.setText(mAddress);
            mAddressID = json.optString("insp_id");
            JSONArray jarry = json.optJSONArray("items");
            // Every item starts unchecked ("0"); its item_id is the value joined into itemids_arr
            // on submit.
            for (int i = 0; i < jarry.length(); i++) {
                JSONObject json2 = jarry.optJSONObject(i);
                PatrolItemModel model = new PatrolItemModel();
                model.setPatrolTitle(json2.optString("name"));
                model.setPatrolId(json2.optString("item_id"));
                model.setPatrolResult("0");
                data.add(model);
            }
            listView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        teacher_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionSheetDialog  dialog = new ActionSheetDialog(SafetyPatrolActivity.this).builder();
                dialog.setTitle("巡查负责人")
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem(name, ActionSheetDialog.SheetItemColor.BG,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        toast(name[which - 1]);
                                    }
                                }).show();
            }
        });
        // With no photos yet, this draws a strip holding only the add tile.
        gridviewInit();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Photo strip adapter: one cell per bitmap in bmp plus a trailing add tile while there are
     * fewer than three photos.
     */
    public class GridAdapter extends BaseAdapter {

        public class ViewHolder {
            public ImageView image;      // 图片
            public Button btButton;  // 删除图标
        }

        private LayoutInflater inflater;
        private boolean shape;
        private int selectId = -1;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        @Override
        public int getCount() {
            // Example: two photos give three cells, with cell 2 as the add tile; three photos give
            // three cells and no add tile.
            return bmp.size() < 3 ? (bmp.size() + 1) : bmp.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void setSelectId(int selectId) {
            this.selectId = selectId;
        }

        public int getSelectId() {
            return this.selectId;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Copied to a final local so the delete listener removes the index this cell was built
            // for.
            final int id = position;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.layout_girdview_item, null);
                holder.image = (ImageView) convertView.findViewById(R.id.item_show_image);
                holder.btButton = (Button) convertView.findViewById(R.id.item_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The cell just past the last photo is the add tile, so its delete button is hidden.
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
            // Deleting removes the same index from PhotoActivity.bitmap, image_path and bmp. The
            // bitmap is recycled before it leaves bmp, so it cannot be drawn again. gridviewInit
            // then rebuilds the grid, because cell count and width depend on bmp.size().
            holder.btButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoActivity.bitmap.remove(id);
                    image_path.remove(id);
                    bmp.get(id).recycle();
                    bmp.remove(id);
                    gridviewInit();
                }
            });
            return convertView;
        }
    }

    /**
     * A single HTTP client serves every submit from this activity.
     */
    private FinalHttp fh = new FinalHttp();

    @OnClick(R.id.btn_submit)
    public void submit(View view) {
        StringBuffer sb = new StringBuffer();
        boolean isfirst = true;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getPatrolResult().equals("1")) {
                if (isfirst) {
                    sb.append(data.get(i).getPatrolId());
                    isfirst = false;
                } else {
                    sb.append(",");
                    sb.append(data.get(i).getPatrolId());
                }

            }
        }
        AjaxParams ap = new AjaxParams();
        ap.put("account_id", accountid);
        ap.put("pid", pid);
        ap.put("insp_id", mAddressID);
        ap.put("itemids_arr", sb.toString());
        ap.put("remark", ed_remark.getText().toString());
        // All three image fields are always sent, and missing slots are sent as empty strings. For
        // example, with one photo, img1 carries its content and img2 and img3 are "".
        switch (bmp.size()) {
            case 3:
                ap.put("img1", CommonUtil.getImageContent(bmp.get(0)));
                ap.put("img2", CommonUtil.getImageContent(bmp.get(1)));
                ap.put("img3", CommonUtil.getImageContent(bmp.get(2)));
                break;
            case 2:
                ap.put("img1", CommonUtil.getImageContent(bmp.get(0)));
                ap.put("img2", CommonUtil.getImageContent(bmp.get(1)));
                ap.put("img3", "");
                break;
            case 1:
                ap.put("img1", CommonUtil.getImageContent(bmp.get(0)));
                ap.put("img2", "");
                ap.put("img3", "");
                break;
            default:
                ap.put("img1", "");
                ap.put("img2", "");
                ap.put("img3", "");
        }
        // A failure is toasted and the screen stays open to send again. The activity closes only
        // after a response that arrives and can be read as a string.
        fh.post(host + "/index.php/Api/Inspection/saveinfo.html", ap, new AjaxCallBack<String>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                System.out.println(strMsg);
                toast(R.string.server_error);
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                System.out.println(s);
                try {
                    // A body that isn't JSON skips the message toast but still reaches finish().
                    JSONObject json = new JSONObject(s);
                    toast(json.optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                finish();


            }
        });
    }

    private boolean patrol = false;
    /**
     * Public so other classes can reach the photo lists; bmp and image_path share indexes with
     * PhotoActivity.bitmap.
     */
    public List<Bitmap> bmp = new ArrayList<>();
    public List<String> image_path = new ArrayList<>();
    List<PatrolItemModel> data = new ArrayList<>();
    boolean isAll = false;
    /**
     * Starts as "0", the read-only mode, until initView replaces it with the intent's "type"
     * value.
     */
    private String type = "0";

    /**
     * A new GridAdapter is built on each call. Every cell is a third of ScreenUtil.width minus 10,
     * and the grid is sized for all cells in one row. Example: ScreenUtil.width 1080 with two
     * photos gives 3 cells, a grid width of 1080*3/3-10 = 1070 and columns of 350.
     */
    public void gridviewInit() {
        GridAdapter adapter = new GridAdapter(this);
        adapter.setSelectId(0);
        final int width;
        int size = 0;
        if (bmp.size() < 3) {
            size = bmp.size() + 1;
        } else {
            size = bmp.size();
        }
        final GridView gridview = (GridView) findViewById(R.id.gv_img);

        ViewGroup.LayoutParams params = gridview.getLayoutParams();
        width = ((ScreenUtil.width * size) / 3) - 10;
        params.width = width;
        gridview.setLayoutParams(params);
        gridview.setColumnWidth((ScreenUtil.width / 3) - 10);
        gridview.setStretchMode(GridView.NO_STRETCH);
        gridview.setNumColumns(size);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Photo-strip taps do nothing in read-only mode ("0").
                if (!type.equals("0")) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The window's token, as no view may have focus.
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // Tapping the add tile offers only the camera option, started with request
                    // code 2. onActivityResult then takes the photo path from
                    // IntentUtils.filePath, not from temp_file.
                    if (position == bmp.size()) {
                        if (bmp.size() > 3) {
                            toast("图片添加已达到上限");
                        } else {
                            ActionSheetDialog dialog = new ActionSheetDialog(SafetyPatrolActivity.this).builder();
                            dialog.setTitle("图片来源")
                                    .setCancelable(true)
                                    .setCanceledOnTouchOutside(true)
                                    .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.BG,
                                            new ActionSheetDialog.OnSheetItemClickListener() {
                                                @Override
                                                public void onClick(int which) {
                                                    temp_file = "xg_zg" + CommonUtil.getDayTime("date") + ".jpg";
                                                    startActivityForResult(IntentUtils.invokeCamera(temp_file), 2);
                                                }
                                            }).show();
                        }
                    } else {
                        // Tapping a photo opens PhotoActivity with its position, the same index
                        // the photo has in bmp and PhotoActivity.bitmap.
                        Intent intent = new Intent(SafetyPatrolActivity.this, PhotoActivity.class);
                        intent.putExtra("ID", position);
                        startActivity(intent);
                    }

                }
            }
        });
        final HorizontalScrollView hsvSelectImg = (HorizontalScrollView) findViewById(R.id.icar_horizon);
        // Once, just before the next draw, the strip is scrolled to x = width, which moves it to
        // the right end so the newest cell is shown. Returning false cancels that one frame, and
        // the listener removes itself so later draws are unaffected.
        hsvSelectImg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                hsvSelectImg.scrollTo(width, 0);
                hsvSelectImg.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    private String temp_file = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // A picked image is resolved to a file path, decoded as a smaller bitmap and
                    // added to all three lists in the same order as camera photos.
                    String filePath = IntentUtils.getPathFromUri(SafetyPatrolActivity.this, data.getData());
                    image_path.add(filePath);
                    bitmaps = IntentUtils.getSmallBitmap(filePath);
                    PhotoActivity.bitmap.add(bitmaps);
                    bmp.add(bitmaps);
                    gridviewInit();
                    break;
                case 2:
                    image_path.add(IntentUtils.filePath);
                    bitmaps = IntentUtils.getSmallBitmap(IntentUtils.filePath);

                    // Each pass halves both sides, which cuts the byte count to a quarter. For
                    // example, 4000x3000 at 4 bytes per pixel is 48,000,000 bytes, and three
                    // passes reach 500x375 at 750,000 bytes, below the 2 MiB limit.
                    while (bitmaps.getByteCount() > 2 * 1024 * 1024) {
                        bitmaps = Bitmap.createScaledBitmap(bitmaps, bitmaps.getWidth() / 2, bitmaps.getHeight() / 2, true);
                    }
                    LogUtils.i("zsm--->中压缩",bitmaps.getByteCount()+"");
                    // The result of Bimp.imageZoom is the bitmap that is stored and later
                    // uploaded.
                    bitmaps = Bimp.imageZoom(bitmaps, 200);
                    LogUtils.i("zsm--->最终压缩",bitmaps.getByteCount()+"");
                    PhotoActivity.bitmap.add(bitmaps);
                    bmp.add(bitmaps);
                    gridviewInit();
                    break;

            }
        }
    }
}
