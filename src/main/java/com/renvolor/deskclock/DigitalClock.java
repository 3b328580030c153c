/*
 * Shows the time text and the AM/PM marker in the form the system 12/24-hour setting picks.
 * onFinishInflate finds the views, builds the indicator, picks the format and draws once.
 * Attaching registers a ClockTicker for tick, time and zone broadcasts and a SettingsObserver for
 * the 12/24 setting, and detaching unregisters both. updateTime formats the current Calendar with
 * the stored format, so refreshFormat must run before it.
 */
package com.renvolor.deskclock;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yidiwpaizhao.remote.R;

import java.util.Calendar;

/**
 * Shows the current time in the 12- or 24-hour form the system setting picks, with AM/PM in the
 * 12-hour form. It follows the minute tick and the setting while attached.
 */
public class DigitalClock extends LinearLayout {

    private TextView timeDisplay;
    private AmPmIndicator amPm;
    private String format;
    private ClockTicker ticker;
    private SettingsObserver observer;

    public DigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.timeDisplay = (TextView) findViewById(R.id.timeDisplay);
        // The indicator must exist before refreshFormat runs, because refreshFormat sets the
        // indicator's visibility.
        this.amPm = new AmPmIndicator(this);
        refreshFormat();
        updateTime();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.ticker = new ClockTicker(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        getContext().registerReceiver(this.ticker, filter);
        this.observer = new SettingsObserver(this);
        getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.TIME_12_24), false, this.observer);
        // Redraws at once, because no ticks were received while the view was detached.
        updateTime();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(this.ticker);
        getContext().getContentResolver().unregisterContentObserver(this.observer);
    }

    void updateTime() {
        Calendar now = Calendar.getInstance();
        this.timeDisplay.setText(DateFormat.format(this.format, now));
        // AM_PM is read from the same Calendar as the text, so the text and the marker always
        // agree.
        this.amPm.setAmSelected(now.get(Calendar.AM_PM) == Calendar.AM);
    }

    void refreshFormat() {
        boolean is24 = DateFormat.is24HourFormat(getContext());
        // In the 12-hour form, 13:05 shows as 1:05, and the AM/PM indicator shows PM.
        this.format = is24 ? "kk:mm" : "h:mm";
        this.amPm.setVisible(!is24);
    }
}
