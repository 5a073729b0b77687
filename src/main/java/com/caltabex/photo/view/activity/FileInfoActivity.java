/*
 * Shows one scanned file, read from the "type" and "info" intent extras, with its name, size, path
 * and a preview, and offers open, share and delete actions. The type string is compared with
 * localized string resources to choose the placeholder, the title, the preview and the viewer
 * intent. placeholderResId is assigned only in getTitleText, so the preview placeholder is
 * meaningful only once the title has been resolved; for other types it stays 0. Deleting goes
 * through a confirmation dialog, then an optional SD card access request answered in
 * onActivityResult, then a background delete that reports to the caller and to a result screen.
 */
package com.caltabex.photo.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.caltabex.photo.DuplicateApplication;
import com.caltabex.photo.databinding.FileDetailBinding;
import com.caltabex.photo.duplicatephotoremover.duplicatephotofinder.duplicatephotofixer.R;
import com.caltabex.photo.model.ScanItem;
import com.caltabex.photo.startup.FileUtils;
import com.caltabex.photo.startup.Logger;
import com.caltabex.photo.startup.Navigator;
import com.caltabex.photo.startup.PreferenceHelper;
import com.caltabex.photo.startup.ToastHelper;
import com.caltabex.photo.view.activity.base.BaseActivity;

import java.io.File;

public class FileInfoActivity extends BaseActivity<FileDetailBinding> {
    /**
     * Comes from a serialized intent extra; if the extra is absent this stays null and
     * bindFileInfo throws a NullPointerException on its first line.
     */
    private ScanItem fileItem;
    private int placeholderResId;
    private String fileType;

    private void bindFileInfo() {
        this.binding.fileNameText.setText(this.fileItem.getFile().getName());
        // File.length() returns 0 for a file that no longer exists, so a vanished file shows a
        // zero size instead of failing.
        this.binding.sizeText.setText(FileUtils.formatSize(this.fileItem.getFile().length()));
        this.binding.pathText.setText(this.fileItem.getFile().getPath());
        this.loadPreview();
    }

    private void loadPreview() {
        // fileType is dereferenced here, so a null type throws; only the images and videos labels
        // get a real thumbnail, and every other type shows the static placeholder.
        if (!this.fileType.equals(this.getString(R.string.images)) && !this.fileType.equals(this.getString(R.string.videos))) {
            this.binding.headerImage.setImageResource(this.placeholderResId);
        } else {
            this.loadThumbnail();
        }
    }

    private void loadThumbnail() {
        try {
            // The same resource serves as the placeholder while loading and as the fallback on a
            // decode error, so a broken image or video still shows its type icon. Exceptions
            // thrown while starting the load are only logged.
            Glide.with(this).load(this.fileItem.getFile().getPath()).apply(new RequestOptions().placeholder(this.placeholderResId).error(this.placeholderResId)).into(this.binding.headerImage);
        } catch (Exception ex) {
            Logger.logErrorMessage(Log.getStackTraceString(ex));
        }

    }

    /**
     * The delete runs on the thread pool while the loading view is shown. The UI steps then run on
     * the main thread in a fixed order. setResult(RESULT_OK) must come before the back press
     * finishes this screen, or the caller will not receive it.
     */
    private void deleteFile() {
        (new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // showLoading runs on the main thread before the background work starts;
                // hideLoading in onPostExecute is its matching call.
                FileInfoActivity.this.showLoading();
            }

            @Override
            protected Void doInBackground(Void... params) {
                // Runs off the main thread and its outcome is not returned; onPostExecute judges
                // success afterwards by whether the file still exists.
                FileUtils.deleteFile(FileInfoActivity.this, FileInfoActivity.this.fileItem.getFile(), FileInfoActivity.this.fileType);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                FileInfoActivity.this.hideLoading();
                FileInfoActivity.this.setResult(RESULT_OK);
                FileInfoActivity.this.onBackPressed();
                // One file at most is removed from this screen: 1 once it is gone, else 0.
                Navigator.openDeleteResult(FileInfoActivity.this, FileInfoActivity.this.fileType, (FileInfoActivity.this.fileItem.getFile().exists() ? "0" : "1") + "\nFile Removed");
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Every displayed value is read from fileItem here, so this relies on readIntent having
        // stored the extras first.
        this.bindFileInfo();
    }

    @Override
    protected void setupListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_info;
    }

    @Override
    protected Toolbar getToolbar() {
        return this.binding.viewTitle.toolbar;
    }

    @Override
    protected String getTitleText() {
        int resId;
        // The comparison starts from the resource string, so a null type falls through to the app
        // name here instead of throwing.
        if (this.getString(R.string.videos).equals(this.fileType)) {
            this.placeholderResId = R.drawable.video;
            resId = R.string.scan_video_file;
        } else if (this.getString(R.string.images).equals(this.fileType)) {
            this.placeholderResId = R.drawable.images;
            resId = R.string.scan_image_file;
        } else {
            // For any other type placeholderResId keeps its default of 0.
            resId = R.string.app_name;
        }

        return this.getString(resId);
    }

    @Override
    protected void readIntent() {
        this.fileType = this.getIntent().getStringExtra("type");
        this.fileItem = (ScanItem) this.getIntent().getSerializableExtra("info");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code this screen handles for the SD card picker; other codes and
        // cancelled picks do nothing here.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            boolean granted = false;
            if (data != null) {
                Uri fullSDPath = data.getData();
                // Persistable URI permissions exist from API 19; taking one keeps the granted
                // access after the app restarts.
                if (Build.VERSION.SDK_INT >= 19 && DuplicateApplication.getInstance() != null) {
                    // keep only the read/write grant flags
                    int takeFlags = data.getFlags();
                    takeFlags &= 3;
                    DuplicateApplication.getInstance().getContentResolver().takePersistableUriPermission(fullSDPath, takeFlags);
                }

                // Only a URI that FileUtils recognises as the SD card is stored for later deletes
                // and marks storage permission as granted; anything else clears the stored URI, so
                // the next delete asks again.
                if (FileUtils.isSdCardUri(fullSDPath)) {
                    PreferenceHelper.getInstance().putString("sdCardUri", fullSDPath.toString());
                    PreferenceHelper.getInstance().putBoolean("storagePermission", true);
                    granted = true;
                } else {
                    ToastHelper.showToast(this, "Please Select Right SD Card.");
                    PreferenceHelper.getInstance().putString("sdCardUri", "");
                    PreferenceHelper.getInstance().putBoolean("storagePermission", false);
                }
            } else {
                // With no returned data only the stored URI is cleared; storagePermission keeps
                // whatever value it had before.
                ToastHelper.showToast(this, "Please Select Right SD Card.");
                PreferenceHelper.getInstance().putString("sdCardUri", "");
            }

            // The delete resumes on its own only after a valid SD card URI was stored.
            if (granted) {
                this.deleteFile();
            }
        }

    }

    public void onDeleteFileClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The two newlines put a blank line between the file name and the warning text.
        builder.setMessage(this.fileItem.getFile().getName() + "\n" + "\n" + this.getString(R.string.delete_content));
        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // On API 21 and later, with a removable card present and no SD card URI stored yet
                // (both the default and the value written after a wrong pick are empty), access is
                // requested first and the delete waits for onActivityResult; otherwise it starts
                // at once.
                if (Build.VERSION.SDK_INT >= 21 && PreferenceHelper.getInstance().getString("sdCardUri", "").equals("") && FileUtils.hasRemovableSdCard()) {
                    FileUtils.requestSdCardAccess(FileInfoActivity.this);
                } else {
                    FileInfoActivity.this.deleteFile();
                }

            }
        });
        // A null listener makes Cancel just dismiss the dialog.
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    public void onOpenFileClick(View view) {
        try {
            Intent viewIntent;
            Intent intent;
            if (this.fileType.equals(this.getString(R.string.audios))) {
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                File file = new File(this.fileItem.getFile().getPath());
                // A missing audio file is ignored without feedback, while the video and other
                // branches go ahead without this check.
                if (!file.exists()) {
                    return;
                }

                Uri photoUri;
                // Below API 24 a file URI is handed to the player directly; from 24 on, apps
                // targeting it get FileUriExposedException for file URIs, so a FileProvider
                // content URI is used with flag 1, FLAG_GRANT_READ_URI_PERMISSION.
                if (Build.VERSION.SDK_INT < 24) {
                    photoUri = Uri.fromFile(file);
                    intent.setDataAndType(photoUri, "audio/*");
                } else {
                    photoUri = FileProvider.getUriForFile(DuplicateApplication.getInstance(), "com.caltabex.photo.duplicatephotoremover.duplicatephotofinder.duplicatephotofixer.fileProvider", file);
                    this.grantUriPermission(this.getPackageName(), photoUri, 1);
                    intent.setDataAndType(photoUri, "audio/*");
                    intent.setFlags(1);
                }

                // The chooser lets the user pick a player each time.
                intent = Intent.createChooser(intent, "Complete action using");
            } else if (this.fileType.equals(this.getString(R.string.videos))) {
                viewIntent = new Intent(Intent.ACTION_VIEW);
                Uri videoUri = Build.VERSION.SDK_INT < 24 ? Uri.fromFile(this.fileItem.getFile()) : FileProvider.getUriForFile(DuplicateApplication.getInstance(), "com.caltabex.photo.duplicatephotoremover.duplicatephotofinder.duplicatephotofixer.fileProvider", this.fileItem.getFile());
                viewIntent.setDataAndType(videoUri, "video/*");
                viewIntent.setFlags(1);
                intent = Intent.createChooser(viewIntent, "Complete action using");
            } else {
                Uri fileUri;
                if (Build.VERSION.SDK_INT < 24) {
                    fileUri = Uri.fromFile(this.fileItem.getFile());
                    viewIntent = new Intent(Intent.ACTION_VIEW);
                    MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                    viewIntent.setDataAndType(fileUri, mimeTypeMap.hasExtension(MimeTypeMap.getFileExtensionFromUrl(fileUri.toString())) ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(fileUri.toString())) : "*/*");
                    this.startActivity(viewIntent);
                    return;
                }

                viewIntent = new Intent(Intent.ACTION_VIEW);
                fileUri = FileProvider.getUriForFile(DuplicateApplication.getInstance(), "com.caltabex.photo.duplicatephotoremover.duplicatephotofinder.duplicatephotofixer.fileProvider", this.fileItem.getFile());
                this.grantUriPermission(this.getPackageName(), fileUri, 1);
                viewIntent.setType("*/*");
                viewIntent.setData(Build.VERSION.SDK_INT < 24 ? Uri.fromFile(this.fileItem.getFile()) : fileUri);
                viewIntent.setFlags(1);
                intent = Intent.createChooser(viewIntent, "Complete action using");
            }

            this.startActivity(intent);
        } catch (Exception ex) {
            // Failures such as no app able to handle the intent, or FileProvider rejecting a path
            // outside its configured roots, are logged and the screen stays as it is.
            Logger.logDebug("DuplicatePhoto item clicked: " + ex.getLocalizedMessage());
        }

    }

    public void onShareClick(View view) {
        // Sharing is left entirely to FileUtils.shareFile with the raw File.
        FileUtils.shareFile(this, this.fileItem.getFile());
    }
}
