package com.seltania.quizapp.helpers;

/**
 * The app's countdown: onTick every interval and onFinish when the time is up, on the thread
 * that started it.
 */
public abstract class CountDownTimer extends android.os.CountDownTimer {

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
