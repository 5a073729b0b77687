package com.caltabex.photo.startup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.provider.DocumentFile;
import android.webkit.MimeTypeMap;

import com.caltabex.photo.DuplicateApplication;
import com.caltabex.photo.duplicatephotoremover.duplicatephotofinder.duplicatephotofixer.R;
import com.caltabex.photo.model.ScanResult;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers for files, the SD card, store pages and sharing.
 */
public class FileUtils {

    /**
     * Opens the store page of a package: the market link first, the web page when nothing
     * resolves it.
     */
    public static void openPlayStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        context.startActivity(intent);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.app_name)));
    }

    public static void shareFile(Context context, File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType == null ? "*/*" : mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, file.getName()));
    }

    /**
     * 1 is images and 3 videos; any other type falls back to images.
     */
    public static String getTypeName(int type) {
        return DuplicateApplication.getInstance().getString(type == 3 ? R.string.videos : R.string.images);
    }

    /**
     * Sizes below 1024 bytes in B, above that in KB, MB or GB with one decimal: 1536 gives "1.5 KB".
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    public static boolean isSameBytes(File f1, File f2) throws IOException {
        if (f1.length() != f2.length()) {
            return false;
        }
        return Arrays.equals(readAll(f1), readAll(f2));
    }

    private static byte[] readAll(File file) throws IOException {
        byte[] data = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            readFully(in, data, 0, data.length);
        } finally {
            in.close();
        }
        return data;
    }

    /**
     * Reads exactly len bytes, or throws EOFException when the stream ends first.
     */
    public static void readFully(InputStream in, byte[] buffer, int offset, int len) throws IOException {
        while (len > 0) {
            int read = in.read(buffer, offset, len);
            if (read < 0) {
                throw new EOFException();
            }
            offset += read;
            len -= read;
        }
    }

    /**
     * Skips exactly count bytes, or throws EOFException when the stream ends first.
     */
    public static void skipFully(InputStream in, long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                if (in.read() < 0) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            count -= skipped;
        }
    }

    /**
     * The last search's size-keyed groups for the file's extension, or null when there is none.
     */
    public static HashMap<Long, ArrayList<File>> getSizeGroups(String type, File file) {
        ScanResult results = DuplicateFinder.getInstance().getResults();
        if (results == null) {
            return null;
        }
        String name = file.getName();
        if (name.endsWith(".3gp")) return results.getThreeGpGroups();
        if (name.endsWith(".mp4")) return results.getMp4Groups();
        if (name.endsWith(".mkv")) return results.getMkvGroups();
        if (name.endsWith(".webm")) return results.getWebmGroups();
        if (name.endsWith(".jpg")) return results.getJpgGroups();
        if (name.endsWith(".jpeg")) return results.getJpegGroups();
        if (name.endsWith(".png")) return results.getPngGroups();
        if (name.endsWith(".bmp")) return results.getBmpGroups();
        if (name.endsWith(".gif")) return results.getGifGroups();
        return null;
    }

    /**
     * Roots of the removable volumes: each one's app files directory cut at "/Android".
     */
    private static List<String> getRemovableRoots(Context context) {
        List<String> roots = new ArrayList<>();
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir != null && Environment.isExternalStorageRemovable(dir)) {
                roots.add(dir.getPath().split("/Android")[0]);
            }
        }
        return roots;
    }

    /**
     * True when a removable volume is mounted besides primary storage.
     */
    public static boolean hasRemovableSdCard() {
        return !getRemovableRoots(DuplicateApplication.getInstance()).isEmpty();
    }

    public static boolean isSdCardFile(File file, Context context) {
        for (String root : getRemovableRoots(context)) {
            if (file.getPath().startsWith(root + "/")) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for a document-tree URI of a removable volume: its tree id names that volume, as
     * "1234-5678:" does for /storage/1234-5678.
     */
    public static boolean isSdCardUri(Uri uri) {
        if (uri == null || !"com.android.externalstorage.documents".equals(uri.getAuthority())) {
            return false;
        }
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 2 || !"tree".equals(segments.get(0))) {
            return false;
        }
        String volume = segments.get(1).split(":")[0];
        for (String root : getRemovableRoots(DuplicateApplication.getInstance())) {
            if (new File(root).getName().equals(volume)) {
                return true;
            }
        }
        return false;
    }

    public static void requestSdCardAccess(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 100);
    }

    /**
     * The document of an SD-card file under the saved sdCardUri tree, or null when the tree or a
     * step of the path is missing.
     */
    public static DocumentFile findSdCardDocument(String type, File file, boolean isDirectory, Context context) {
        String treeUri = PreferenceHelper.getInstance().getString("sdCardUri", "");
        if (treeUri.equals("")) {
            return null;
        }
        for (String root : getRemovableRoots(context)) {
            if (file.getPath().startsWith(root + "/")) {
                DocumentFile document = DocumentFile.fromTreeUri(context, Uri.parse(treeUri));
                for (String part : file.getPath().substring(root.length() + 1).split("/")) {
                    if (document == null) {
                        return null;
                    }
                    document = document.findFile(part);
                }
                return document;
            }
        }
        return null;
    }

    /**
     * Deletes one file: from API 21 through the SD-card tree when it lies on a removable volume,
     * else directly.
     */
    public static void deleteFile(Context context, File file, String type) {
        if (Build.VERSION.SDK_INT >= 21 && isSdCardFile(file, context)) {
            DocumentFile document = findSdCardDocument(type, file, false, context);
            if (document != null) {
                document.delete();
            }
        } else {
            file.delete();
        }
    }
}
