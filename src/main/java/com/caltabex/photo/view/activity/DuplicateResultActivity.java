/*
 * Lists groups of duplicate files for one scan type and deletes the files the user checks.
 * initViews takes the item list from DuplicateFinder for the type in the intent, or goes straight
 * to the result screen when the list is empty. The adapter reports checkbox changes through
 * onSelectionChanged, which refreshes the count-and-size summary. Deleting first asks for
 * confirmation and may need SD card tree access, granted through onActivityResult. It then removes
 * the checked rows from the list and hands their files to a background DeleteTask, whose count is
 * shown on the delete result screen.
 */
package com.caltabex.photo.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.caltabex.photo.DuplicateApplication;
import com.caltabex.photo.callback.SelectionListener;
import com.caltabex.photo.databinding.ResultListBinding;
import com.caltabex.photo.duplicatephotoremover.duplicatephotofinder.duplicatephotofixer.R;
import com.caltabex.photo.model.ScanItem;
import com.caltabex.photo.startup.DuplicateFinder;
import com.caltabex.photo.startup.FileUtils;
import com.caltabex.photo.startup.Logger;
import com.caltabex.photo.startup.Navigator;
import com.caltabex.photo.startup.PreferenceHelper;
import com.caltabex.photo.startup.ToastHelper;
import com.caltabex.photo.view.adapter.DuplicateAdapter;
import com.caltabex.photo.view.activity.base.BaseActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class DuplicateResultActivity extends BaseActivity<ResultListBinding> implements SelectionListener {
    private DuplicateAdapter adapter;
    /**
     * This is a mixed list: Integer entries are group headers and ScanItem entries are files. The
     * same list object is handed to the adapter and read by DeleteTask's worker thread.
     */
    private ArrayList<Object> items;
    private int type;
    /**
     * The field is volatile because the UI thread sets it on back press while DeleteTask's
     * background thread reads it to stop deleting early.
     */
    private volatile boolean backPressed = false;

    @Override
    public void onSelectionChanged() {
        updateSummary();
    }

    /**
     * The loop walks the whole list and skips Integer headers. An empty list, or one holding only
     * headers, returns true.
     */
    private boolean noneChecked() {
        boolean none = true;
        for (Object item : this.items) {
            if (item instanceof ScanItem && ((ScanItem) item).isSelected()) {
                none = false;
            }
        }
        return none;
    }

    @Override
    protected Toolbar getToolbar() {
        return this.binding.viewTitle.toolbar;
    }

    @Override
    protected String getTitleText() {
        // Type 1, type 2 and any unknown value all give the image title; only type 3 gives the
        // video title.
        switch (this.type) {
            case 1:
                return getString(R.string.scan_image_file);
            case 2:
            default:
                return getString(R.string.scan_image_file);
            case 3:
                return getString(R.string.scan_video_file);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_duplicate_result;
    }

    @Override
    protected void readIntent() {
        // The type defaults to 1 when the extra is missing, which shows the image title.
        this.type = getIntent().getIntExtra("type", 1);
    }

    @Override
    protected void setupListeners() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        this.items = DuplicateFinder.getInstance().getItems(this.type);
        // With nothing to list, the result screen opens with a fixed message and finish() removes
        // this screen. Back from the result screen therefore skips the empty list.
        if (this.items.size() == 0) {
            Navigator.openDeleteResult(this, FileUtils.getTypeName(this.type), "No Duplicate Photos Found");
            finish();
            return;
        }
        // The adapter gets the type as the String from FileUtils.getTypeName and compares it with
        // the images and videos resource strings.
        this.adapter = new DuplicateAdapter(this, FileUtils.getTypeName(this.type), this.items, this);
        this.binding.resultList.setLayoutManager(new LinearLayoutManager(this));
        this.binding.resultList.setAdapter(this.adapter);
        updateSummary();
    }

    /**
     * removeCheckedItems runs first on the UI thread, so the checked rows are gone from the list
     * and summary before any file is deleted.
     */
    public void startDeleteTask() {
        ArrayList<File> failedFiles = new ArrayList<>();
        executeDeleteTask(FileUtils.getTypeName(this.type), removeCheckedItems(), failedFiles);
    }

    public void executeDeleteTask(String type, ArrayList<File> files, ArrayList<File> extraFiles) {
        // AsyncTask.execute has to be called from the UI thread; onPreExecute then shows the
        // loading view before the background work begins.
        new DeleteTask(type, files, extraFiles).execute(new Void[0]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK for request code 0, the row at the adapter's last tapped position is
        // dropped. The bounds check skips -1, which is the value before any tap, and positions
        // past the end.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            int selectedPosition = this.adapter.getSelectedPosition();
            if (selectedPosition >= 0 && selectedPosition < this.items.size()) {
                this.items.remove(selectedPosition);
            }
            if (this.adapter != null) {
                this.adapter.setItems(this.items);
            }
            updateSummary();
        }
        // Result of the SD card access request
        if (requestCode == 100 && resultCode == RESULT_OK) {
            boolean deleteFlag = false;
            if (data != null) {
                Uri treeUri = data.getData();
                if (Build.VERSION.SDK_INT >= 19 && DuplicateApplication.getInstance() != null) {
                    // The returned flags are masked down to the read and write grant bits, which
                    // is what takePersistableUriPermission accepts, so access to the tree lasts
                    // beyond this process.
                    DuplicateApplication.getInstance().getContentResolver().takePersistableUriPermission(treeUri, data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                }
                // Only a URI that FileUtils accepts as an SD card root is stored and allows
                // deletion. Otherwise the stored URI and the permission flag are cleared, and the
                // user has to press delete again.
                if (FileUtils.isSdCardUri(treeUri)) {
                    PreferenceHelper.getInstance().putString("sdCardUri", treeUri.toString());
                    PreferenceHelper.getInstance().putBoolean("storagePermission", true);
                    deleteFlag = true;
                } else {
                    ToastHelper.showToast(this, "Please Select Right SD Card.");
                    PreferenceHelper.getInstance().putString("sdCardUri", "");
                    PreferenceHelper.getInstance().putBoolean("storagePermission", false);
                }
            } else {
                // With no data returned, the stored URI is cleared and nothing is deleted.
                ToastHelper.showToast(this, "Please Select Right SD Card.");
                PreferenceHelper.getInstance().putString("sdCardUri", "");
            }
            if (deleteFlag) {
                startDeleteTask();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The flag is set after super has handled the back press. A running DeleteTask sees it at
        // its next check and leaves the remaining files alone.
        this.backPressed = true;
    }

    public void onDeleteClick(View v) {
        // The guard also catches a list that holds only group headers.
        if (noneChecked()) {
            ToastHelper.showToast("Cannot delete, all items are unchecked");
            return;
        }
        AlertDialog.Builder confirmDialog = new AlertDialog.Builder(this);
        confirmDialog.setTitle(R.string.delete_title);
        confirmDialog.setMessage(R.string.are_you_sure_to_delete);
        confirmDialog.setNegativeButton(R.string.cancel, null);
        // Deletion starts at once below API 21, when an SD card URI is already stored, or when no
        // removable card is present. Otherwise access is requested, and deletion continues from
        // onActivityResult with request code 100.
        confirmDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Ask for SD card access first when it is needed and not yet granted
                if (Build.VERSION.SDK_INT < 21 || !PreferenceHelper.getInstance().getString("sdCardUri", "").equals("") || !FileUtils.hasRemovableSdCard()) {
                    DuplicateResultActivity.this.startDeleteTask();
                } else {
                    FileUtils.requestSdCardAccess(DuplicateResultActivity.this);
                }
            }
        });
        confirmDialog.show();
    }

    public void updateSummary() {
        // An empty list leaves the previous summary text unchanged. Only checked files that still
        // exist are counted. For example, checked files of 1024 and 2048 bytes give "(2 File(s), "
        // plus formatSize(3072) plus " size)".
        if (this.items.size() != 0) {
            long deleteSize = 0;
            int deleteCount = 0;
            Iterator<Object> it = this.items.iterator();
            while (it.hasNext()) {
                Object item = it.next();
                if ((item instanceof ScanItem) && ((ScanItem) item).isSelected() && ((ScanItem) item).getFile().exists()) {
                    deleteCount++;
                    deleteSize += ((ScanItem) item).getFile().length();
                }
            }
            this.binding.deleteSizeText.setText("(" + String.valueOf(deleteCount) + " File(s), " + FileUtils.formatSize(deleteSize) + " size)");
        }
    }

    private ArrayList<File> removeCheckedItems() {
        ArrayList<File> files = new ArrayList<>();
        // The loop runs from the end so that removing index i does not shift the lower indices
        // still to be visited. The returned files are therefore in reverse list order. Group
        // header entries stay even when all their files are removed.
        for (int index = this.items.size() - 1; index >= 0; index--) {
            if (this.items.get(index) instanceof ScanItem) {
                ScanItem item = (ScanItem) this.items.get(index);
                if (item.isSelected()) {
                    try {
                        this.items.remove(index);
                        files.add(item.getFile());
                    } catch (Exception e) {
                        Logger.logErrorMessage(Log.getStackTraceString(e));
                    }
                }
            }
        }
        if (this.adapter != null) {
            // The adapter is handed the same, already edited list, so every row is redrawn.
            this.adapter.setItems(this.items);
        }
        updateSummary();
        return files;
    }

    /**
     * Deletes the given files off the UI thread and reports how many were deleted to the result
     * screen.
     */
    private class DeleteTask extends AsyncTask {
        ArrayList<File> extraFiles;
        ArrayList<File> files;
        /**
         * showResult uses this reference to check that the activity still exists and is not
         * finishing before it navigates.
         */
        private final WeakReference<DuplicateResultActivity> activityRef;
        String scanType;

        public DeleteTask(String type, ArrayList<File> files, ArrayList<File> arrayList) {
            this.scanType = type;
            this.files = files;
            this.extraFiles = arrayList;
            this.activityRef = new WeakReference<>(DuplicateResultActivity.this);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return deleteFiles((Void[]) params);
        }

        protected Integer deleteFiles(Void... params) {
            // Returning 1 makes showResult report 0 files removed.
            if (this.scanType == null || DuplicateResultActivity.this.items == null) {
                return 1;
            }
            Iterator<File> it = this.files.iterator();
            // Count stays one past the number of files deleted, and showResult subtracts 1. For
            // example, three deleted files return 4 and show "3 File Removed".
            int count = 1;
            while (true) {
                int count2 = count;
                // backPressed is checked before each file, so a back press leaves the remaining
                // files undeleted.
                if (it.hasNext() && !DuplicateResultActivity.this.backPressed) {
                    count = deleteFile(it.next()) ? count2 + 1 : count2;
                } else {
                    return Integer.valueOf(count2);
                }
            }
        }

        /**
         * True only when the file was found in its size group and deleted.
         */
        private boolean deleteFile(File fileToDelete) {
            boolean deleted = false;
            // The file is deleted only when an entry with the same path is found in the group that
            // FileUtils.getSizeGroups returns for its length. Otherwise the result is false.
            HashMap<Long, ArrayList<File>> groupFileList = FileUtils.getSizeGroups(this.scanType, fileToDelete);
            if (groupFileList != null) {
                ArrayList<File> dupFiles = groupFileList.get(Long.valueOf(fileToDelete.length()));
                if (dupFiles != null && dupFiles.size() > 0) {
                    int index = 0;
                    // index is not advanced after a removal because remove shifts the next entry
                    // into the same slot. backPressed can also stop the scan of the group part way
                    // through.
                    while (index < dupFiles.size() && !DuplicateResultActivity.this.backPressed) {
                        if (dupFiles.get(index).getPath().equals(fileToDelete.getPath())) {
                            File item = dupFiles.get(index);
                            // From API 21, files on the SD card are deleted through their
                            // document (FileUtils.findSdCardDocument) instead of File.delete.
                            if (Build.VERSION.SDK_INT < 21 || !FileUtils.isSdCardFile(item, DuplicateApplication.getInstance())) {
                                try {
                                    deleted = item.delete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    // If findSdCardDocument throws or returns null, the exception
                                    // is caught and the file counts as not deleted.
                                    deleted = FileUtils.findSdCardDocument(this.scanType, item, false, DuplicateResultActivity.this).delete();
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                            // The matching entry leaves the group list whether or not the delete
                            // succeeded.
                            dupFiles.remove(index);
                            continue;
                        }
                        index++;
                    }
                }
            }
            return deleted;
        }

        @Override
        protected void onPostExecute(Object result) {
            // This runs on the UI thread with the Integer that deleteFiles returned.
            showResult((Integer) result);
        }

        protected void showResult(Integer count) {
            try {
                // Navigation is skipped when the activity has been collected or is finishing, for
                // example after a back press.
                if (this.activityRef.get() != null && !this.activityRef.get().isFinishing()) {
                    this.activityRef.get().hideLoading();
                    Navigator.openDeleteResult(DuplicateResultActivity.this, FileUtils.getTypeName(DuplicateResultActivity.this.type), String.valueOf(count.intValue() - 1) + "\nFile Removed");
                }
            } catch (Exception e) {
                Logger.logErrorMessage(Log.getStackTraceString(e));
            }
        }

        @Override
        protected void onPreExecute() {
            // This runs on the UI thread before deleteFiles starts on the background thread.
            DuplicateResultActivity.this.showLoading();
        }
    }
}
