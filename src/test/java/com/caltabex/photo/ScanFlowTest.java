/*
 * Drives the duplicate-photo flow under Robolectric: each test writes files to the emulated
 * external storage root, runs a scan, then clicks through the results list, delete confirmation,
 * card tree request and file info screen, reading back the intents each activity starts. The scan
 * either goes through FastAnimationActivity or is started directly on the DuplicateFinder
 * singleton, which every test shares. setUp clears that singleton's collected flag and the stored
 * card tree URI so that each test begins with a fresh scan and no granted tree. Scans and deletes
 * finish asynchronously, so helpers pump the main looper, and nextStarted polls until an activity
 * is launched.
 */
package com.caltabex.photo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.caltabex.photo.duplicatephotoremover.duplicatephotofinder.duplicatephotofixer.R;
import com.caltabex.photo.model.ScanItem;
import com.caltabex.photo.startup.DuplicateFinder;
import com.caltabex.photo.startup.PreferenceHelper;
import com.caltabex.photo.view.activity.DeleteResultActivity;
import com.caltabex.photo.view.activity.DuplicateResultActivity;
import com.caltabex.photo.view.activity.FastAnimationActivity;
import com.caltabex.photo.view.activity.FileInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scan, results list, delete and file info, driven through the activities.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ScanFlowTest {
    /**
     * Emulated external storage directory that the tests write into; the scan finds the written
     * files there.
     */
    private File root;

    @Before
    public void setUp() {
        root = Environment.getExternalStorageDirectory();
        // The finder is a singleton that outlives each test, so its collected flag is cleared to
        // make the next collectFiles walk storage again.
        DuplicateFinder.getInstance().setCollected(false);
        // An empty stored tree means no card access is granted yet, which the removable-card test
        // needs so that the delete asks for a tree.
        PreferenceHelper.getInstance().putString("sdCardUri", "");
    }

    /**
     * Creates dir if needed and makes data the whole content of name, replacing any existing file;
     * deleteRemovesOnlyCheckedFiles relies on this to change a file's size after the scan.
     */
    static File write(File dir, String name, byte[] data) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();
        return file;
    }

    /**
     * Deterministic content: equal size and seed give identical bytes, so those files are
     * duplicates, while a different seed gives different content at the same size; bytes(3, 1) is
     * {1, 32, 63}.
     */
    static byte[] bytes(int size, int seed) {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            data[i] = (byte) (i * 31 + seed);
        }
        return data;
    }

    /** Runs the main looper until the activity starts another one. */
    static Intent nextStarted(Activity activity) throws Exception {
        // Up to 200 rounds with a 50 ms sleep, about 10 s in total, since the work runs off the
        // main thread and only posts its results back.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity consumes the intent, so a later call only sees activities
            // started after this one.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing started");
    }

    /** Scans images as FastAnimationActivity does and opens the results list. */
    private DuplicateResultActivity openResults() {
        // Type 1 selects images, both for the search and for the result activity's extra, matching
        // the "Duplicate Photos" title the first test checks.
        DuplicateFinder.getInstance().collectFiles(() -> DuplicateFinder.getInstance().startSearch(1));
        DuplicateResultActivity list = Robolectric.buildActivity(DuplicateResultActivity.class, new Intent().putExtra("type", 1)).setup().get();
        // Runs work posted during setup, so the list is filled, or the no-duplicates redirect is
        // started, before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * Group headers come back as plain TextViews, while file rows hold the name, size, path and
     * checked views; the result is null for a position that is not laid out.
     */
    private static View row(DuplicateResultActivity list, int position) {
        RecyclerView rv = list.findViewById(R.id.rv_result);
        return rv.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text, used
     * where a control is found by its label.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Expects the latest dialog to be an AlertDialog; the idle afterwards lets work posted by the
     * positive click run before the assertions.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scanListsIdenticalImagesInGroups() throws Exception {
        // a/b and c/d are identical pairs in different folders; e matches c and d in size only,
        // and f has a unique size, so only two groups of two are expected.
        write(new File(root, "DCIM"), "a.jpg", bytes(1000, 1));
        write(new File(root, "Pictures"), "b.jpg", bytes(1000, 1));
        write(new File(root, "Pictures"), "c.png", bytes(5000, 2));
        write(new File(root, "DCIM"), "d.png", bytes(5000, 2));
        write(new File(root, "DCIM"), "e.png", bytes(5000, 3));
        write(root, "f.jpg", bytes(700, 4));

        Activity scan = Robolectric.buildActivity(FastAnimationActivity.class, new Intent().putExtra("type", 1)).setup().get();
        Intent results = nextStarted(scan);
        assertEquals(DuplicateResultActivity.class.getName(), results.getComponent().getClassName());
        // The scan screen finishes once it has launched the results.
        assertTrue(scan.isFinishing());

        DuplicateResultActivity list = Robolectric.buildActivity(DuplicateResultActivity.class, results).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Duplicate Photos", list.getSupportActionBar().getTitle());
        // Two groups, each a header plus two rows, give 6 items.
        assertEquals(6, ((RecyclerView) list.findViewById(R.id.rv_result)).getAdapter().getItemCount());
        assertEquals("Group 1", ((TextView) row(list, 0)).getText().toString());
        assertEquals("Group 2", ((TextView) row(list, 3)).getText().toString());
        assertEquals("a.jpg", text(row(list, 1), R.id.name));
        assertEquals("1000 B", text(row(list, 1), R.id.size));
        assertEquals(new File(root, "DCIM/a.jpg").getPath(), text(row(list, 1), R.id.path));
        assertEquals("b.jpg", text(row(list, 2), R.id.name));
        // The first file of each group is left unchecked to be kept, and the rest are checked.
        assertFalse(((CheckBox) row(list, 1).findViewById(R.id.checked)).isChecked());
        assertTrue(((CheckBox) row(list, 2).findViewById(R.id.checked)).isChecked());
        // c and d may come in either order inside group 2.
        assertTrue(text(row(list, 4), R.id.name).matches("[cd]\\.png"));
        assertTrue(text(row(list, 5), R.id.name).matches("[cd]\\.png"));

        TextView summary = list.findViewById(R.id.tv_delete_size);
        // Checked are b (1000 B) and one of c/d (5000 B): 6000/1024 ≈ 5.86, shown as 5.9 KB; after
        // also checking a, 7000/1024 ≈ 6.84, shown as 6.8 KB across 3 files.
        assertEquals("(2 File(s), 5.9 KB size)", summary.getText().toString());
        ((CheckBox) row(list, 1).findViewById(R.id.checked)).performClick();
        assertEquals("(3 File(s), 6.8 KB size)", summary.getText().toString());
    }

    @Test
    public void noDuplicatesGoesStraightToResultScreen() throws Exception {
        // Same size but different content, so no group forms and the list redirects at once.
        write(root, "a.jpg", bytes(1000, 1));
        write(root, "b.jpg", bytes(1000, 2));
        DuplicateResultActivity list = openResults();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(DeleteResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("No Duplicate Photos Found", intent.getStringExtra("info"));
        assertEquals("Images", intent.getStringExtra("type"));
        assertTrue(list.isFinishing());
    }

    @Test
    public void deleteRemovesOnlyCheckedFiles() throws Exception {
        // Three identical files form one group: header at 0, the kept file at 1 and checked copies
        // at 2 and 3.
        write(root, "a.jpg", bytes(1000, 1));
        write(root, "b.jpg", bytes(1000, 1));
        write(root, "c.jpg", bytes(1000, 1));
        DuplicateResultActivity list = openResults();
        File kept = new File(text(row(list, 1), R.id.path));

        ((CheckBox) row(list, 2).findViewById(R.id.checked)).performClick();
        ((CheckBox) row(list, 3).findViewById(R.id.checked)).performClick();
        // With every row unchecked, the delete button only shows a toast and opens no dialog.
        list.findViewById(R.id.cv_option).performClick();
        assertEquals("Cannot delete, all items are unchecked", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        ((CheckBox) row(list, 2).findViewById(R.id.checked)).performClick();
        ((CheckBox) row(list, 3).findViewById(R.id.checked)).performClick();
        list.findViewById(R.id.cv_option).performClick();
        confirm();
        Intent intent = nextStarted(list);
        assertEquals(DeleteResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2\nFile Removed", intent.getStringExtra("info"));
        assertTrue(kept.exists());
        // Only the kept file is left in root; an Android folder, if the environment created one,
        // is not counted.
        assertEquals(1, root.list().length - (new File(root, "Android").exists() ? 1 : 0));
        // The list shrinks to the header and the kept row.
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.rv_result)).getAdapter().getItemCount());

        // A file changed since the scan is not in its size group: it stays and is not counted.
        write(kept.getParentFile(), kept.getName(), bytes(1001, 1));
        ((CheckBox) row(list, 1).findViewById(R.id.checked)).performClick();
        list.findViewById(R.id.cv_option).performClick();
        confirm();
        assertEquals("0\nFile Removed", nextStarted(list).getStringExtra("info"));
        assertTrue(kept.exists());
    }

    @Test
    public void removableCardAsksForItsTreeBeforeDeleting() throws Exception {
        // Robolectric gives one app files dir, on a root of its own: marked removable, that root is the card.
        File filesDir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // Marking this root removable makes the delete path go through a document tree instead of
        // plain file deletion.
        ShadowEnvironment.setExternalStorageRemovable(filesDir, true);
        // Card volume name: the last segment before "/Android" in the files dir path, e.g. "vol"
        // for /x/vol/Android/data/pkg/files, which the granted tree URI must name.
        String volume = new File(filesDir.getPath().split("/Android")[0]).getName();
        File a = write(root, "a.jpg", bytes(1000, 1));
        File b = write(root, "b.jpg", bytes(1000, 1));
        DuplicateResultActivity list = openResults();

        // Deleting the default selection first asks for a tree with request code 100, and no file
        // is removed yet.
        list.findViewById(R.id.cv_option).performClick();
        confirm();
        Intent request = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.getAction());
        assertEquals(100, shadowOf(list).getNextStartedActivityForResult().requestCode);
        assertTrue(a.exists() && b.exists());

        // A tree for the primary volume does not name the card, so it is refused with a toast and
        // nothing is deleted.
        Intent wrong = new Intent().setData(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3A"));
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, wrong);
        assertEquals("Please Select Right SD Card.", ShadowToast.getTextOfLatestToast());
        assertTrue(a.exists() && b.exists());

        // The matching tree is saved to preferences and the pending delete goes ahead, removing
        // exactly one of the two copies.
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/" + volume + "%3A");
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, new Intent().setData(tree));
        assertEquals(tree.toString(), PreferenceHelper.getInstance().getString("sdCardUri", ""));
        assertEquals("1\nFile Removed", nextStarted(list).getStringExtra("info"));
        assertTrue(a.exists() != b.exists());
    }

    @Test
    public void fileInfoOpensSharesAndDeletes() throws Exception {
        write(root, "a.jpg", bytes(1000, 1));
        write(root, "b.jpg", bytes(1000, 1));
        DuplicateResultActivity list = openResults();
        // Row 2 is the second, checked copy in the only group.
        File b = new File(text(row(list, 2), R.id.path));
        row(list, 2).performClick();
        Intent infoIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(FileInfoActivity.class.getName(), infoIntent.getComponent().getClassName());

        FileInfoActivity info = Robolectric.buildActivity(FileInfoActivity.class, infoIntent).setup().get();
        assertEquals(b.getName(), ((TextView) info.findViewById(R.id.tv_file_name)).getText().toString());
        assertEquals("1000 B", ((TextView) info.findViewById(R.id.tv_size)).getText().toString());
        assertEquals(b.getPath(), ((TextView) info.findViewById(R.id.tv_path)).getText().toString());
        assertEquals("Duplicate Photos", info.getSupportActionBar().getTitle());

        info.findViewById(R.id.cv_open_app).performClick();
        // The open action is wrapped in a chooser; EXTRA_INTENT carries the real view intent with
        // a content URI from the app's file provider.
        Intent open = shadowOf(info).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("content", open.getData().getScheme());
        assertTrue(open.getData().getAuthority().endsWith(".fileProvider"));
        // A scanned video opens through the FileProvider too.
        ScanItem clip = new ScanItem();
        clip.setFile(write(root, "v.mp4", bytes(400, 4)));
        // A copy of the info intent whose type is the videos string and whose info is a ScanItem
        // for an mp4, to check the video branch.
        FileInfoActivity video = Robolectric.buildActivity(FileInfoActivity.class, new Intent(infoIntent).putExtra("type", info.getString(R.string.videos)).putExtra("info", clip)).setup().get();
        video.findViewById(R.id.cv_open_app).performClick();
        Intent openVideo = shadowOf(video).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", openVideo.getType());
        assertEquals("content", openVideo.getData().getScheme());
        assertTrue(openVideo.getData().getPath().endsWith("/v.mp4"));

        // This button shares the file as an ACTION_SEND with a content stream.
        info.findViewById(R.id.cv_extract_apk).performClick();
        Intent share = shadowOf(info).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        ((View) findText(info.getWindow().getDecorView(), info.getString(R.string.delete)).getParent()).performClick();
        confirm();
        Intent result = nextStarted(info);
        assertEquals("1\nFile Removed", result.getStringExtra("info"));
        assertFalse(b.exists());
        assertTrue(info.isFinishing());
        // The info screen finishes with RESULT_OK after starting the delete result.
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());

        // Passing that result back to the list refreshes it to the header and the one remaining
        // file.
        shadowOf(list).receiveResult(infoIntent, Activity.RESULT_OK, null);
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.rv_result)).getAdapter().getItemCount());
    }
}
