/*
 * Robolectric tests of the splash and home screens. They cover the countdown and the tap hand-off,
 * the storage gauge built from StatFs figures, the promo card that offers the first uninstalled
 * app, store links with and without a market handler, the menu, the rating prompt on back press
 * driven by the user_times preference, and the storage-permission flow before a scan. startMain
 * grants both permissions first, so most tests skip the request.
 */
package com.caltabex.photo;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltabex.photo.duplicatephotoremover.duplicatephotofinder.duplicatephotofixer.R;
import com.caltabex.photo.startup.PreferenceHelper;
import com.caltabex.photo.view.activity.FastAnimationActivity;
import com.caltabex.photo.view.activity.MainActivity;
import com.caltabex.photo.view.activity.SplashActivity;

import devlight.io.library.ArcProgressStackView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String WEB = "https://play.google.com/store/apps/details?id=";
    private static final String MARKET = "market://details?id=";
    /**
     * WIFI and WHO are the two WiFi apps, either of which satisfies the first promo; EMPTY is the
     * next one offered.
     */
    private static final String WIFI = "com.wifimanager.wifianalyzer.wifibooster.speedtest";
    private static final String WHO = "com.wifirouter.whousemywifi";
    private static final String EMPTY = "com.emptyfolder.emptyfoldercleaner.emptyfolderdelete";
    /**
     * Both storage permissions; the answers and the grant in startMain use them in this order.
     */
    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";

    private final Application app = RuntimeEnvironment.getApplication();
    private final String pkg = app.getPackageName();

    @Test
    public void splashCountdownOpensMainAndFinishes() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Thread.sleep(1300);
        shadowOf(Looper.getMainLooper()).idle();
        // The countdown alone starts MainActivity, and the splash then finishes itself.
        assertStarted(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashTapOpensMainAtOnceAndOnlyOnce() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertStarted(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
        // Once the countdown would have fired, nothing else starts, so the tap's start is the only
        // one.
        Thread.sleep(1300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void homeShowsStorageGauge() {
        // With emulated external storage only the data directory counts: 1000 blocks with 250 free
        // give 750 used, 75%.
        ShadowEnvironment.setIsExternalStorageEmulated(true);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 250, 250);
        MainActivity main = startMain();
        assertGauge(main, 750, 1000, 75);
    }

    @Test
    public void gaugeAddsPhysicalSdCardAndRefreshesOnResume() {
        ShadowEnvironment.setIsExternalStorageEmulated(false);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 250, 250);
        // With a physical card its blocks are added: 750 + 250 used of 1000 + 1000, 50%.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 750, 750);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertGauge(controller.get(), 1000, 2000, 50);

        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
        // The resume reads the stats again: the data directory is fully free, leaving 250 of 2000
        // used, which is 12.5% and shows as 12.
        controller.pause().resume();
        assertGauge(controller.get(), 250, 2000, 12);
    }

    @Test
    public void promoCardOpensStorePageOfFirstMissingApp() {
        MainActivity main = startMain();
        View card = main.findViewById(R.id.cv_app_ad);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(main.getString(R.string.wifi_detect), text(main, R.id.tv_ad_content));
        card.performClick();
        // No market handler is registered, so the web link opens.
        assertView(shadowOf(main).getNextStartedActivity(), WEB + WIFI);
    }

    @Test
    public void promoCardFollowsOrderAndHidesWhenAllInstalled() {
        // Either WiFi app counts for the first promo; the third is for API 15-25 only.
        install(WHO);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // With WHO installed the WiFi promo is skipped and the empty-folder app is offered next.
        assertEquals(main.getString(R.string.empty_folder_cleaner), text(main, R.id.tv_ad_content));
        main.findViewById(R.id.cv_app_ad).performClick();
        assertView(shadowOf(main).getNextStartedActivity(), WEB + EMPTY);

        install(EMPTY);
        // The resume checks the installs again; with both apps present the card is hidden.
        controller.pause().resume();
        assertEquals(View.GONE, main.findViewById(R.id.cv_app_ad).getVisibility());
    }

    @Test
    public void storePagesUseMarketLinkWhenStoreInstalled() {
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Store");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        // A market-scheme VIEW handler lets resolveActivity succeed, so the market link is kept.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, filter);
        MainActivity main = startMain();

        main.findViewById(R.id.cv_app_ad).performClick();
        assertView(shadowOf(main).getNextStartedActivity(), MARKET + WIFI);

        // 0 makes back show the rating prompt.
        PreferenceHelper.getInstance().putInt("user_times", 0);
        main.onBackPressed();
        dialogView(R.id.tv_sure).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        // Sure opens the app's own market page, addressed to the store package.
        assertView(rate, MARKET + pkg);
        assertEquals("com.android.vending", rate.getPackage());
    }

    @Test
    public void menuOpensRateShareMoreToolsAndNoAds() {
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.menu_rate_us);
        // No store handler is registered here, so rating uses the web link.
        assertView(shadowOf(main).getNextStartedActivity(), WEB + pkg);

        shadowOf(main).clickMenuItem(R.id.menu_share_us);
        // Share wraps a text/plain send intent in a chooser, and its text ends with a space and
        // then the web link.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(" " + WEB + pkg));

        shadowOf(main).clickMenuItem(R.id.menu_more_tools);
        // More tools opens a developer page, and No ads opens the store page of a separate
        // package.
        assertView(shadowOf(main).getNextStartedActivity(), "https://play.google.com/store/apps/dev?id=DEVELOPER_ID");

        shadowOf(main).clickMenuItem(R.id.menu_no_ad);
        assertView(shadowOf(main).getNextStartedActivity(),
                WEB + "com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro");
    }

    @Test
    public void backPromptNoThanksCountsAndFinishes() {
        PreferenceHelper.getInstance().putInt("user_times", 0);
        MainActivity main = startMain();
        // Back only shows the prompt; No thanks raises user_times from 0 to 1 and closes the
        // screen.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        dialogView(R.id.tv_no).performClick();
        assertEquals(1, PreferenceHelper.getInstance().getInt("user_times", -1));
        assertTrue(main.isFinishing());
    }

    @Test
    public void sureStores100AndToastsWithoutStore() {
        PreferenceHelper.getInstance().putInt("user_times", 1);
        MainActivity main = startMain();
        main.onBackPressed();
        dialogView(R.id.tv_sure).performClick();
        // Sure stores 100; with no store handler it shows a toast and the screen stays open.
        assertEquals(100, PreferenceHelper.getInstance().getInt("user_times", -1));
        assertEquals(main.getString(R.string.google_play_not_found), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void promptShowsExceptAt2And100And103Up() {
        // The prompt shows for 1, 3, 101 and 102; for 2, 100 and 103 or more, back finishes the
        // screen at once.
        for (int times : new int[]{1, 3, 101, 102, 2, 100, 103, 500}) {
            PreferenceHelper.getInstance().putInt("user_times", times);
            MainActivity main = startMain();
            Dialog before = ShadowDialog.getLatestDialog();
            main.onBackPressed();
            // A new latest dialog means the prompt was shown.
            boolean prompted = ShadowDialog.getLatestDialog() != before;
            boolean stop = times == 2 || times == 100 || times >= 103;
            assertEquals("user_times " + times, !stop, prompted);
            assertEquals("user_times " + times, stop, main.isFinishing());
        }
    }

    @Test
    public void scanWithoutPermissionResumesWhenGranted() {
        // Nothing is granted, so setup asks for storage at once.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertPermissionAsked(main);
        // The start-up request is still open here, so Android cancels this one; the scan waits.
        main.findViewById(R.id.cv_scan_image).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        answer(main, PackageManager.PERMISSION_GRANTED);
        // The granted answer runs the waiting image scan, FastAnimationActivity with type 1.
        assertFastAnimation(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void answerWithoutPendingScanToastsOnRefusalOnly() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertPermissionAsked(main);
        // With no scan waiting, a refusal shows a toast and a grant opens nothing, so the toast
        // count stays at one.
        answer(main, PackageManager.PERMISSION_DENIED);
        assertEquals(main.getString(R.string.storage_permission), ShadowToast.getTextOfLatestToast());

        answer(main, PackageManager.PERMISSION_GRANTED);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void grantedPermissionScansDirectly() {
        MainActivity main = startMain();
        // The start button also starts an image scan, and no permission request is made at all.
        main.findViewById(R.id.btn_start_clean).performClick();
        assertFastAnimation(shadowOf(main).getNextStartedActivity());
        assertNull(shadowOf(main).getLastRequestedPermission());
    }

    /** The home screen with storage permission already granted, so no request is made. */
    private MainActivity startMain() {
        shadowOf(app).grantPermissions(READ, WRITE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void answer(MainActivity main, int result) {
        // Answers with request code 0 and one result for each of the two permissions.
        main.onRequestPermissionsResult(0, new String[]{READ, WRITE}, new int[]{result, result});
    }

    private static View dialogView(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static void assertStarted(Activity from, Class<?> target) {
        assertEquals(target.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertView(Intent intent, String uri) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    private static void assertFastAnimation(Intent intent) {
        assertEquals(FastAnimationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("type", -1));
    }

    private static void assertPermissionAsked(Activity activity) {
        // Consumes the request intent, so later checks of started activities see only what comes
        // after it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(READ, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    private static void assertGauge(MainActivity main, long usedBlocks, long totalBlocks, int percent) {
        // The expected texts use the same short format: block counts times the shadow block size,
        // as used/total.
        String used = Formatter.formatShortFileSize(main, usedBlocks * ShadowStatFs.BLOCK_SIZE);
        String total = Formatter.formatShortFileSize(main, totalBlocks * ShadowStatFs.BLOCK_SIZE);
        assertEquals(used + "/" + total, text(main, R.id.tv_storage_used));
        assertEquals(String.valueOf(percent), text(main, R.id.tv_storage_percent));
        ArcProgressStackView arc = main.findViewById(R.id.av_progress_storage);
        // Read by reflection from the first model's progress field.
        float progress = ReflectionHelpers.getField(arc.getModels().get(0), "progress");
        assertEquals(percent, progress, 0f);
    }
}
