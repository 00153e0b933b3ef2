/*
 * Picks one of two modes from the "path" extra in initData: play the given file in vv_video, or
 * record. Recording sends ACTION_VIDEO_CAPTURE with an output file; onActivityResult then reads
 * that file, Base64-encodes it into the "video" form field and posts it to the upload endpoint.
 * The path field links those two steps, and every outcome of the RECORD request ends by finishing
 * the screen.
 */
package com.velmevo.xyaq.gyxfschool.im.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.VideoView;

import com.example.lamemp3.StorageUtil;
import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.base.BaseActivity;
import com.velmevo.xyaq.gyxfschool.model.ResponseVO;
import com.velmevo.xyaq.gyxfschool.ui.SkipType;
import com.velmevo.xyaq.gyxfschool.util.AppShareData;
import com.velmevo.xyaq.gyxfschool.util.CommonUtil;
import com.velmevo.xyaq.gyxfschool.util.HttpUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * With extra "path", plays that video. Without it, records one with the camera app, uploads it, and
 * returns RESULT_OK with "path" (the file) and "url" (where the server keeps it).
 */
public class VideoActivity extends BaseActivity {

    private static final int RECORD = 1;
    private final FinalHttp fh = new FinalHttp();
    /**
     * Either the file to play or the file the camera app is told to write; onActivityResult reads
     * it back.
     */
    private String path;

    public VideoActivity() {
        super(R.layout.activity_video);
    }

    @Override
    public int getTitleName() {
        return R.string.title_video;
    }

    @Override
    public void initView() {
        initTitleBar();
    }

    @Override
    public void initData() {
        path = getIntent().getStringExtra("path");
        if (path != null) {
            VideoView video = (VideoView) findViewById(R.id.vv_video);
            video.setVideoPath(path);
            video.start();
        } else {
            File dir = new File(StorageUtil.getSDPath() + "xiaoge/video/");
            // mkdirs creates any missing parent folders and leaves an existing folder as it is.
            dir.mkdirs();
            path = new File(dir, "xg_" + CommonUtil.getDayTime("date") + ".mp4").getAbsolutePath();
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // EXTRA_OUTPUT makes the camera app write the clip to this path instead of a location
            // of its own choosing.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
            startActivityForResult(intent, RECORD);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != RECORD) return;
        if (resultCode != RESULT_OK) {
            // On cancel or failure the screen closes without setResult, so the caller receives
            // RESULT_CANCELED.
            finish();
            return;
        }
        AjaxParams ap = new AjaxParams();
        try {
            // The whole clip is read into memory and encoded as one Base64 string; NO_WRAP keeps
            // it free of line breaks.
            ap.put("video", Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP));
        } catch (IOException e) {
            toast(e.getMessage());
            finish();
            return;
        }
        fh.post(AppShareData.getHost() + "/index.php/api/file/upload_video.html", ap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                ResponseVO res = HttpUtils.getRes(s);
                // Status "1" marks success; only then is a result set.
                if (res.getStatus().equals("1")) {
                    try {
                        // optString gives an empty string when the reply data has no "url"; if the
                        // data is not JSON, a toast shows and no result is set.
                        setResult(RESULT_OK, new Intent().putExtra("path", path)
                                .putExtra("url", new JSONObject(res.getData()).optString("url")));
                    } catch (JSONException e) {
                        toast(e.getMessage());
                    }
                } else {
                    toast(res.getMsg());
                }
                // Finishing in every branch returns to the caller, with RESULT_OK only when
                // setResult ran.
                finish();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                toast(R.string.network_error);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_btn_left) {
            defaultFinish(SkipType.RIGHT_OUT);
        }
    }
}
