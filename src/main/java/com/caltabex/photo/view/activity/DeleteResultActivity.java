/*
 * Shows the outcome screen that follows a scan or a deletion. readIntent takes a type and an info
 * message from the launching intent, and getTitleText picks the title from that type. initViews
 * fills in the message, then animates the image in and, once it finishes, the text. Each time the
 * screen resumes, the ad card is made visible and an ad is requested into its container.
 */
package com.caltabex.photo.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.caltabex.photo.databinding.ResultItemBinding;
import com.caltabex.photo.duplicatephotoremover.duplicatephotofinder.duplicatephotofixer.R;
import com.caltabex.photo.startup.BackgroundManager;
import com.caltabex.photo.startup.FileUtils;
import com.pelvania.ads.model.AdSize;
import com.caltabex.photo.view.activity.base.BaseActivity;

public class DeleteResultActivity extends BaseActivity<ResultItemBinding> {
    private String info;
    private String type;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * When info is null or empty, the layout's own text stays. The image animation is posted 200
     * ms later on a Handler bound to the calling thread's looper.
     */
    private void showInfo() {
        if (!TextUtils.isEmpty(this.info)) {
            this.binding.resultText.setText(this.info);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DeleteResultActivity.this.animateFirstIn();
            }
        }, 200L);
    }

    private void animateFirstIn() {
        // The view is made visible before the animation starts so that it is drawn while it slides
        // in. The listener chains animateSecondIn, so the text appears only after the image
        // animation ends.
        this.binding.resultImage.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_left_alpha_in);
        this.binding.resultImage.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation2) {
            }

            @Override
            public void onAnimationRepeat(Animation animation2) {
            }

            @Override
            public void onAnimationEnd(Animation animation2) {
                DeleteResultActivity.this.animateSecondIn();
            }
        });
    }

    private void animateSecondIn() {
        this.binding.resultText.setVisibility(View.VISIBLE);
        this.binding.resultText.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_alpha_in));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        showInfo();
    }

    @Override
    protected Toolbar getToolbar() {
        return this.binding.viewTitle.toolbar;
    }

    @Override
    protected String getTitleText() {
        // The type is compared against localized resource strings, so the extra must carry exactly
        // the R.string.videos or R.string.images text to get a specific title. A null or any other
        // type falls back to the app name.
        if (getString(R.string.videos).equals(this.type)) {
            return getString(R.string.scan_video_file);
        }
        if (getString(R.string.images).equals(this.type)) {
            return getString(R.string.scan_image_file);
        }
        return getString(R.string.app_name);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delete_result;
    }

    @Override
    protected void readIntent() {
        // Either extra may be absent and come back null; getTitleText and showInfo both accept
        // null.
        this.type = getIntent().getStringExtra("type");
        this.info = getIntent().getStringExtra("info");
    }

    @Override
    protected void setupListeners() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad card is shown and an ad is requested on every resume, not just the first, under
        // the "delete_detail" placement.
        this.binding.adCard.setVisibility(View.VISIBLE);
        BackgroundManager.getInstance().showAd(this, this.binding.adContainer, "delete_detail", AdSize.AD_MODEL_LIGHT_MIDDLE, false);
    }

    /**
     * The public signature with a single View parameter matches what a layout onClick attribute
     * needs; nothing in this class calls it. It opens the store page for one fixed package name.
     */
    public void onWiFiThiefClick(View view) {
        FileUtils.openPlayStore(this, "com.wifimanager.wifianalyzer.wifibooster.speedtest");
    }
}
