/*
 * A text view that shows the current time, the date, or both, in DateTimeHelper's clock formats
 * and the device's 12/24-hour setting, and updates itself every second while it is on screen.
 * Callers set its size and colour.
 */
package today.cba.gw1000station.helpers;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DigitalClock extends TextView {

    private boolean showTime;
    private boolean showDate;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            UpdateText();
            // Next tick on the next full second.
            postDelayed(ticker, 1000 - System.currentTimeMillis() % 1000);
        }
    };

    public DigitalClock(Context context, boolean showTime, boolean showDate) {
        super(context);
        this.showTime = showTime;
        this.showDate = showDate;
    }

    /**
     * Used by layouts; shows time and date.
     */
    public DigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.showTime = true;
        this.showDate = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ticker.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }

    private void UpdateText() {
        boolean is24 = DateFormat.is24HourFormat(getContext());
        String pattern;
        if (showTime && showDate) {
            pattern = DateTimeHelper.formattedDateTimeClock(is24);
        } else if (showTime) {
            pattern = DateTimeHelper.formattedTimeClock(is24);
        } else {
            pattern = DateTimeHelper.formattedDateClock(is24);
        }
        setText(new SimpleDateFormat(pattern).format(new Date()));
    }
}
