/*
 * Builds a bottom-anchored menu in code: a hidden title row, item rows in the order they are
 * added, and a cancel row. builder() has to come first, because it creates the layout, the title
 * and the dialog that every other method uses. Items are numbered from 1 across both addSheetItem
 * forms, and each click closes the sheet before the listener hears the number. show() appends the
 * cancel row, so items belong before it.
 */
package com.velmevo.xyaq.gyxfschool.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A menu sliding up from the bottom: an optional title, the items, and a cancel row.
 */
public class ActionSheetDialog {

    /**
     * Item text colours; each constant holds a #RRGGBB string that is parsed when an item is
     * added.
     */
    public enum SheetItemColor {
        BG("#1565C0");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        /**
         * which: the item's number, counted from 1.
         */
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout content;
    private TextView title;
    /**
     * Number of the last item added; the next item gets count + 1, and it is never reset.
     */
    private int count;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // The title is the first child so every item stacks below it; while GONE it takes no
        // space.
        title = row("", Color.GRAY);
        title.setVisibility(View.GONE);
        content.addView(title);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Anchors the dialog window at the screen's bottom edge.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return this;
    }

    public ActionSheetDialog setTitle(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // Captured per item so each click reports that item's own number; adding three texts gives
        // 1, 2, 3, and a later single add gives 4.
        final int which = ++count;
        TextView item = row(text, Color.parseColor(color.color));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes even when no listener was given.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        content.addView(item);
        return this;
    }

    /**
     * Every text gets the same colour and listener, which tells them apart only by which.
     */
    public ActionSheetDialog addSheetItem(String[] texts, SheetItemColor color, OnSheetItemClickListener listener) {
        for (String text : texts) {
            addSheetItem(text, color, listener);
        }
        return this;
    }

    /**
     * The cancel row goes below every item added so far; it only dismisses and calls no listener.
     */
    public void show() {
        TextView cancel = row("取消", Color.DKGRAY);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        content.addView(cancel);
        dialog.show();
    }

    private TextView row(String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(17);
        tv.setGravity(Gravity.CENTER);
        // 14 dp in pixels, truncated; at density 2.0 that is 28 px on each side.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }
}
