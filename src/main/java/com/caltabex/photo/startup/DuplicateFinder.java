/*
 * Finds duplicate image and video files on device storage and turns them into a flat list for
 * display. collectFiles walks primary external storage and any extra storage roots, sorting files
 * by name suffix into the per-type lists of filesByType. startSearch then runs a ScanTask on a
 * thread pool: for each type it groups files by size, keeps the files whose content matches
 * another file, and stores these size-keyed maps in a fresh ScanResult. getItems and
 * getCategoryItems split each size list into sets of identical files and flatten them into
 * numbered headers followed by ScanItems. The single instance keeps filesByType and results
 * between calls, so collectFiles must run before startSearch, and startSearch before getItems.
 */
package com.caltabex.photo.startup;

import android.os.Build;
import android.os.Environment;
import android.support.v4.os.EnvironmentCompat;
import android.util.Log;

import com.caltabex.photo.DuplicateApplication;
import com.caltabex.photo.callback.ScanCallback;
import com.caltabex.photo.duplicatephotoremover.duplicatephotofinder.duplicatephotofixer.R;
import com.caltabex.photo.model.ScanItem;
import com.caltabex.photo.model.ScanResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DuplicateFinder {

    /**
     * Replaced by each startSearch call and used only there.
     */
    private ThreadPoolExecutor executor;
    /**
     * Becomes true only after a finished collectFiles; while it is true, collectFiles skips the
     * walk and reports completion with the lists it already has.
     */
    private boolean collected = false;
    /**
     * Replaced by each startSearch and filled by its task; while it is still null,
     * getCategoryItems returns an empty list.
     */
    private ScanResult results;
    /**
     * Maps a type key from the app's string resources to the files found with that suffix;
     * collectFiles creates it, categorizeFile fills it and findDuplicatesByType reads it.
     */
    private HashMap<String, ArrayList<File>> filesByType;

    /**
     * The JVM creates the one instance when InstanceHolder is first loaded, which happens on the
     * first getInstance call.
     */
    private DuplicateFinder() {
    }

    public static DuplicateFinder getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Flattens groups into one list: an Integer header numbered from 1, then one ScanItem per file
     * of that group, where a group is one set of identical files of a size. Example: {1024: [a, b],
     * 2048: [c, d, e]} gives [1, a, b, 2, c, d, e], and {4096: [a, b, c, d]} with a==b and c==d
     * gives [1, a, b, 2, c, d], with group order following HashMap iteration, which is not fixed.
     * A null or empty map yields an empty list, and empty groups get no header.
     */
    private ArrayList<Object> buildItems(HashMap<Long, ArrayList<File>> photoGroups) {
        int group = 1;
        ArrayList<Object> groups = new ArrayList<>();
        if (photoGroups != null && photoGroups.size() > 0) {
            List<ArrayList<File>> sameContentSets = new ArrayList<>();
            // Every size list is split by content first, so two sets of equal size but different
            // content become two separate groups.
            for (ArrayList<File> sizeList : photoGroups.values()) sameContentSets.addAll(splitBySameContent(sizeList));
            for (ArrayList<File> itemList : sameContentSets) {
                if (itemList != null && itemList.size() > 0) {
                    groups.add(group);
                    for (int index=0; index<itemList.size(); index++) {
                        File file = itemList.get(index);
                        ScanItem scanItem = new ScanItem();
                        scanItem.setFile(file);
                        // Only the first file of each group is set unselected here; the other
                        // files keep whatever ScanItem starts with.
                        if (index == 0) scanItem.setSelected(false );
                        groups.add(scanItem);
                    }
                    group++;
                }
            }
        }
        return groups;
    }

    /**
     * Splits one size's files into sets of identical files, each file compared with every set's
     * first file: [a, b, c, d] with a==b and c==d gives [[a, b], [c, d]]. A file that matches no
     * set, or whose compare fails, starts a set of its own. Null gives no sets.
     */
    private List<ArrayList<File>> splitBySameContent(ArrayList<File> files) {
        List<ArrayList<File>> sets = new ArrayList<>();
        if (files == null) return sets;
        for (File file : files) {
            ArrayList<File> match = null;
            // The loop stops at the first matching set, so each file joins exactly one set.
            for (int i = 0; i < sets.size() && match == null; i++) {
                try {
                    // A file is compared only with each set's first file, not with every member.
                    if (isSameContent(sets.get(i).get(0), file)) match = sets.get(i);
                } catch (IOException e) {
                    // A failed compare counts as no match for that set, and the search goes on
                    // with the next set.
                    Logger.logDebug("Splitting duplicates: " + e.getLocalizedMessage());
                }
            }
            if (match == null) {
                match = new ArrayList<>();
                sets.add(match);
            }
            match.add(file);
        }
        return sets;
    }

    /**
     * Returns files that match at least one other file of the same length, keyed by that length.
     * Because the key is the length alone, separate matching sets of equal size share one list:
     * a==b and c==d, all 4096 bytes, give {4096: [a, b, c, d]}; buildItems splits it into one
     * group per set. Null paths yield an empty map.
     */
    private HashMap<Long, ArrayList<File>> findDuplicates(String category, ArrayList<File> paths) {
        HashMap<Long, ArrayList<File>> duplicates = new HashMap<>();
        if (paths != null) {
            // Only sizes shared by at least two files reach the pair loop below.
            HashMap<Long, ArrayList<File>> sizeGroups = groupBySize(category, paths);
            List<Long> sizeKeys = new ArrayList<>(sizeGroups.keySet());
            for (int sizeIndex=0; sizeIndex<sizeKeys.size(); sizeIndex++) {
                ArrayList<File> group = sizeGroups.get(sizeKeys.get(sizeIndex));
                int itemCount = group.size();
                // Every ordered pair is compared, and each compare reads file data: a size group
                // of 4 files costs 4*3 = 12 compares.
                for (int i1=0; i1 < itemCount; ++i1) {
                    for (int i2=0; i2<itemCount; ++i2) {
                        try {
                            if (i1 != i2 && i1 < itemCount && i2 < itemCount) {
                                File originalPath = group.get(i1);
                                File duplicatePath = group.get(i2);
                                // Only originalPath is added on a match; its partner is added
                                // later, when it takes the i1 role. Example: [a, b, c] with a==b
                                // gives (a,b) adding a and (b,a) adding b, while c never matches,
                                // so the result is {size: [a, b]}.
                                if (isSameContent(originalPath, duplicatePath)) {
                                    if (duplicates.containsKey(originalPath.length())) {
                                        ArrayList<File> currentFileList = duplicates.get(originalPath.length());
                                        // A file that matches several others is still added only
                                        // once.
                                        if (!currentFileList.contains(originalPath)) {
                                            currentFileList.add(originalPath);
                                        }
                                    } else {
                                        ArrayList<File> fileList = new ArrayList<>();
                                        fileList.add(originalPath);
                                        duplicates.put(originalPath.length(), fileList);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Logger.logDebug("Looking for duplicates: " + e.getLocalizedMessage());
                        }
                    }
                }
            }
        }
        return duplicates;
    }

    /**
     * Walks directories depth first and hands each regular file to categorizeFile; a plain file
     * passed in is categorized directly.
     */
    private void scanFolder(File file) {
        if (file == null) return;
        if (file.isDirectory()) {
            // listFiles returns null for a directory that cannot be read, and such a folder is
            // skipped.
            File[] fileList = file.listFiles();
            if (fileList != null && fileList.length > 0) {
                for (File f : fileList) {
                    if (f != null) {
                        if (f.isDirectory()) {
                            scanFolder(f);
                        } else {
                            categorizeFile(f);
                        }
                    }
                }
            }
        } else if (file.isFile()) {
            categorizeFile(file);
        }
    }

    /**
     * A missing file or a length mismatch gives false. Files of at most 3000 bytes go to
     * FileUtils.isSameBytes, while larger ones are judged only by three 512-byte windows: start,
     * middle and end. For 10000 bytes these are 0-511, 5256-5767 and 9488-9999, so two large files
     * that differ only outside those windows count as equal.
     */
    private boolean isSameContent(File f1, File f2) throws IOException {
        if (!f1.exists()) {
            return false;
        }
        if (!f2.exists()) {
            return false;
        }
        long f1size = f1.length();
        long f2size = f2.length();
        if (f1size != f2size) {
            return false;
        }
        if (f1size <= 3000) {
            try {
                // Fichiers inferieur à 3ko
                return FileUtils.isSameBytes(f1, f2);
            } catch (IOException e) {
                // A failed small-file compare is printed and falls through to the final return
                // false.
                e.printStackTrace();
            }
        } else {
            if (f1.exists()) {
                try {
                    InputStream input_1 = new FileInputStream(f1);
                    InputStream input_2;
                    try {
                        input_2 = new FileInputStream(f2);
                    } catch (FileNotFoundException e) {
                        // The first stream is closed before rethrowing, so it does not stay open
                        // when the second file cannot be opened; the outer catch then logs the
                        // exception and the method returns false.
                        input_1.close();
                        throw e;
                    }
                    byte[] buffer_1 = new byte[512];
                    byte[] buffer_2 = new byte[512];
                    String f1data_0 = "";
                    String f1data_1 = "";
                    String f1data_2 = "";
                    String f2data_0 = "";
                    String f2data_1 = "";
                    String f2data_2 = "";
                    try {
                        // ISO-8859-1 turns each byte into one char, so every sampled byte counts.
                        // 1er info du fichier
                        FileUtils.readFully( input_1, buffer_1, 0, buffer_1.length);
                        f1data_0 = new String(buffer_1, StandardCharsets.ISO_8859_1);
                        // info du fichier milieu
                        FileUtils.skipFully(input_1, f1size/2 - 256);
                        FileUtils.readFully( input_1, buffer_1, 0, buffer_1.length);
                        f1data_1 = new String(buffer_1, StandardCharsets.ISO_8859_1);
                        // Each skip counts from the position after the previous read (f1size/2 + 768
                        // here), so this one lands on the last 512 bytes of the file.
                        FileUtils.skipFully(input_1, f1size - 512 - (f1size / 2 + 768));
                        FileUtils.readFully( input_1, buffer_1, 0, buffer_1.length);
                        f1data_2 = new String(buffer_1, StandardCharsets.ISO_8859_1);
                        // 1er info du fichier
                        FileUtils.readFully( input_2, buffer_2, 0, buffer_2.length);
                        f2data_0 = new String(buffer_2, StandardCharsets.ISO_8859_1);
                        // info du fichier milieu
                        FileUtils.skipFully(input_2, f2size/2 - 256);
                        FileUtils.readFully( input_2, buffer_2, 0, buffer_2.length);
                        f2data_1 = new String(buffer_2, StandardCharsets.ISO_8859_1);
                        FileUtils.skipFully(input_2, f2size - 512 - (f2size / 2 + 768));
                        FileUtils.readFully( input_2, buffer_2, 0, buffer_2.length);
                        f2data_2 = new String(buffer_2, StandardCharsets.ISO_8859_1);

                        // All three windows must match. Returning here still runs the finally
                        // block, which closes both streams.
                        if (f1data_0.equals(f2data_0) && f1data_1.equals(f2data_1) && f1data_2.equals(f2data_2)) {
                            Logger.logDebug("Files are equal");
                            return true;
                        } else {
                            Logger.logDebug("Files are not equal");
                        }
                        input_1.close();
                        input_2.close();
                    } catch (IOException e) {
                        // A failed read or skip is logged, and the method returns false.
                        Logger.logErrorMessage(Log.getStackTraceString(e));
                    } finally {
                        // Closing can throw IOException, and that is what the method's throws
                        // clause passes up; both callers catch it.
                        input_1.close();
                        input_2.close();
                    }
                } catch (FileNotFoundException e) {
                    Logger.logErrorMessage(Log.getStackTraceString(e));
                }
            }
        }
        return false;
    }

    /**
     * Returns null when the type has no list or when anything throws, including the case where
     * filesByType is still null because collectFiles has not run. A null stored in the results is
     * later read by buildItems as empty.
     */
    private HashMap<Long, ArrayList<File>> findDuplicatesByType(String type) {
        try {
            if (filesByType.get(type) != null) {
                return findDuplicates(type, filesByType.get(type));
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Buckets files by File.length(), which is 0 for a file that does not exist. Example: [a:1024,
     * b:1024, c:2048] gives {1024: [a, b]} once the single-file sizes are removed.
     */
    private HashMap<Long, ArrayList<File>> groupBySize(String category, ArrayList<File> paths) {
        HashMap<Long, ArrayList<File>> files = new HashMap<>();

        for (File f : paths) {
            long fileSize = f.length();
            if (files.containsKey(fileSize)) {
                files.get(fileSize).add(f);
            } else {
                ArrayList<File> fileList = new ArrayList<>();
                fileList.add(f);
                files.put(fileSize, fileList);
            }
        }

        // The keys are copied first so that entries can be removed from the map during the loop
        // without a ConcurrentModificationException.
        List<Long> sizeKeys = new ArrayList<>(files.keySet());

        // Sizes shared by a single file cannot hold duplicates
        for (int i=0; i<sizeKeys.size(); i++) {
            try {
                if (files.get(sizeKeys.get(i)).size() == 1) {
                    files.remove(sizeKeys.get(i));
                }
            } catch (Exception e) {
                Logger.logErrorMessage(Log.getStackTraceString(e));
            }
        }
        return files;
    }

    /**
     * Adds the file to the list for its name suffix, using a case-sensitive match, so "IMG.JPG" is
     * not matched. The first matching suffix decides, and the method returns right after it. A
     * file with any other suffix, or whose type has no list in filesByType, is dropped.
     */
    private void categorizeFile(File file) {
        String name = file.getName();
        Logger.logDebug( "Name : " + name);
        if (name.endsWith(".mp3")) {
            ArrayList<File> f = filesByType.get(getResourceString(R.string.mp3));
            if (f == null) return;
            f.add(file);
            return;
        }
        if (name.endsWith(".aac")) {
            ArrayList<File> f = filesByType.get(getResourceString(R.string.aac));
            if (f == null) return;
            f.add(file);
            return;
        }
        if (name.endsWith(".amr")) {
            ArrayList<File> f = filesByType.get(getResourceString(R.string.amr));
            if (f == null) return;
            f.add(file);
            return;
        }
        if (name.endsWith(".m4a")) {
            ArrayList<File> f = filesByType.get(getResourceString(R.string.m4a));
            if (f == null) return;
            f.add(file);
            return;
        }
        if (name.endsWith(".ogg")) {
            ArrayList<File> f = filesByType.get(getResourceString(R.string.ogg));
            if (f == null) return;
            f.add(file);
            return;
        }
        if (name.endsWith(".wav")) {
            ArrayList<File> f = filesByType.get(getResourceString(R.string.wav));
            if (f == null) return;
            f.add(file);
            return;
        }
        if (name.endsWith(".flac")) {
            ArrayList<File> f = filesByType.get(getResourceString(R.string.flac));
            if (f == null) return;
            f.add(file);
            return;
        }
        if (name.endsWith(".3gp")) {
            ArrayList<File> f = filesByType.get(getResourceString(R.string._3gp));
            if (f == null) return;
            f.add(file);
            return;
        }
        if (name.endsWith(".mp4")) {
            ArrayList<File> f = filesByType.get(getResourceString(R.string.mp4));
            if (f == null) return;
            f.add(file);
            return;
        }
        if (name.endsWith(".mkv")) {
            ArrayList<File> f = filesByType.get(getResourceString(R.string.mkv));
            if (f == null) return;
            f.add(file);
            return;
        }
        if (name.endsWith(".webm")) {
            ArrayList<File> f = filesByType.get(getResourceString(R.string.webm));
            if (f == null) return;
            f.add(file);
            return;
        }
        if (name.endsWith(".jpg")) {
            ArrayList<File> f = filesByType.get(getResourceString(R.string.jpg));
            if (f == null) return;
            f.add(file);
            return;
        }
        // A name ending in ".jpeg" does not end in ".jpg", so the two suffixes fill separate
        // lists.
        if (name.endsWith(".jpeg")) {
            ArrayList<File> f = filesByType.get(getResourceString(R.string.jpeg));
            if (f == null) return;
            f.add(file);
            return;
        }
        if (name.endsWith(".png")) {
            ArrayList<File> f = filesByType.get(getResourceString(R.string.png));
            if (f == null) return;
            f.add(file);
            return;
        }
        if (name.endsWith(".bmp")) {
            ArrayList<File> f = filesByType.get(getResourceString(R.string.bmp));
            if (f == null) return;
            f.add(file);
            return;
        }
        if (name.endsWith(".gif")) {
            ArrayList<File> f = filesByType.get(getResourceString(R.string.gif));
            if (f == null) return;
            f.add(file);
            return;
        }
        if (name.endsWith(".doc")) {
            ArrayList<File> f = filesByType.get(getResourceString(R.string.doc));
            if (f == null) return;
            f.add(file);
            return;
        }
        if (name.endsWith(".docx")) {
            ArrayList<File> f = filesByType.get(getResourceString(R.string.docx));
            if (f == null) return;
            f.add(file);
            return;
        }
        if (name.endsWith(".html")) {
            ArrayList<File> f = filesByType.get(getResourceString(R.string.html));
            if (f == null) return;
            f.add(file);
            return;
        }
        if (name.endsWith(".pdf")) {
            ArrayList<File> f = filesByType.get(getResourceString(R.string.pdf));
            if (f == null) return;
            f.add(file);
            return;
        }
        if (name.endsWith(".txt")) {
            ArrayList<File> f = filesByType.get(getResourceString(R.string.txt));
            if (f == null) return;
            f.add(file);
            return;
        }
        if (name.endsWith(".xml")) {
            ArrayList<File> f = filesByType.get(getResourceString(R.string.xml));
            if (f == null) return;
            f.add(file);
            return;
        }
        if (name.endsWith(".xlsx")) {
            ArrayList<File> f = filesByType.get(getResourceString(R.string.xlsx));
            if (f == null) return;
            f.add(file);
            return;
        }
        if (name.endsWith(".js")) {
            ArrayList<File> f = filesByType.get(getResourceString(R.string.js));
            if (f == null) return;
            f.add(file);
            return;
        }
        if (name.endsWith(".css")) {
            ArrayList<File> f = filesByType.get(getResourceString(R.string.css));
            if (f == null) return;
            f.add(file);
            return;
        }
        if (name.endsWith(".dat")) {
            ArrayList<File> f = filesByType.get(getResourceString(R.string.dat));
            if (f == null) return;
            f.add(file);
            return;
        }
        if (name.endsWith(".cache")) {
            ArrayList<File> f = filesByType.get(getResourceString(R.string.cache));
            if (f == null) return;
            f.add(file);
            return;
        }
        if (name.endsWith(".nomedia")) {
            ArrayList<File> f = filesByType.get(getResourceString(R.string.nomedia));
            if (f == null) return;
            f.add(file);
            return;
        }
        if (name.endsWith(".emptyshow")) {
            ArrayList<File> f = filesByType.get(getResourceString(R.string.emptyshow));
            if (f == null) return;
            f.add(file);
            return;
        }
    }

    /**
     * Fills the shared ScanResult for one category, which is compared with the literals "Videos"
     * and "Images"; any other category leaves the results untouched.
     */
    private class ScanTask implements Runnable {

        public String category;
        /**
         * This is the same object that startSearch stores in the outer results field, so the
         * setters below change what getCategoryItems reads.
         */
        private ScanResult results;

        ScanTask(String category, ScanResult results) {
            this.category = category;
            this.results = results;
        }

        @Override
        public void run() {
            if (category.equals("Videos")) {
                results.setThreeGpGroups(findDuplicatesByType("3gp"));
                results.setMp4Groups(findDuplicatesByType("mp4"));
                results.setMkvGroups(findDuplicatesByType("mkv"));
                results.setWebmGroups(findDuplicatesByType("webm"));
            } else if (category.equals("Images")) {
                results.setJpgGroups(findDuplicatesByType("jpg"));
                results.setJpegGroups(findDuplicatesByType("jpeg"));
                results.setPngGroups(findDuplicatesByType("png"));
                results.setBmpGroups(findDuplicatesByType("bmp"));
                results.setGifGroups(findDuplicatesByType("gif"));
            }
            Logger.logDebug("Thread completed: " + category);
        }
    }

    /**
     * Reads the string through the application instance; every filesByType key comes from here.
     */
    private String getResourceString(int resId) {
        return DuplicateApplication.getInstance().getString(resId);
    }

    /**
     * Walks the primary external storage first, then the children of each extra root from
     * getStorageRoots. A root with no listable children is scanned only if it is a plain file. Any
     * exception stops the rest of the walk, but the files found so far stay in filesByType.
     */
    private void scanStorage() {
        try {
            File external = Environment.getExternalStorageDirectory();
            scanFolder(external);
            String[] storageList = getStorageRoots();
            if (storageList != null && storageList.length>0) {
                for (String path : storageList) {
                    File extStorage = new File(path);
                    if (extStorage.exists()) {
                        File[] folders = extStorage.listFiles();
                        if (folders != null && folders.length>0) {
                            for (File folder : folders) {
                                if (folder != null) {
                                    scanFolder(folder);
                                }
                            }
                        } else {
                            if (extStorage.isFile()) {
                                scanFolder(extStorage);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.logErrorMessage(Log.getStackTraceString(e));
        }
        Logger.logDebug( "Collect Finished");
    }

    /**
     * A root is the app's external files directory cut at "/Android", e.g.
     * "/storage/sdcard1/Android/data/<pkg>/files" gives "/storage/sdcard1". From Lollipop only
     * removable volumes are kept, on KitKat any mounted one but the primary; before KitKat the
     * list starts empty and the mount output below decides.
     */
    private String[] getStorageRoots() {
        List<String> paths = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            File[] externalDirs = DuplicateApplication.getInstance().getExternalFilesDirs(null);
            if (externalDirs != null && externalDirs.length > 0) {
                for (File file : externalDirs) {
                    if (file != null) {
                        // The root is the text before the first "/Android" in the path.
                        String[] parts = file.getPath().split("/Android");
                        if (parts != null && parts.length>0) {
                            String path = parts[0];
                            boolean addPath = false;
                            // From Lollipop on, the removable check takes the directory itself, so
                            // each volume is judged on its own.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) addPath = Environment.isExternalStorageRemovable(file);
                            // The first dir is on primary storage, which scanStorage has already walked.
                            else addPath = file != externalDirs[0] && Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(file));
                            if (addPath) {
                                paths.add(path);
                            }
                        }
                    }
                }
            }
        }
        Logger.logDebug("getExternalStorageDirectories: " + paths.size());
        InputStream in = null;
        // Fall back to the vold mount points when no removable storage was found
        if (paths.isEmpty()) {
            String output = "";
            try {
                // Error output is merged into standard output, so any error text from the shell
                // becomes part of the output parsed below.
                final Process process = new ProcessBuilder().command("sh", "-c", "mount | grep /dev/block/vold")
                        .redirectErrorStream(true).start();
                // The command is run to completion before its output is read.
                process.waitFor();
                in = process.getInputStream();
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) output = output + new String(buffer, 0, read);
                in.close();
            } catch (Exception e) {
                // On failure the stream is closed and the error logged; output keeps whatever was
                // read, which may be nothing.
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException ex) {
                    Logger.logErrorMessage(Log.getStackTraceString(ex));
                }
                Logger.logErrorMessage(Log.getStackTraceString(e));
            }
            if (!output.trim().isEmpty()) {
                String devicePoints[] = output.split("\n");
                if (devicePoints != null && devicePoints.length>0) {
                    for (String voldPoint : devicePoints) {
                        // The third space-separated field of each output line is taken as a root.
                        paths.add(voldPoint.split(" ")[2]);
                    }
                }
            }
        }

        // An empty list gives an empty array, so the method never returns null.
        String paths1[] = new String[paths.size()];
        for (int i = 0; i < paths.size(); i++) paths1[i] = paths.get(i);

        return paths1;
    }

    /**
     * Builds the display list for the videos or images category, named by the app's string
     * resources, by joining each type's groups in a fixed order: 3gp, mp4, mkv, webm, or jpg,
     * jpeg, png, bmp, gif. An unknown category or a missing search result gives an empty list.
     */
    public ArrayList<Object> getCategoryItems(String category) {
        ArrayList<Object> allItems = new ArrayList<>();
        ArrayList<Object> itemList = new ArrayList<>();
        if (results != null) {
            if (category.equals(getResourceString(R.string.videos))) {
                itemList = buildItems(results.getThreeGpGroups());
                if (itemList.size() > 0) allItems.addAll(itemList);

                itemList = buildItems(results.getMp4Groups());
                if (itemList.size() > 0) allItems.addAll(itemList);

                itemList = buildItems(results.getMkvGroups());
                if (itemList.size() > 0) allItems.addAll(itemList);

                itemList = buildItems(results.getWebmGroups());
                if (itemList.size() > 0) allItems.addAll(itemList);

            } else if (category.equals(getResourceString(R.string.images))) {

                itemList = buildItems(results.getJpgGroups());
                if (itemList.size() > 0) allItems.addAll(itemList);

                itemList = buildItems(results.getJpegGroups());
                if (itemList.size() > 0) allItems.addAll(itemList);

                itemList = buildItems(results.getPngGroups());
                if (itemList.size() > 0) allItems.addAll(itemList);

                itemList = buildItems(results.getBmpGroups());
                if (itemList.size() > 0) allItems.addAll(itemList);

                itemList = buildItems(results.getGifGroups());
                if (itemList.size() > 0) allItems.addAll(itemList);

            }
        }

        // Each buildItems call numbers its own groups from 1, so the headers are numbered again
        // here to count across types: jpg [1, a, b] followed by png [1, c, d] becomes [1, a, b, 2,
        // c, d].
        int group = 1;

        // Renumber group headers across all file types
        for (int index=0; index<allItems.size(); index++) {
            Object item = allItems.get(index);
            if (item instanceof Integer) {
                allItems.set(index, group);
                group++;
            }
        }

        return allItems;
    }

    /**
     * dataType 3 queues the videos task and 1 the images task; any other value queues nothing. The
     * call blocks until the work is done, and it reads filesByType, so collectFiles must have run
     * first.
     */
    public void startSearch(int dataType) {
        results = new ScanResult();

        BlockingQueue<Runnable> taskList = new LinkedBlockingQueue<>();

        if (dataType == 3) {
            taskList.add(new ScanTask(DuplicateApplication.getInstance().getString(R.string.videos), results));
        }
        if (dataType == 1) {
            taskList.add(new ScanTask(DuplicateApplication.getInstance().getString(R.string.images), results));
        }

        Logger.logDebug("Find Duplicates Start");
        // The tasks sit in the queue before the pool exists, since they were added directly rather
        // than through execute.
        executor = new ThreadPoolExecutor(8, 8, 2, TimeUnit.SECONDS, taskList);
        // The prestarted workers take the queued tasks; without them no thread would ever run
        // those tasks, and the wait below would not end.
        executor.prestartAllCoreThreads();
        // Shutdown lets the workers finish every queued task, after which they exit.
        executor.shutdown();
        // This loop spins on the calling thread until every task has finished.
        while (!executor.isTerminated()) {
        }
        // Building the items for this log message compares the mp4 files again just to count the
        // entries.
        Logger.logDebug("Find Duplicates Finished : " + buildItems(results.getMp4Groups()).size());
    }

    /**
     * Runs the whole storage walk on the calling thread, then calls the callback; a later call
     * calls back at once until setCollected(false) is used.
     */
    public void collectFiles(ScanCallback callback) {
        if (collected) {
            callback.onScanComplete();
            return;
        }
        collected = false;
        // A fresh map means a rescan starts from empty lists instead of adding the same files a
        // second time.
        filesByType = new HashMap<>();

        filesByType.put(getResourceString(R.string.apk), new ArrayList<File>());
        filesByType.put(getResourceString(R.string.zip), new ArrayList<File>());
        filesByType.put(getResourceString(R.string.vcf), new ArrayList<File>());
        filesByType.put(getResourceString(R.string.mp3), new ArrayList<File>());
        filesByType.put(getResourceString(R.string.aac), new ArrayList<File>());
        filesByType.put(getResourceString(R.string.amr), new ArrayList<File>());
        filesByType.put(getResourceString(R.string.m4a), new ArrayList<File>());
        filesByType.put(getResourceString(R.string.ogg), new ArrayList<File>());
        filesByType.put(getResourceString(R.string.wav), new ArrayList<File>());
        filesByType.put(getResourceString(R.string.flac), new ArrayList<File>());
        filesByType.put(getResourceString(R.string._3gp), new ArrayList<File>());
        filesByType.put(getResourceString(R.string.mp4), new ArrayList<File>());
        filesByType.put(getResourceString(R.string.mkv), new ArrayList<File>());
        filesByType.put(getResourceString(R.string.webm), new ArrayList<File>());
        filesByType.put(getResourceString(R.string.jpg), new ArrayList<File>());
        filesByType.put(getResourceString(R.string.jpeg), new ArrayList<File>());
        filesByType.put(getResourceString(R.string.png), new ArrayList<File>());
        filesByType.put(getResourceString(R.string.bmp), new ArrayList<File>());
        filesByType.put(getResourceString(R.string.gif), new ArrayList<File>());
        filesByType.put(getResourceString(R.string.doc), new ArrayList<File>());
        filesByType.put(getResourceString(R.string.docx), new ArrayList<File>());
        filesByType.put(getResourceString(R.string.html), new ArrayList<File>());
        filesByType.put(getResourceString(R.string.pdf), new ArrayList<File>());
        filesByType.put(getResourceString(R.string.txt), new ArrayList<File>());
        filesByType.put(getResourceString(R.string.xml), new ArrayList<File>());
        filesByType.put(getResourceString(R.string.xlsx), new ArrayList<File>());
        filesByType.put(getResourceString(R.string.js), new ArrayList<File>());
        filesByType.put(getResourceString(R.string.css), new ArrayList<File>());
        filesByType.put(getResourceString(R.string.dat), new ArrayList<File>());
        filesByType.put(getResourceString(R.string.cache), new ArrayList<File>());
        filesByType.put(getResourceString(R.string.nomedia), new ArrayList<File>());
        filesByType.put(getResourceString(R.string.emptyshow), new ArrayList<File>());
        Logger.logDebug( "Collect Started");
        scanStorage();

        // The flag is set only after the walk has finished.
        collected = true;
        callback.onScanComplete();
    }

    /**
     * Passing false makes the next collectFiles call walk the storage again.
     */
    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public ScanResult getResults() {
        return results;
    }

    /**
     * Reads the results of the last startSearch: 1 selects images, 3 selects videos, and any other
     * value falls back to images.
     */
    public ArrayList<Object> getItems(int dataType) {
        if (dataType == 1) {
            return getCategoryItems(DuplicateApplication.getInstance().getString(R.string.images));
        } else if (dataType == 3) {
            return getCategoryItems(DuplicateApplication.getInstance().getString(R.string.videos));
        }
        return getCategoryItems(DuplicateApplication.getInstance().getString(R.string.images));
    }

    private static class InstanceHolder {
        private static DuplicateFinder instance = new DuplicateFinder();
    }

}
