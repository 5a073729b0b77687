/*
 * Home screen that shows device storage use on an arc gauge, promotes another app through a
 * banner, gates the image scan behind the storage permission and may show a rate dialog on back.
 * onResume rebuilds the gauge from fresh StatFs figures and re-picks the banner every time, so
 * both reflect changes made on other screens. pendingScanType carries a scan request across the
 * runtime permission prompt to onRequestPermissionsResult, and adPackage carries the banner's
 * chosen package to onAppAdClick. The rate dialog counter is kept in PreferenceHelper under
 * "user_times", so its state survives restarts.
 */
package com.caltabex.photo.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.text.BidiFormatter;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.caltabex.photo.databinding.CleanBinding;
import com.caltabex.photo.duplicatephotoremover.duplicatephotofinder.duplicatephotofixer.R;
import com.caltabex.photo.startup.DuplicateFinder;
import com.caltabex.photo.startup.FileUtils;
import com.caltabex.photo.startup.Navigator;
import com.caltabex.photo.startup.PreferenceHelper;
import com.caltabex.photo.startup.ToastHelper;
import com.caltabex.photo.view.activity.base.BaseActivity;

import devlight.io.library.ArcProgressStackView;

import java.util.ArrayList;

public class MainActivity extends BaseActivity<CleanBinding> {
    /**
     * Package opened by the banner; it starts as the first candidate and keeps its last value when
     * the banner is hidden.
     */
    private String adPackage = "com.wifimanager.wifianalyzer.wifibooster.speedtest";
    /**
     * -1 means no scan is waiting; onScanImageClick sets 0 when the permission prompt had to be
     * shown.
     */
    private int pendingScanType = -1;

    private SpannableString highlightText(String fullText, String highlight, int colorId) {
        SpannableString text = new SpannableString(fullText);
        // Only the first occurrence is coloured, and the text is returned unstyled if highlight is
        // absent. For example, "5" at index 6 gets a span from 6 to 7.
        int fp = fullText.indexOf(highlight);
        if (fp != -1) {
            int lp = fp + highlight.length();
            int color = this.getResources().getColor(colorId);
            ForegroundColorSpan spanColor = new ForegroundColorSpan(color);
            // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted right after the highlighted run take the
            // colour too, but not text inserted before it.
            text.setSpan(spanColor, fp, lp, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return text;
    }

    private void updateArcProgress(int percent) {
        // Every model gets the same percentage; with the single model built in loadArcModels that
        // is just the one arc.
        for (ArcProgressStackView.Model model : binding.storageProgress.getModels()) {
            model.setProgress(percent);
        }

        // Index 0 must exist, so loadArcModels has to have run first; the arc is recoloured yellow
        // on every update, replacing the colour given when the model was built.
        binding.storageProgress.getModels().get(0).setColor(ContextCompat.getColor(binding.storageProgress.getContext(), R.color.yellow));
        binding.storageProgress.animateProgress();
    }

    private void updateAdBanner() {
        String packageName;
        // Candidates are tried in a fixed priority and the first one not installed is promoted;
        // the first slot is skipped when either of two packages is installed, and the third
        // applies only on API 15 to 25.
        if (!FileUtils.isAppInstalled(this, "com.wifimanager.wifianalyzer.wifibooster.speedtest") && !FileUtils.isAppInstalled(this, "com.wifirouter.whousemywifi")) {
            binding.appAdCard.setVisibility(View.VISIBLE);
            binding.adContentText.setText(R.string.wifi_detect);
            packageName = "com.wifimanager.wifianalyzer.wifibooster.speedtest";
        } else if (!FileUtils.isAppInstalled(this, "com.emptyfolder.emptyfoldercleaner.emptyfolderdelete")) {
            binding.appAdCard.setVisibility(View.VISIBLE);
            binding.adContentText.setText(R.string.empty_folder_cleaner);
            packageName = "com.emptyfolder.emptyfoldercleaner.emptyfolderdelete";
        } else if (Build.VERSION.SDK_INT <= 25 && Build.VERSION.SDK_INT >= 15 && !FileUtils.isAppInstalled(this, "com.cachecleaner.cleancache.clearcache.cachecleaner.cacheddata")) {
            binding.appAdCard.setVisibility(View.VISIBLE);
            binding.adContentText.setText(R.string.cache_cleaner);
            packageName = "com.cachecleaner.cleancache.clearcache.cachecleaner.cacheddata";
        } else {
            binding.appAdCard.setVisibility(View.GONE);
            return;
        }

        // Reached only when a candidate was chosen, because the hidden-banner path returns before
        // it.
        this.adPackage = packageName;
    }

    private boolean checkStoragePermission() {
        // Below API 23 permissions are granted at install, so this passes without asking.
        // Otherwise read and write are requested with request code 0 and false is returned,
        // leaving the caller to wait for onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            return false;
        } else {
            return true;
        }
    }

    private void loadArcModels() {
        // Both arrays must hold at least one colour string; only index 0 of each is used.
        String[] colourCodeTrack = this.getResources().getStringArray(R.array.devlight);
        String[] colourCode = this.getResources().getStringArray(R.array.medical_express);
        ArrayList<ArcProgressStackView.Model> mModels = new ArrayList<>();
        // Exactly one model is built, which is what the index 0 access in updateArcProgress relies
        // on.
        mModels.add(new ArcProgressStackView.Model("", 1.0F, Color.parseColor(colourCode[0]), Color.parseColor(colourCodeTrack[0])));
        binding.storageProgress.setModels(mModels);
        this.updateStorageStats();
    }

    private void updateStorageStats() {
        StatFs dataStat = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        // Each factor is widened to long before multiplying; for example 16,000,000 blocks of 4096
        // bytes is 65,536,000,000 bytes, far beyond the int range.
        long totalSpace = (long) dataStat.getBlockCount() * (long) dataStat.getBlockSize();
        long freeSpace = (long) dataStat.getAvailableBlocks() * (long) dataStat.getBlockSize();
        // a physical SD card adds to the totals
        if (Build.VERSION.SDK_INT >= 11 && !Environment.isExternalStorageEmulated()) {
            StatFs sdCardStat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
            totalSpace += (long) sdCardStat.getBlockCount() * (long) sdCardStat.getBlockSize();
            freeSpace += (long) sdCardStat.getAvailableBlocks() * (long) sdCardStat.getBlockSize();
        }

        // The last argument is used space: total minus the zero retained amount minus free, so 32
        // GB total with 8 GB free gives 24 GB.
        this.showStorageUsage(totalSpace, freeSpace, 0L, totalSpace - 0L - freeSpace);
    }

    private boolean showRateDialog() {
        int times = PreferenceHelper.getInstance().getInt("user_times", 0);
        // The dialog shows while the counter is below 103 and is neither 2 nor 100. Starting from
        // 0, two "no thanks" taps move it to 1 and then 2, after which it never shows again;
        // "sure" writes 100, which also stops it.
        if (times != 100 && times != 2 && times < 103) {
            PreferenceHelper.getInstance().putInt("user_times", times);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View customView = LayoutInflater.from(this).inflate(R.layout.lv_rate_us_guide, null);
            builder.setView(customView);
            final Dialog dialog = builder.create();
            dialog.show();
            TextView tv_no = (TextView) customView.findViewById(R.id.tv_no);
            TextView tv_sure = (TextView) customView.findViewById(R.id.tv_sure);
            SpannableString text = this.highlightText(this.getString(R.string.ok_sure), "5", R.color.contact_edit_finish);
            tv_sure.setText(text);
            tv_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.c.a.b.a(MainActivity.this, "rate_no_thanks");
                    // times is the value read when the dialog opened, so this stores that value
                    // plus one.
                    PreferenceHelper.getInstance().putInt("user_times", times + 1);
                    dialog.dismiss();
                    // Declining finishes the activity directly, since the back press that opened
                    // the dialog was consumed.
                    MainActivity.this.finish();
                }
            });
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 100 is one of the values the show check rejects, so accepting suppresses the
                    // dialog for good.
                    PreferenceHelper.getInstance().putInt("user_times", 100);
                    com.c.a.b.a(MainActivity.this, "rate_sure");
                    dialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Pinning the intent to the store app makes resolveActivity return null when
                    // that app is missing, which leads to the toast; any other failure is
                    // swallowed.
                    intent.setPackage("com.android.vending");
                    intent.setData(Uri.parse("market://details?id=com.caltabex.photo.duplicatephotoremover.duplicatephotofinder.duplicatephotofixer"));

                    try {
                        if (intent.resolveActivity(MainActivity.this.getPackageManager()) != null) {
                            MainActivity.this.startActivity(intent);
                        } else {
                            ToastHelper.showToast(R.string.google_play_not_found);
                        }
                    } catch (Exception ignored) {
                    }

                }
            });
            // true tells onBackPressed that the dialog took over the back press.
            return true;
        } else {
            return false;
        }
    }

    public void showStorageUsage(long totalSpace, long freeSpace, long retainedSpace, long quota) {
        BidiFormatter instance = BidiFormatter.getInstance();
        // Despite its name this holds the used amount formatted from quota; BidiFormatter wraps
        // both sizes so the "used/total" text keeps its order in right-to-left locales.
        String available = instance.unicodeWrap(Formatter.formatShortFileSize(this, quota));
        String total = instance.unicodeWrap(Formatter.formatShortFileSize(this, totalSpace));
        // Float math gives the used share as a whole percent, truncated: 24 GB of 32 GB gives 75,
        // and 24.9 GB of 32 GB gives 77 rather than 78.
        int percentage = (int) (100.0F * (float) quota / (float) totalSpace);
        this.updateArcProgress(percentage);
        binding.storageUsedText.setText(available + "/" + total);
        binding.storagePercentText.setText(String.valueOf(percentage));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // The collected flag on the shared DuplicateFinder is reset on entry and again when
        // leaving through back.
        DuplicateFinder.getInstance().setCollected(false);
        // The result is ignored; a grant from this prompt starts nothing, because pendingScanType
        // is still -1.
        this.checkStoragePermission();
    }

    @Override
    protected void setupListeners() {

    }

    @Override
    public boolean onToolbarItemSelected(MenuItem item) {
        // Items not listed fall through to the base class handler.
        switch (item.getItemId()) {
            case R.id.menu_rate_us:
                FileUtils.openPlayStore(this, this.getPackageName());
                return true;
            case R.id.menu_share_us:
                FileUtils.shareApp(this);
                return true;
            case R.id.menu_more_tools:
                Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID");
                this.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                return true;
            case R.id.menu_no_ad:
                FileUtils.openPlayStore(this, "com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro");
                return true;
            default:
                return super.onToolbarItemSelected(item);
        }
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.viewTitle.toolbar;
    }

    @Override
    protected String getTitleText() {
        return this.getString(R.string.app_name);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void readIntent() {

    }

    public void onAppAdClick(View view) {
        FileUtils.openPlayStore(this, this.adPackage);
    }

    @Override
    public void onBackPressed() {
        if (!this.showRateDialog()) {
            DuplicateFinder.getInstance().setCollected(false);
            super.onBackPressed();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, the read permission, decides between continuing and showing the
        // toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Value 0 is the pending image scan and resumes it with the same argument as
            // onScanImageClick; pendingScanType is not reset afterwards.
            switch (this.pendingScanType) {
                case 0:
                    Navigator.openFastAnimation(this, 1);
                    break;
                default:
                    return;
            }
        } else {
            ToastHelper.showToast(this, R.string.storage_permission);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding the models on each resume refreshes the gauge after files were deleted on
        // other screens.
        this.loadArcModels();
        this.updateAdBanner();
    }

    public void onScanImageClick(View view) {
        boolean permitted = this.checkStoragePermission();
        if (permitted) {
            // With permission already held the scan opens at once; otherwise the request is
            // remembered for onRequestPermissionsResult.
            Navigator.openFastAnimation(this, 1);
        } else {
            this.pendingScanType = 0;
        }

    }
}
