/*
 * Shows a splash screen for a short countdown, then opens the main screen and finishes itself;
 * onClick jumps straight to the same step. A Timer thread posts each tick to the UI thread, so
 * countdownSeconds is only changed there, and the timer is cancelled both on navigation and in
 * onDestroy.
 */
package com.caltabex.photo.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.caltabex.photo.databinding.ContainerBinding;
import com.caltabex.photo.duplicatephotoremover.duplicatephotofinder.duplicatephotofixer.R;
import com.caltabex.photo.startup.Navigator;
import com.caltabex.photo.view.activity.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity<ContainerBinding> implements View.OnClickListener {
    private int countdownSeconds = 3;
    private boolean skipRequested = false;

    private Timer countdownTimer;

    private void startCountdown() {
        this.countdownTimer = new Timer();
        // The first tick comes after 100 ms and later ones every 500 ms, so the count of 3 reaches
        // 0 on the third tick, about 1.1 s after start.
        this.countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                SplashActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        --SplashActivity.this.countdownSeconds;
                        if (SplashActivity.this.skipRequested) {
                            SplashActivity.this.skipRequested = false;
                            SplashActivity.this.countdownSeconds = 4;
                        } else if (SplashActivity.this.countdownSeconds < 1) {
                            // Reached once the count drops below 1.
                            SplashActivity.this.openMainAndFinish();
                        }

                    }
                });
            }
        }, 100L, 500L);
    }

    private void cancelTimer() {
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
        }

    }

    private void openMainAndFinish() {
        Navigator.openMain(this);
        // Cancelling before finish stops later ticks from opening the main screen again;
        // Timer.cancel can be called once more from onDestroy without effect.
        this.cancelTimer();
        this.finish();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        this.initViews();
        this.startCountdown();
    }

    @Override
    protected void setupListeners() {

    }

    private void initViews() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void readIntent() {

    }

    @Override
    public void onClick(View v) {
        this.openMainAndFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.cancelTimer();
    }
}
