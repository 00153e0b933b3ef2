package com.velmevo.xyaq.gyxfschool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmevo.xyaq.gyxfschool.R;

/**
 * The screens' title bar: a left button (title_btn_left), the title and a right button (title_btn_right).
 */
public class TitleBarView extends RelativeLayout {

    public enum Orientation {
        LEFT
    }

    private final Button btnLeft;
    private final TextView tvTitle;
    private final Button btnRight;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view and must contain all three ids. A missing id
        // leaves null and throws on first use.
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this);
        btnLeft = (Button) findViewById(R.id.title_btn_left);
        tvTitle = (TextView) findViewById(R.id.title_txt);
        btnRight = (Button) findViewById(R.id.title_btn_right);
    }

    /**
     * Visibility of the left button, the title and the right button.
     */
    public void setCommonTitle(int left, int title, int right) {
        // The arguments are View visibility constants (VISIBLE, INVISIBLE, GONE), not booleans.
        btnLeft.setVisibility(left);
        tvTitle.setVisibility(title);
        btnRight.setVisibility(right);
    }

    /**
     * The left button's icon, on the given side of its text.
     */
    public void setBtnLeft(int drawableRes, Orientation orientation) {
        // The icon goes in the left slot at its own size; 0 removes it.
        btnLeft.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    public void setTitleText(int stringRes) {
        // Takes a string resource id, not text.
        tvTitle.setText(stringRes);
    }

    public void setBtnRight(int stringRes) {
        // Takes a resource id; the String overload below takes literal text.
        btnRight.setText(stringRes);
    }

    public void setBtnRight(String text) {
        btnRight.setText(text);
    }

    public void setBtnLeftOnclickListener(View.OnClickListener listener) {
        btnLeft.setOnClickListener(listener);
    }

    public void setBtnRightOnclickListener(View.OnClickListener listener) {
        btnRight.setOnClickListener(listener);
    }
}
