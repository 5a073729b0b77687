/*
 * Robolectric tests of DeleteResultActivity. They cover the message and its staged entrance, the
 * title chosen by the type extra, the ad shown in its card, and the WiFi promo link. start builds
 * the screen with the info extra and, optionally, a type extra. advance steps a paused
 * choreographer frame by frame, so the timed animations can be checked in stages.
 */
package com.caltabex.photo;

import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltabex.photo.duplicatephotoremover.duplicatephotofinder.duplicatephotofixer.R;
import com.caltabex.photo.view.activity.DeleteResultActivity;
import com.pelvania.ads.facebook.FacebookNativeAdTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeleteResultActivityTest {

    /**
     * The newline checks that the message is shown exactly as passed, line break included.
     */
    private static final String INFO = "3\nFile Removed";

    /**
     * type is sent as the localized string of the resource, not its id; null leaves the extra out,
     * which tests the default title.
     */
    private DeleteResultActivity start(Integer typeRes) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeleteResultActivity.class).putExtra("info", INFO);
        if (typeRes != null) {
            intent.putExtra("type", RuntimeEnvironment.getApplication().getString(typeRes));
        }
        return Robolectric.buildActivity(DeleteResultActivity.class, intent).setup().get();
    }

    /** With the choreographer paused, each frame-long step of the clock draws one frame. */
    private static void advance(long millis) {
        Duration frame = ShadowChoreographer.getFrameDelay();
        // Steps are whole frames, so the clock can pass millis by up to one frame: with a 16 ms
        // frame, 250 gives 16 steps, 256 ms.
        for (long t = 0; t < millis; t += frame.toMillis()) {
            shadowOf(Looper.getMainLooper()).idleFor(frame);
        }
    }

    @Test
    public void showsMessageWithTwoStepEntrance() {
        // Unpaused, frames advance the clock inside setup() and play the whole entrance at once.
        ShadowChoreographer.setPaused(true);
        DeleteResultActivity activity = start(R.string.images);
        View image = activity.findViewById(R.id.im_result);
        TextView text = activity.findViewById(R.id.tv_result);
        // The text is already set while both views are still hidden.
        assertEquals(INFO, text.getText().toString());
        assertEquals(View.INVISIBLE, image.getVisibility());
        assertEquals(View.INVISIBLE, text.getVisibility());

        // 200 ms delay: the image comes in, the text waits for its 500 ms animation to end.
        advance(250);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.INVISIBLE, text.getVisibility());
        // 1000 ms more takes the clock past 200 + 500 ms, so the step that shows the text has run.
        advance(1000);
        assertEquals(View.VISIBLE, text.getVisibility());
    }

    @Test
    public void titleFollowsType() {
        // Each call builds a new activity: videos give scan_video_file, images give
        // scan_image_file, and a missing extra gives the app name.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.scan_video_file),
                start(R.string.videos).getSupportActionBar().getTitle().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.scan_image_file),
                start(R.string.images).getSupportActionBar().getTitle().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name),
                start(null).getSupportActionBar().getTitle().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void resumeShowsLightMiddleAd() {
        DeleteResultActivity activity = start(R.string.videos);
        // Runs the posted work, which the ad checks below depend on.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = activity.findViewById(R.id.fl_ad_container);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cv_ad_container).getVisibility());
        assertEquals(View.VISIBLE, container.getVisibility());
        // Exactly one child: the ad view that was loaded into the container.
        assertEquals(1, container.getChildCount());
        // A reference inflation of the light-middle layout with the container's parameters; false
        // keeps it out of the container, so only the signatures are compared.
        View expected = LayoutInflater.from(activity).inflate(com.adview.ui.R.layout.view_fb_ad_light_middle, container, false);
        assertEquals(FacebookNativeAdTest.signature(expected), FacebookNativeAdTest.signature(container.getChildAt(0)));
        FacebookNativeAdTest.assertFilled(container);

        // The card wraps the ad: its headline gets a width and the WiFi link below stays on screen.
        assertTrue(container.findViewById(com.adview.ui.R.id.tv_content_headline).getWidth() > 0);
        View promo = wifiPromo(activity);
        int[] location = new int[2];
        promo.getLocationInWindow(location);
        assertTrue(promo.getHeight() > 0);
        assertTrue(location[1] + promo.getHeight() <= activity.getResources().getDisplayMetrics().heightPixels);
    }

    /**
     * Relies on the promo being the last child of the layout root; a view added after it would
     * break this lookup.
     */
    private static TextView wifiPromo(DeleteResultActivity activity) {
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (TextView) root.getChildAt(root.getChildCount() - 1);
    }

    @Test
    public void wifiPromoOpensStorePage() {
        DeleteResultActivity activity = start(R.string.images);
        TextView promo = wifiPromo(activity);
        // The promo text is the same wifi_detect string that the home screen's promo card uses.
        assertEquals(activity.getString(R.string.wifi_detect), promo.getText().toString());
        promo.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // market:// when a store resolves it, else the web page; both end the same way.
        assertTrue(started.getDataString(), started.getDataString()
                .endsWith("details?id=com.wifimanager.wifianalyzer.wifibooster.speedtest"));
    }
}
