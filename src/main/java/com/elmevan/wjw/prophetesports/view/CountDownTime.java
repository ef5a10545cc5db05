package com.elmevan.wjw.prophetesports.view;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on the get-code button, which stays disabled until the time is up and then gets
 * its text back.
 */
public class CountDownTime extends CountDownTimer {

    private final TextView button;
    private CharSequence text;

    public CountDownTime(TextView button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (text == null) {
            text = button.getText();
        }
        button.setEnabled(false);
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        if (text != null) {
            button.setText(text);
            text = null;
        }
    }
}
