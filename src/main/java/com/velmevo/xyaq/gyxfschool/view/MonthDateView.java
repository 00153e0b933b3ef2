/*
 * Draws one month's days on a 7 by 6 grid, Sunday first, and turns taps into yyyy-MM-dd text.
 * month holds the first day of the month shown. onLeftClick, onRightClick and setTodayToView move
 * it, then refresh updates the two header texts given to setTextView and redraws. Drawing and
 * tapping both find cells through dayAt, so a tapped cell always matches the drawn day. Today is
 * drawn red only while its month is shown.
 */
package com.velmevo.xyaq.gyxfschool.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * A month's days in a grid of six weeks; tapping a day hands it on as yyyy-MM-dd.
 */
public class MonthDateView extends View {

    public interface DateClick {
        void onClickOnDate(String date);
    }

    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1, since Calendar counts Sunday as 1.
     */
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** The first day of the month shown. */
    private final Calendar month = Calendar.getInstance();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView dateText;
    private TextView weekText;
    private DateClick dateClick;

    public MonthDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Day 1 makes DAY_OF_WEEK the month's first weekday, which dayAt needs, and keeps
        // month.add from clamping a late day.
        month.set(Calendar.DAY_OF_MONTH, 1);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView dateText, TextView weekText, TextView today) {
        this.dateText = dateText;
        this.weekText = weekText;
        refresh();
    }

    public void onLeftClick() {
        month.add(Calendar.MONTH, -1);
        refresh();
    }

    public void onRightClick() {
        month.add(Calendar.MONTH, 1);
        refresh();
    }

    public void setTodayToView() {
        month.setTimeInMillis(System.currentTimeMillis());
        month.set(Calendar.DAY_OF_MONTH, 1);
        refresh();
    }

    public void setDateClick(DateClick dateClick) {
        this.dateClick = dateClick;
    }

    private void refresh() {
        if (dateText != null) {
            dateText.setText(String.format(Locale.CHINA, "%d年%d月", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1));
            // Shows today's weekday, not one from the month shown.
            weekText.setText(WEEK[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1]);
        }
        invalidate();
    }

    /** The day of the month in grid cell (row, column), or 0 outside the month. */
    private int dayAt(int row, int column) {
        // If the 1st is a Wednesday, DAY_OF_WEEK is 4; cell (0,3) gives 0 + 3 - 3 + 1 = 1, and
        // cell (0,2) gives 0, left empty.
        int day = row * 7 + column - (month.get(Calendar.DAY_OF_WEEK) - 1) + 1;
        // Six rows hold 42 cells, more than any offset plus month length (at most 6 + 31 = 37).
        return day >= 1 && day <= month.getActualMaximum(Calendar.DAY_OF_MONTH) ? day : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is six sevenths of the width, so each cell comes out square.
        setMeasuredDimension(width, width * 6 / 7);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f, cellH = getHeight() / 6f;
        paint.setTextSize(cellH / 2.5f);
        Calendar today = Calendar.getInstance();
        boolean thisMonth = today.get(Calendar.YEAR) == month.get(Calendar.YEAR)
                && today.get(Calendar.MONTH) == month.get(Calendar.MONTH);
        for (int row = 0; row < 6; row++) {
            for (int column = 0; column < 7; column++) {
                int day = dayAt(row, column);
                if (day == 0) continue;
                paint.setColor(thisMonth && day == today.get(Calendar.DAY_OF_MONTH) ? Color.RED : Color.DKGRAY);
                canvas.drawText(String.valueOf(day), (column + 0.5f) * cellW, (row + 0.65f) * cellH, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getWidth() > 0 keeps the divisions below from running before layout.
        if (event.getAction() == MotionEvent.ACTION_UP && dateClick != null && getWidth() > 0) {
            // A 700x600 view maps a tap at (250, 130) to column 250*7/700 = 2 and row 130*6/600 =
            // 1.
            int day = dayAt((int) (event.getY() * 6 / getHeight()), (int) (event.getX() * 7 / getWidth()));
            if (day > 0) {
                dateClick.onClickOnDate(String.format(Locale.CHINA, "%d-%02d-%02d",
                        month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, day));
            }
        }
        // Claiming every event, ACTION_DOWN included, keeps the gesture coming until ACTION_UP.
        return true;
    }
}
