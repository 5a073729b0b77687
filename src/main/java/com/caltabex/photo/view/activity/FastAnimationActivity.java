/*
 * Plays a scanning animation while the file scan runs off the UI thread, then opens the duplicate
 * results. initViews starts a new thread that asks DuplicateFinder to collect files. When
 * collection completes, the callback runs the search for the intent's type, then switches to the
 * UI thread to stop the animations, open the result screen and finish. Animations start, and
 * restart, whenever the window gains focus, and they repeat until stopAnimations cancels them.
 */
package com.caltabex.photo.view.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.animation.LinearInterpolator;

import com.caltabex.photo.callback.ScanCallback;
import com.caltabex.photo.databinding.ScanningWidgetBinding;
import com.caltabex.photo.duplicatephotoremover.duplicatephotofinder.duplicatephotofixer.R;
import com.caltabex.photo.startup.DuplicateFinder;
import com.caltabex.photo.startup.Logger;
import com.caltabex.photo.startup.Navigator;
import com.caltabex.photo.view.activity.base.BaseActivity;

public class FastAnimationActivity extends BaseActivity<ScanningWidgetBinding> {
    private AnimatorSet animatorSet;
    private ObjectAnimator alphaAnimator;
    private ValueAnimator pathAnimator;
    private ObjectAnimator rotateAnimator;
    private ObjectAnimator scaleXAnimator;
    private ObjectAnimator scaleYAnimator;
    /**
     * The scan type comes from the intent, defaulting to 1. It is read by the scan callback and
     * passed on to the result screen.
     */
    private int type;

    class ScanRunnable implements Runnable {
        ScanRunnable() {
        }

        @Override
        public void run() {
            DuplicateFinder.getInstance().collectFiles(new ScanCallback() {
                @Override
                public void onScanComplete() {
                    // The search runs on whichever thread delivers the callback, before the switch
                    // to the UI thread, so the result screen opens only after startSearch returns.
                    DuplicateFinder.getInstance().startSearch(FastAnimationActivity.this.type);
                    FastAnimationActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Logger.logDebug("ScanFile asyncScanFiles finish");
                            FastAnimationActivity.this.stopAnimations();
                            Navigator.openDuplicateResult(FastAnimationActivity.this, FastAnimationActivity.this.type);
                            FastAnimationActivity.this.finish();
                        }
                    });
                }
            });
        }
    }

    private void runScan() {
        // The thread is a plain Thread with no tie to the activity lifecycle, so it keeps running
        // if the screen is left.
        new Thread(new ScanRunnable()).start();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Started on focus because the view bounds read below are laid out by then. It runs again
        // every time focus returns, after the previous animators are cancelled.
        if (hasFocus) {
            stopAnimations();
            startAnimations();
        }
    }

    private void startAnimations() {
        // These bounds are the laid-out edges, so they are 0 until layout has run. The width and
        // height are the declared layout params, and they are pixel values only when the layout
        // sets exact sizes.
        int ripplePositionX = this.binding.readingGlassImage.getLeft();
        int ripplePositionY = this.binding.readingGlassImage.getTop();
        int ripplePositionXEnd = this.binding.readingGlassImage.getRight();
        int ripplePositionYEnd = this.binding.readingGlassImage.getBottom();
        int width = this.binding.readingGlassImage.getLayoutParams().width;
        int height = this.binding.readingGlassImage.getLayoutParams().height;
        // Moves the magnifier along a circle inside its own bounds
        final int rippleOffset = (ripplePositionXEnd - ripplePositionX) / 2 - 15;
        RectF rectF = new RectF(ripplePositionX - (width / 2) + rippleOffset, ripplePositionY - (height / 2) + rippleOffset, ripplePositionXEnd - (width / 2) - rippleOffset, ripplePositionYEnd - (height / 2) - rippleOffset);
        Path mPathHorizontal = new Path();
        // The arc sweeps 359 degrees, not a full turn. The PathMeasure below is built with
        // forceClosed true, which closes the last degree.
        mPathHorizontal.arcTo(rectF, 0.0f, 359.0f);
        ValueAnimator mValueAnimator1 = ValueAnimator.ofFloat(0.0f, 1.0f);
        final float[] mCurrentPos = new float[2];
        final Path path = mPathHorizontal;
        mValueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float currentValue = valueAnimator.getAnimatedFraction();
                // A new PathMeasure is built on every frame. The point at the animated fraction of
                // the path's length becomes the view's x and y, which are its left and top edges.
                PathMeasure measure = new PathMeasure(path, true);
                measure.getPosTan(measure.getLength() * currentValue, mCurrentPos, null);
                FastAnimationActivity.this.binding.readingGlassImage.setX(mCurrentPos[0]);
                FastAnimationActivity.this.binding.readingGlassImage.setY(mCurrentPos[1]);
            }
        });
        mValueAnimator1.setDuration(3000L);
        // A repeat count of -1 is ValueAnimator.INFINITE, so the path loops every 3000 ms until it
        // is cancelled.
        mValueAnimator1.setRepeatCount(-1);
        mValueAnimator1.setInterpolator(new LinearInterpolator());
        mValueAnimator1.start();
        this.pathAnimator = mValueAnimator1;
        this.rotateAnimator = ObjectAnimator.ofFloat(this.binding.leidaboImage, "rotation", 0.0f, 360.0f);
        this.rotateAnimator.setRepeatCount(-1);
        this.rotateAnimator.setDuration(3000L);
        this.rotateAnimator.setInterpolator(new LinearInterpolator());
        this.rotateAnimator.start();
        this.scaleXAnimator = ObjectAnimator.ofFloat(this.binding.rippleFrame, "scaleX", 1.0f, 1.8f);
        this.scaleXAnimator.setRepeatCount(-1);
        this.scaleYAnimator = ObjectAnimator.ofFloat(this.binding.rippleFrame, "scaleY", 1.0f, 1.8f);
        this.scaleYAnimator.setRepeatCount(-1);
        this.alphaAnimator = ObjectAnimator.ofFloat(this.binding.rippleFrame, "alpha", 1.0f, 0.0f);
        this.alphaAnimator.setRepeatCount(-1);
        this.animatorSet = new AnimatorSet();
        // The set's 1000 ms duration overrides the durations of its three child animators. Because
        // each child repeats forever, the ripple grows to 1.8 times its size while fading out,
        // once every second, and the set never ends.
        this.animatorSet.setDuration(1000L);
        this.animatorSet.setInterpolator(new LinearInterpolator());
        this.animatorSet.play(this.scaleXAnimator).with(this.scaleYAnimator).with(this.alphaAnimator);
        this.animatorSet.start();
    }

    private void stopAnimations() {
        // rotateAnimator stays null until startAnimations has run, and in that method pathAnimator
        // is assigned before it and the others after it. Any exception during cancelling is logged
        // rather than thrown.
        if (this.rotateAnimator != null) {
            try {
                this.pathAnimator.cancel();
                this.rotateAnimator.cancel();
                this.animatorSet.cancel();
                this.scaleXAnimator.cancel();
                this.scaleYAnimator.cancel();
                this.alphaAnimator.cancel();
            } catch (Exception e) {
                Logger.logErrorMessage(Log.getStackTraceString(e));
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        runScan();
    }

    @Override
    protected Toolbar getToolbar() {
        // This screen has no toolbar and no title.
        return null;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fast_animation;
    }

    @Override
    protected void setupListeners() {
    }

    @Override
    protected void readIntent() {
        this.type = getIntent().getIntExtra("type", 1);
    }
}
