/*
 * Builds a hazard report from three text fields and a picture path, then either posts it to the
 * Danger/add endpoint or stores it in the local database. initData picks the starting state: the
 * picture path from the intent or, when resuming, the first stored LocalDangerModel, whose text
 * and photo override it. A successful post deletes that loaded draft. Saving a draft rewrites the
 * first stored row or inserts one.
 */
package com.velmevo.xyaq.gyxfschool.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.base.BaseActivity;
import com.velmevo.xyaq.gyxfschool.base.BaseApplication;
import com.velmevo.xyaq.gyxfschool.model.LocalDangerModel;
import com.velmevo.xyaq.gyxfschool.model.ResponseVO;
import com.velmevo.xyaq.gyxfschool.util.AppShareData;
import com.velmevo.xyaq.gyxfschool.util.CommonUtil;
import com.velmevo.xyaq.gyxfschool.util.HttpUtils;
import com.velmevo.xyaq.gyxfschool.util.IntentUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * Reports a new hazard with its picture (extra "path"), or continues the stored draft (extra "isNew" false).
 * Sending it returns RESULT_OK; "save draft" keeps it on the phone, as the one draft.
 */
public class DangerUploadActivity extends BaseActivity {

    private final FinalHttp fh = new FinalHttp();
    private DbManager db;
    /**
     * Set only when resuming a draft and null for a new report, so a successful new report leaves
     * any stored draft untouched.
     */
    private LocalDangerModel draft;
    private String path;
    private EditText etTitle, etDescription, etPosition;

    public DangerUploadActivity() {
        super(R.layout.activity_danger_upload);
    }

    @Override
    public int getTitleName() {
        return R.string.title_upload_danger;
    }

    @Override
    public void initView() {
        initTitleBar();
        etTitle = (EditText) findViewById(R.id.et_title);
        etDescription = (EditText) findViewById(R.id.et_description);
        etPosition = (EditText) findViewById(R.id.et_position);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.btn_draft).setOnClickListener(this);
    }

    @Override
    public void initData() {
        db = x.getDb(BaseApplication.config);
        path = getIntent().getStringExtra("path");
        // "isNew" defaults to true, so callers that omit it start a new report.
        if (!getIntent().getBooleanExtra("isNew", true)) {
            try {
                draft = db.selector(LocalDangerModel.class).findFirst();
            } catch (DbException e) {
                e.printStackTrace();
            }
            // With no stored draft the fields stay empty and the intent's path, if any, is kept.
            if (draft != null) {
                path = draft.getPhoto();
                etTitle.setText(draft.getTitle());
                etDescription.setText(draft.getDescription());
                etPosition.setText(draft.getLocation());
            }
        }
        // With no path the picture view is left as the layout sets it.
        if (path != null) {
            ((ImageView) findViewById(R.id.iv_picture)).setImageBitmap(IntentUtils.getSmallBitmap(path));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_btn_left:
                defaultFinish(SkipType.RIGHT_OUT);
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.btn_draft:
                saveDraft();
                break;
        }
    }

    private void submit() {
        AjaxParams ap = new AjaxParams();
        // pid is the signed-in user and account_id the enterprise, both read from preferences by
        // AppShareData.
        ap.put("pid", AppShareData.getUserId());
        ap.put("account_id", AppShareData.getEnterpriseId());
        ap.put("title", etTitle.getText().toString());
        ap.put("description", etDescription.getText().toString());
        ap.put("position", etPosition.getText().toString());
        // The picture goes up as Base64 JPEG text of the shrunk bitmap; with no path an empty
        // string is sent.
        ap.put("img", path == null ? "" : CommonUtil.getImageContent(IntentUtils.getSmallBitmap(path)));
        fh.post(AppShareData.getHost() + "/index.php/Api/Danger/add.html", ap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                ResponseVO rs = HttpUtils.getRes(s);
                toast(rs.getMsg());
                // Status "1" is success; any other status only shows the message and keeps the
                // form open for another try.
                if (rs.getStatus().equals("1")) {
                    if (draft != null) {
                        try {
                            // Deleting after success keeps a sent report from reappearing as a
                            // draft; a delete error is only printed.
                            db.delete(draft);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                    // RESULT_OK tells the caller a report was sent.
                    setResult(RESULT_OK);
                    defaultFinish(SkipType.RIGHT_OUT);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                toast(R.string.network_error);
            }
        });
    }

    private void saveDraft() {
        try {
            // One draft is kept: saving takes the stored draft's row where there is one.
            LocalDangerModel model = db.selector(LocalDangerModel.class).findFirst();
            if (model == null) {
                model = new LocalDangerModel();
            }
            model.setTitle(etTitle.getText().toString());
            model.setDescription(etDescription.getText().toString());
            model.setLocation(etPosition.getText().toString());
            // The path is stored as given, null included, so a resumed draft may have no picture.
            model.setPhoto(path);
            db.saveOrUpdate(model);
            toast(R.string.draft_saved);
            // The screen closes only after the row is written; on a database error it stays open
            // and shows the error's message.
            defaultFinish(SkipType.RIGHT_OUT);
        } catch (DbException e) {
            toast(e.getMessage());
        }
    }
}
