/*
 * Loads a Facebook native ad and draws it into the container named by its AdConfig. After
 * setAdConfig, load builds a fresh NativeAd whose listener calls renderAd once the current ad
 * arrives. renderAd picks a layout through inflateAdView, swaps it into the container, fills the
 * texts and registers the clickable views. It can also start a looping light sweep with
 * startLightAnimation. The options' ready flag gates drawing, and the config's callback hears of
 * success and failure.
 */
package com.pelvania.ads.facebook;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adview.ui.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.sdk.ads.AdConfig;
import com.pelvania.ads.adapter.AdNetworkAdapter;
import com.pelvania.ads.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class FacebookNativeAd implements AdNetworkAdapter {

    /**
     * Must be set through setAdConfig before load, since load and every render step read it
     * without a null check.
     */
    private AdConfig adConfig;
    /**
     * The current ad; each load destroys and replaces it, and the listener compares against it to
     * ignore results from a replaced ad.
     */
    private NativeAd nativeAd;

    private void startLightAnimation(final View vLight, final View adView) {
        try {
            // Slides the light from 50 px left of its start to 100 px short of the ad's measured
            // width; with a width of 400 it travels from -50 to 300 in one second.
            ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(vLight, "translationX", new float[]{
                    -50.0F, adView.getMeasuredWidth() - 100.0F});
            objectAnimatorX.setDuration(1000);
            // Seven evenly spaced alpha keyframes over 1000 ms: it fades in during the first sixth
            // (about 167 ms), stays opaque, then fades out in the last sixth.
            ObjectAnimator objectAnimatorA = ObjectAnimator.ofFloat(vLight, "alpha", new float[]{
                    0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F});
            objectAnimatorA.setDuration(1000);
            AnimatorSet mAnimatorSet = new AnimatorSet();
            mAnimatorSet.playTogether(objectAnimatorX, objectAnimatorA);
            mAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    vLight.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Starts the next sweep 2000 ms after this one ends, so one cycle takes about
                    // 3 s and the width is read again each time.
                    vLight.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startLightAnimation(vLight, adView);
                        }
                    }, 2000);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            mAnimatorSet.start();
        } catch (Exception ex) {
            // Setup errors are only logged, and the loop then stops because nothing reschedules
            // it.
            Logger.logError("StartLightAnim Exception", ex);
        }
    }

    private View inflateAdView() {
        // The big layout is the default, kept when the size is null or has no case below.
        int resourceId = R.layout.view_fb_ad_big;
        LayoutInflater inflater = LayoutInflater.from(adConfig.getOptions().getContext());
        if (adConfig.getOptions().getAdSize() != null) {
            switch (adConfig.getOptions().getAdSize()) {
                case AD_MODEL_MIDDLE:
                    resourceId = R.layout.view_fb_ad_middle;
                    break;
                case AD_MODEL_LIGHT_MIDDLE:
                    resourceId = R.layout.view_fb_ad_light_middle;
                    break;
                case AD_MODEL_LIGHT_BIG:
                    resourceId = R.layout.view_fb_ad_light_big;
                    break;
                case AD_MODEL_LARGE:
                    resourceId = R.layout.view_fb_ad_larget;
                    break;
            }
        }

        // Inflated with the container for layout parameters but not attached; renderAd adds it
        // after clearing the container.
        return inflater.inflate(resourceId, adConfig.getOptions().getContainer(), false);
    }

    private void renderAd() {
        // The callback hears of success here, before the ready check, so it is told even when
        // nothing is drawn, and it is told again below once binding succeeds.
        if (adConfig.getCallback() != null) {
            adConfig.getCallback().onAdLoaded();
        }

        // ready works as a one-shot gate that is cleared here, so later loads draw only after
        // other code sets it true again.
        if (!adConfig.getOptions().isReady()) {
            return;
        }
        adConfig.getOptions().setReady(false);

        final View adView = inflateAdView();
        // Clearing first means the container holds only this ad.
        adConfig.getOptions().getContainer().removeAllViews();
        adConfig.getOptions().getContainer().addView(adView);

        Animation fadeInAnimation = AnimationUtils.loadAnimation(adConfig.getOptions().getContext(), android.R.anim.fade_in);
        adView.startAnimation(fadeInAnimation);

        AdIconView im_content_logo = (AdIconView) adView.findViewById(R.id.im_content_logo);
        MediaView im_content_ad = (MediaView) adView.findViewById(R.id.im_content_ad);
        TextView tv_content_headline = (TextView) adView.findViewById(R.id.tv_content_headline);
        TextView tv_content_body = (TextView) adView.findViewById(R.id.tv_content_body);
        Button btn_content_action = (Button) adView.findViewById(R.id.btn_content_action);

        if (adConfig.getOptions().hasLightAnimation()) {
            // The one-second delay gives the view a layout pass, so startLightAnimation reads a
            // measured width instead of zero.
            adView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startLightAnimation(adView.findViewById(R.id.view_light), adView);
                }
            }, 1000);
        }

        // Only these five views respond to ad clicks once registered below.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(tv_content_body);
        clickableViews.add(im_content_ad);
        clickableViews.add(im_content_logo);
        clickableViews.add(tv_content_headline);
        clickableViews.add(btn_content_action);

        // Drops any earlier view binding of this ad before the new views are bound.
        nativeAd.unregisterView();
        try {
            tv_content_headline.setText(nativeAd.getAdHeadline());
            tv_content_body.setText(nativeAd.getAdBodyText());
            btn_content_action.setText(nativeAd.getAdCallToAction());

            LinearLayout ad_choices_container = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
            AdChoicesView adChoicesView = new AdChoicesView(adConfig.getOptions().getContext(), nativeAd, true);
            ad_choices_container.addView(adChoicesView);
            // Registers the container as the ad view with the media and icon views, so the SDK
            // handles clicks and impressions on the listed views.
            nativeAd.registerViewForInteraction(adConfig.getOptions().getContainer(), im_content_ad, im_content_logo, clickableViews);

            if (adConfig.getCallback() != null) {
                adConfig.getCallback().onAdLoaded();
            }

        } catch (Exception e) {
            // Binding errors, including a view id missing from the chosen layout, are only logged,
            // and the callback gets no failure call.
            Logger.logError("WYFacebookClient onFacebookAdLoaded exception", e);
        }
    }

    @Override
    public void load() {
        // Each call destroys the previous NativeAd and builds a new one.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // Takes the context and placement id from the config; with no config set, this line throws
        // a NullPointerException.
        nativeAd = new NativeAd(adConfig.getOptions().getContext(), adConfig.getPlacementId());
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Failures are reported for any ad, including one already replaced by a newer
                // load, since there is no check against the current field here.
                if (adConfig.getCallback() != null) {
                    adConfig.getCallback().onAdFailed();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only the latest ad renders; renderAd reads it from the field.
                if (ad == nativeAd) {
                    renderAd();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        // Loading is asynchronous, and results arrive through the listener above.
        nativeAd.loadAd();
    }

    @Override
    public void setAdConfig(AdConfig adConfig) {
        // Stores the reference only, and must come before load.
        this.adConfig = adConfig;
    }
}
