package com.velmevo.xyaq.gyxfschool.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one of the pictures its caller put in bitmap, the one at extra "ID"; a tap closes it.
 */
public class PhotoActivity extends BaseActivity {

    /**
     * The caller fills this before starting the screen. It is static, so it holds whatever was put
     * there last.
     */
    public static List<Bitmap> bitmap = new ArrayList<Bitmap>();

    public PhotoActivity() {
        super(R.layout.activity_photo);
    }

    @Override
    public int getTitleName() {
        // 0 means no title string.
        return 0;
    }

    @Override
    public void initView() {
        ImageView photo = (ImageView) findViewById(R.id.iv_photo);
        // ID indexes bitmap and defaults to the first picture.
        photo.setImageBitmap(bitmap.get(getIntent().getIntExtra("ID", 0)));
        photo.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        defaultFinish(SkipType.RIGHT_OUT);
    }
}
