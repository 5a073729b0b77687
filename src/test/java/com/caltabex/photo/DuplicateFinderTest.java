/*
 * Each test writes files to the emulated external storage using ScanFlowTest's helpers and then
 * runs a search for one type, 1 for images or 3 for videos. getItems gives a flat list in which
 * each Integer header numbers a group from 1 and is followed by that group's ScanItems. getResults
 * exposes the size-keyed groups for each extension.
 */
package com.caltabex.photo;

import android.os.Environment;

import com.caltabex.photo.model.ScanItem;
import com.caltabex.photo.startup.DuplicateFinder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static com.caltabex.photo.ScanFlowTest.bytes;
import static com.caltabex.photo.ScanFlowTest.write;
import static org.junit.Assert.*;

/**
 * The finder's rules: content compare, size grouping, numbering and sorting by suffix.
 */
@RunWith(RobolectricTestRunner.class)
public class DuplicateFinderTest {
    private File root;
    private DuplicateFinder finder;

    @Before
    public void setUp() {
        root = Environment.getExternalStorageDirectory();
        finder = DuplicateFinder.getInstance();
        // The finder is a shared instance; clearing the flag makes collectFiles walk the storage
        // again and find this test's files.
        finder.setCollected(false);
    }

    private ArrayList<Object> search(int type) {
        // startSearch runs from the collect callback, after the file list is ready; the items are
        // read right after, so the test relies on both steps having finished by then.
        finder.collectFiles(() -> finder.startSearch(type));
        return finder.getItems(type);
    }

    /**
     * A same-size copy that differs by one byte at index.
     */
    private static byte[] changed(byte[] data, int index) {
        byte[] copy = data.clone();
        copy[index]++;
        return copy;
    }

    private static HashSet<String> names(List<File> files) {
        HashSet<String> names = new HashSet<>();
        for (File file : files) {
            names.add(file.getName());
        }
        return names;
    }

    @Test
    public void comparesSmallFilesWholeAndLargeFilesByThreeSamples() throws Exception {
        byte[] small = bytes(2000, 1);
        write(root, "s1.jpg", small);
        write(root, "s2.jpg", small);
        // 2000 bytes is not above 3000, so the whole file is compared and the change at 1500 keeps
        // s3 out of the group.
        write(root, "s3.jpg", changed(small, 1500));
        byte[] large = bytes(10000, 2);
        write(root, "l1.png", large);
        write(root, "l2.png", large);
        write(root, "tail.png", changed(large, 9999));
        write(root, "middle.png", changed(large, 5300));
        write(root, "head.png", changed(large, 100));
        // The change at 5300 falls in the middle sample, 100 in the first 512 bytes and 9999 in
        // the last 512; 2000 falls in none, so unsampled.png stays with the copies.
        write(root, "unsampled.png", changed(large, 2000));
        search(1);

        // Groups are keyed by file size in bytes, here 2000L.
        assertEquals(new HashSet<>(Arrays.asList("s1.jpg", "s2.jpg")), names(finder.getResults().getJpgGroups().get(2000L)));
        // Above 3000 bytes only the first, middle and last 512 bytes are compared.
        assertEquals(new HashSet<>(Arrays.asList("l1.png", "l2.png", "unsampled.png")), names(finder.getResults().getPngGroups().get(10000L)));
    }

    @Test
    public void numbersGroupsAcrossTypesAndKeepsTheFirstFileOfEach() throws Exception {
        write(root, "a.jpg", bytes(100, 1));
        write(root, "b.jpg", bytes(100, 1));
        write(root, "c.jpg", bytes(200, 2));
        write(root, "d.jpg", bytes(200, 2));
        write(root, "e.gif", bytes(300, 3));
        write(root, "f.gif", bytes(300, 3));
        write(root, "g.gif", bytes(300, 3));
        ArrayList<Object> items = search(1);

        // Two pairs and one triple, plus one header each: 2 + 2 + 3 + 3 = 10 entries.
        assertEquals(10, items.size());
        int group = 0;
        // The first file after a header is left unselected, and each later file in the group is
        // selected.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof Integer) {
                assertEquals(++group, items.get(i));
                assertFalse(((ScanItem) items.get(i + 1)).isSelected());
            } else if (!(items.get(i - 1) instanceof Integer)) {
                assertTrue(((ScanItem) items.get(i)).isSelected());
            }
        }
        assertEquals(3, group);
        // The jpg groups fill indices 0 to 5, so the gif group's header, number 3, comes right
        // after them at 6.
        assertEquals(Integer.valueOf(3), items.get(6));
    }

    @Test
    public void splitsIdenticalSetsOfOneSizeIntoTheirOwnGroups() throws Exception {
        // All four files are 205 bytes, so they share one size key but hold two different
        // contents.
        write(root, "red.png", bytes(205, 1));
        write(root, "red-copy.png", bytes(205, 1));
        write(root, "green.png", bytes(205, 2));
        write(root, "green-copy.png", bytes(205, 2));
        ArrayList<Object> items = search(1);

        assertEquals(6, items.size());
        for (int header : new int[]{0, 3}) {
            // Headers sit at 0 and 3, and header / 3 + 1 gives group numbers 1 and 2.
            assertEquals(header / 3 + 1, items.get(header));
            ScanItem kept = (ScanItem) items.get(header + 1);
            ScanItem copy = (ScanItem) items.get(header + 2);
            assertFalse(kept.isSelected());
            assertTrue(copy.isSelected());
            // Each group holds one picture: red with red, green with green.
            assertEquals(kept.getFile().getName().split("[.-]")[0], copy.getFile().getName().split("[.-]")[0]);
        }
    }

    @Test
    public void sortsBySuffixCaseSensitivelyAndSearchesOneKind() throws Exception {
        write(root, "A.JPG", bytes(100, 1));
        write(root, "B.JPG", bytes(100, 1));
        write(root, "a.jpeg", bytes(100, 1));
        write(root, "b.jpg", bytes(100, 1));
        write(root, "v1.mp4", bytes(400, 4));
        write(root, "v2.mp4", bytes(400, 4));
        write(root, "v3.webm", bytes(400, 4));

        // No image group forms: A.JPG and B.JPG do not match the lower-case suffixes, and the
        // a.jpeg and b.jpg pair is kept apart by suffix.
        assertEquals(0, search(1).size());
        finder.setCollected(false);
        ArrayList<Object> videos = search(3);
        // v3.webm has the same bytes as the mp4 files but a different suffix, so one group of two
        // files plus its header remains.
        assertEquals(3, videos.size());
        assertEquals(new HashSet<>(Arrays.asList("v1.mp4", "v2.mp4")), names(Arrays.asList(((ScanItem) videos.get(1)).getFile(), ((ScanItem) videos.get(2)).getFile())));
        // The image list stays empty after the video search.
        assertEquals(0, finder.getItems(1).size());
    }
}
