/*
 * Reads QR codes from the camera preview and posts each decoded text as a patrol point id. The
 * camera lives from onResume to onPause and the surface arrives through holder callbacks;
 * startPreview needs both. Frames come one at a time through a one-shot callback, so a failed
 * decode or a rejected code asks for another. An accepted code opens SafetyPatrolActivity and
 * closes the scanner.
 */
package com.velmevo.xyaq.gyxfschool.ui.barcodescan;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.base.BaseActivity;
import com.velmevo.xyaq.gyxfschool.model.ResponseVO;
import com.velmevo.xyaq.gyxfschool.ui.SafetyPatrolActivity;
import com.velmevo.xyaq.gyxfschool.ui.SkipType;
import com.velmevo.xyaq.gyxfschool.util.AppShareData;
import com.velmevo.xyaq.gyxfschool.util.HttpUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.IOException;

/**
 * Scans a patrol point's QR code from the camera preview and opens its checklist (SafetyPatrolActivity).
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private final FinalHttp fh = new FinalHttp();
    /**
     * Open only between onResume (with permission) and onPause; null otherwise, which stops
     * rescans.
     */
    private Camera camera;
    private SurfaceHolder holder;

    public CaptureActivity() {
        super(R.layout.activity_capture);
    }

    @Override
    public int getTitleName() {
        return R.string.title_capture;
    }

    @Override
    public void initView() {
        initTitleBar();
        ((SurfaceView) findViewById(R.id.sv_preview)).getHolder().addCallback(this);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without camera permission it asks (request code 1) and returns with no camera open; the
        // resume after the permission dialog tries again.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
            return;
        }
        camera = Camera.open();
        startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // Clearing the callback, stopping and releasing free the camera while paused; nulling
            // it makes startPreview and rescan do nothing.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = null;
    }

    private void startPreview() {
        // Called from both onResume and surfaceCreated, it returns early until both the camera and
        // the surface are ready.
        if (camera == null || holder == null) return;
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // One-shot: at most one frame is delivered per call, so each decode attempt must
            // re-arm it.
            camera.setOneShotPreviewCallback(this);
        } catch (IOException e) {
            toast(e.getMessage());
        }
    }

    /**
     * Decodes one preview frame (NV21: its first width x height bytes are the luminance); without a code
     * it asks for the next frame.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The crop is the whole frame, not mirrored, sized by the camera's current preview size.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            // decode throws a ReaderException when no code is found or it cannot be read.
            String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            // There is no re-arm here: frames stop while the server is asked, and only a failure
            // resumes scanning.
            openPoint(code);
        } catch (ReaderException e) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    /**
     * Asks the server for the patrol point with this code.
     */
    private void openPoint(String code) {
        AjaxParams ap = new AjaxParams();
        ap.put("account_id", AppShareData.getEnterpriseId());
        ap.put("pid", AppShareData.getUserId());
        ap.put("insp_id", code);
        fh.post(AppShareData.getHost() + "/index.php/Api/Inspection/getinfo.html", ap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                ResponseVO res = HttpUtils.getRes(s);
                // On status "1" the point's data goes on as "safedetail" with type "1", and the
                // scanner finishes so back does not return to it.
                if (res.getStatus().equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("safedetail", res.getData());
                    bundle.putString("type", "1");
                    skip(SafetyPatrolActivity.class, bundle, SkipType.RIGHT_IN);
                    finish();
                } else {
                    toast(res.getMsg());
                    rescan();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                toast(R.string.network_error);
                rescan();
            }
        });
    }

    private void rescan() {
        // After onPause camera is null, so a late reply does not restart scanning.
        if (camera != null) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_btn_left) {
            defaultFinish(SkipType.RIGHT_OUT);
        }
    }
}
