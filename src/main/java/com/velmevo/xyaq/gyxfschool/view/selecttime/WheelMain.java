package com.velmevo.xyaq.gyxfschool.view.selecttime;

import android.view.View;
import android.widget.NumberPicker;

import com.velmevo.xyaq.gyxfschool.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * The year, month and day wheels of the timepicker layout; the time reads "yyyy/MM/dd".
 */
public class WheelMain {

    /** The screen height, which sizes the wheels. */
    public int screenheight;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;

    public WheelMain(View view) {
        year = (NumberPicker) view.findViewById(R.id.np_year);
        month = (NumberPicker) view.findViewById(R.id.np_month);
        day = (NumberPicker) view.findViewById(R.id.np_day);
    }

    /** Starts on the given date (month counted from 0). */
    public void initDateTimePicker(int y, int m, int d) {
        // Set screenheight before this call. While it is 0, every wheel's minimum height is 0. For
        // example, 1920 gives 480.
        int height = screenheight / 4;
        for (NumberPicker wheel : new NumberPicker[]{year, month, day}) {
            wheel.setMinimumHeight(height);
        }
        year.setMinValue(2000);
        // Years run from 2000 to next year.
        year.setMaxValue(Calendar.getInstance().get(Calendar.YEAR) + 1);
        year.setValue(y);
        month.setMinValue(1);
        month.setMaxValue(12);
        // m counts from 0 as Calendar does, and the wheel shows 1–12. For example, m = 1 shows 2.
        month.setValue(m + 1);
        day.setMinValue(1);
        day.setMaxValue(31);
        // The day wheel always allows 31, and getTime trims it to the month.
        day.setValue(d);
    }

    /** Only year and month are picked. */
    public void setGone() {
        // The hidden wheel keeps its value, and getTime() still prints it.
        day.setVisibility(View.GONE);
    }

    /** The picked date; the day is kept within the picked month. */
    public String getTime() {
        Calendar picked = Calendar.getInstance();
        // Clears the current time fields so that only the picked date counts.
        picked.clear();
        picked.set(year.getValue(), month.getValue() - 1, 1);
        // For example, 2023, month 2, day 31 gives 28 and "2023/02/28". In 2024 it gives 29.
        int d = Math.min(day.getValue(), picked.getActualMaximum(Calendar.DAY_OF_MONTH));
        // A fixed locale keeps the digits in the same form on every device.
        return String.format(Locale.CHINA, "%04d/%02d/%02d", year.getValue(), month.getValue(), d);
    }
}
