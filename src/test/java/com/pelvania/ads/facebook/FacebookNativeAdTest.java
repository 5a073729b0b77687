/*
 * Loads native ads into a container under Robolectric and checks the layout inflated for each
 * AdSize, that the ad is shown only while the options are ready, that an empty placement fails,
 * and that the light view animates only when asked. load builds a fresh container and AdOptions,
 * wires in the shared callback that counts loads and failures, and idles the main looper so the
 * SDK's answer arrives before the assertions. signature compares view trees by structure, so a
 * rendered ad can be checked against a freshly inflated layout.
 */
package com.pelvania.ads.facebook;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.adview.ui.R;
import com.facebook.ads.AdChoicesView;
import com.pelvania.ads.callback.AdLoadCallback;
import com.pelvania.ads.model.AdSize;
import com.sdk.ads.AdConfig;
import com.sdk.ads.AdOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FacebookNativeAdTest {

    private Activity activity;
    private FrameLayout container;
    /**
     * Counters that each load resets and the callback increments.
     */
    private int loaded;
    private int failed;

    private final AdLoadCallback callback = new AdLoadCallback() {
        @Override
        public void onAdLoaded() {
            loaded++;
        }

        @Override
        public void onAdFailed() {
            failed++;
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Loads one ad into a fresh container attached to the activity and runs the SDK's answer. */
    private AdOptions load(AdSize size, boolean light, boolean ready, String placement) {
        // A fresh container per load, so views from an earlier load are not counted.
        container = new FrameLayout(activity);
        activity.setContentView(container);
        loaded = 0;
        failed = 0;
        AdOptions options = new AdOptions(activity, container, size, light);
        options.setReady(ready);
        FacebookNativeAd ad = new FacebookNativeAd();
        ad.setAdConfig(new AdConfig(options, callback, placement));
        ad.load();
        shadowOf(Looper.getMainLooper()).idle();
        return options;
    }

    /** Class names, ids and layout_params sizes, recursively; the AdChoices badge added at render is skipped. */
    public static String signature(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        StringBuilder sb = new StringBuilder(view.getClass().getName()).append('#').append(view.getId())
                .append(lp == null ? "" : "(" + lp.width + "x" + lp.height + ")");
        if (view instanceof ViewGroup) {
            sb.append('[');
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // The expected tree is inflated from the layout alone, so the badge would make the
                // two signatures differ.
                if (!(child instanceof AdChoicesView)) {
                    sb.append(signature(child)).append(',');
                }
            }
            sb.append(']');
        }
        return sb.toString();
    }

    /** Headline, body and action carry the stand-in SDK's texts. */
    public static void assertFilled(View adView) {
        assertEquals("Sample ad (stand-in)", text(adView, R.id.tv_content_headline));
        assertEquals("This text comes from the ad SDK stand-in.", text(adView, R.id.tv_content_body));
        assertEquals("Open (stand-in)", text(adView, R.id.btn_content_action));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void picksLayoutByAdSize() {
        // A null size falls back to the big layout, the same as AD_MODEL_BIG.
        AdSize[] sizes = {null, AdSize.AD_MODEL_BIG, AdSize.AD_MODEL_MIDDLE, AdSize.AD_MODEL_LIGHT_MIDDLE,
                AdSize.AD_MODEL_LIGHT_BIG, AdSize.AD_MODEL_LARGE};
        int[] layouts = {R.layout.view_fb_ad_big, R.layout.view_fb_ad_big, R.layout.view_fb_ad_middle,
                R.layout.view_fb_ad_light_middle, R.layout.view_fb_ad_light_big, R.layout.view_fb_ad_larget};
        for (int i = 0; i < sizes.length; i++) {
            load(sizes[i], false, true, "placement");
            // Inflating against container without attaching gives the same kind of layout params
            // as the rendered child, so the sizes in the signatures are comparable.
            View expected = LayoutInflater.from(activity).inflate(layouts[i], container, false);
            assertEquals(String.valueOf(sizes[i]), 1, container.getChildCount());
            assertEquals(String.valueOf(sizes[i]), signature(expected), signature(container.getChildAt(0)));
        }
    }

    @Test
    public void showsOnlyWhileReady() {
        AdOptions options = load(AdSize.AD_MODEL_MIDDLE, false, true, "placement");
        assertEquals(1, container.getChildCount());
        assertFilled(container);
        // A ready load reports loaded twice and leaves the options no longer ready.
        assertEquals(2, loaded);
        assertFalse(options.isReady());

        load(AdSize.AD_MODEL_MIDDLE, false, false, "placement");
        assertEquals(0, container.getChildCount());
        // A load that is not ready reports loaded once and adds no view.
        assertEquals(1, loaded);
    }

    @Test
    public void emptyPlacementReportsFailure() {
        // An empty placement reports a single failure and nothing is rendered.
        load(AdSize.AD_MODEL_MIDDLE, false, true, "");
        assertEquals(1, failed);
        assertEquals(0, loaded);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void sweepsLightOnlyWhenAsked() {
        load(AdSize.AD_MODEL_LIGHT_MIDDLE, true, true, "placement");
        View light = container.findViewById(R.id.view_light);
        // With light on, the light view starts invisible and becomes visible within 1100 ms.
        assertEquals(View.INVISIBLE, light.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.VISIBLE, light.getVisibility());

        load(AdSize.AD_MODEL_LIGHT_MIDDLE, false, true, "placement");
        // With light off, it stays invisible even after 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(View.INVISIBLE, container.findViewById(R.id.view_light).getVisibility());
    }
}
