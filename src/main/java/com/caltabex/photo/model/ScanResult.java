/*
 * Holds many independent groupings, each a map from a Long key to a list of files. The nine named
 * groups (3gp, mp4, mkv, webm, jpg, jpeg, png, bmp, gif) have both a setter and a getter. The
 * numbered photoGroups fields have getters only. Every accessor passes the map reference itself,
 * so a caller that edits a returned map changes what this object holds and what later gets
 * serialized.
 */
package com.caltabex.photo.model;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds groups, each a map from a Long key to a list of files. Because it is
 * Serializable, all maps, lists and files are written out with it. No serialVersionUID is
 * declared, so the stream ID comes from the class shape, and adding, removing or renaming a field
 * or method makes earlier serialized copies unreadable.
 */
public class ScanResult implements Serializable {
    /**
     * Returns the stored map as is, with no copy, and it is null while nothing has assigned it;
     * HashMap iteration order over the Long keys is unspecified.
     */
    public HashMap<Long, ArrayList<File>> getPhotoGroups23() {
        return photoGroups23;
    }
    /**
     * Like every group field here, it starts null and is written out as null if still unset when
     * serialized.
     */
    private HashMap<Long, ArrayList<File>> photoGroups23;
    public HashMap<Long, ArrayList<File>> getPhotoGroups13() {
        return photoGroups13;
    }
    private HashMap<Long, ArrayList<File>> photoGroups13;
    public HashMap<Long, ArrayList<File>> getPhotoGroups14() {
        return photoGroups14;
    }
    private HashMap<Long, ArrayList<File>> photoGroups14;
    public HashMap<Long, ArrayList<File>> getPhotoGroups12() {
        return photoGroups12;
    }
    private HashMap<Long, ArrayList<File>> photoGroups12;
    public HashMap<Long, ArrayList<File>> getPhotoGroups28() {
        return photoGroups28;
    }
    private HashMap<Long, ArrayList<File>> photoGroups28;
    public HashMap<Long, ArrayList<File>> getPhotoGroups17() {
        return photoGroups17;
    }
    private HashMap<Long, ArrayList<File>> photoGroups17;

    public HashMap<Long, ArrayList<File>> getPhotoGroups10() {
        return photoGroups10;
    }
    private HashMap<Long, ArrayList<File>> photoGroups10;

    /**
     * Stores the caller's map without copying, so later edits through the caller's reference show
     * up here; passing null clears the group.
     */
    public void setThreeGpGroups(HashMap<Long, ArrayList<File>> threeGpGroups) {
        this.threeGpGroups = threeGpGroups;
    }
    private HashMap<Long, ArrayList<File>> threeGpGroups;

    public HashMap<Long, ArrayList<File>> getPhotoGroups6() {
        return photoGroups6;
    }
    private HashMap<Long, ArrayList<File>> photoGroups6;

    public void setMp4Groups(HashMap<Long, ArrayList<File>> mp4Groups) {
        this.mp4Groups = mp4Groups;
    }
    private HashMap<Long, ArrayList<File>> mp4Groups;

    public HashMap<Long, ArrayList<File>> getPhotoGroups1() {
        return photoGroups1;
    }
    private HashMap<Long, ArrayList<File>> photoGroups1;

    /**
     * Replaces the whole group at once; nothing is merged with a map set earlier.
     */
    public void setMkvGroups(HashMap<Long, ArrayList<File>> mkvGroups) {
        this.mkvGroups = mkvGroups;
    }
    private HashMap<Long, ArrayList<File>> mkvGroups;

    public HashMap<Long, ArrayList<File>> getPhotoGroups26() {
        return photoGroups26;
    }
    private HashMap<Long, ArrayList<File>> photoGroups26;

    public void setWebmGroups(HashMap<Long, ArrayList<File>> webmGroups) {
        this.webmGroups = webmGroups;
    }
    private HashMap<Long, ArrayList<File>> webmGroups;

    public HashMap<Long, ArrayList<File>> getPhotoGroups8() {
        return photoGroups8;
    }
    private HashMap<Long, ArrayList<File>> photoGroups8;

    /**
     * jpg and jpeg are separate fields, so files under those two extensions form two distinct
     * groupings unless a caller combines them.
     */
    public void setJpgGroups(HashMap<Long, ArrayList<File>> jpgGroups) {
        this.jpgGroups = jpgGroups;
    }
    private HashMap<Long, ArrayList<File>> jpgGroups;

    public HashMap<Long, ArrayList<File>> getPhotoGroups9() {
        return photoGroups9;
    }
    private HashMap<Long, ArrayList<File>> photoGroups9;

    public void setJpegGroups(HashMap<Long, ArrayList<File>> jpegGroups) {
        this.jpegGroups = jpegGroups;
    }
    /**
     * HashMap is not synchronized, so one map shared between a thread that fills it and one that
     * reads it needs outside locking.
     */
    private HashMap<Long, ArrayList<File>> jpegGroups;

    public HashMap<Long, ArrayList<File>> getPhotoGroups24() {
        return photoGroups24;
    }
    private HashMap<Long, ArrayList<File>> photoGroups24;

    public void setPngGroups(HashMap<Long, ArrayList<File>> pngGroups) {
        this.pngGroups = pngGroups;
    }
    private HashMap<Long, ArrayList<File>> pngGroups;

    public HashMap<Long, ArrayList<File>> getPhotoGroups29() {
        return photoGroups29;
    }
    private HashMap<Long, ArrayList<File>> photoGroups29;

    public void setBmpGroups(HashMap<Long, ArrayList<File>> bmpGroups) {
        this.bmpGroups = bmpGroups;
    }
    private HashMap<Long, ArrayList<File>> bmpGroups;

    public HashMap<Long, ArrayList<File>> getPhotoGroups2() {
        return photoGroups2;
    }
    private HashMap<Long, ArrayList<File>> photoGroups2;

    /**
     * As with the other setters, a second call drops the earlier map from this object without
     * touching its contents.
     */
    public void setGifGroups(HashMap<Long, ArrayList<File>> gifGroups) {
        this.gifGroups = gifGroups;
    }
    private HashMap<Long, ArrayList<File>> gifGroups;

    public HashMap<Long, ArrayList<File>> getPhotoGroups18() {
        return photoGroups18;
    }
    private HashMap<Long, ArrayList<File>> photoGroups18;

    /**
     * These getters pair with the setters above for the 3gp, mp4, mkv, webm, jpg, jpeg, png, bmp and gif groups.
     */
    public HashMap<Long, ArrayList<File>> getThreeGpGroups() {
        // Hands back the same instance given to setThreeGpGroups, or null before that call.
        return threeGpGroups;
    }

    public HashMap<Long, ArrayList<File>> getMp4Groups() {
        return mp4Groups;
    }

    public HashMap<Long, ArrayList<File>> getMkvGroups() {
        return mkvGroups;
    }

    public HashMap<Long, ArrayList<File>> getWebmGroups() {
        return webmGroups;
    }

    public HashMap<Long, ArrayList<File>> getJpgGroups() {
        return jpgGroups;
    }

    public HashMap<Long, ArrayList<File>> getJpegGroups() {
        return jpegGroups;
    }

    public HashMap<Long, ArrayList<File>> getPngGroups() {
        return pngGroups;
    }

    public HashMap<Long, ArrayList<File>> getBmpGroups() {
        return bmpGroups;
    }

    /**
     * A caller that removes files from these lists alters the stored result directly, because no
     * defensive copy is taken anywhere in this class.
     */
    public HashMap<Long, ArrayList<File>> getGifGroups() {
        return gifGroups;
    }



    /**
     * From here the numbered groups again expose only a getter, so this class gives no way to
     * assign them.
     */
    public HashMap<Long, ArrayList<File>> getPhotoGroups15() {
        return photoGroups15;
    }
    private HashMap<Long, ArrayList<File>> photoGroups15;
    public HashMap<Long, ArrayList<File>> getPhotoGroups16() {
        return photoGroups16;
    }
    private HashMap<Long, ArrayList<File>> photoGroups16;
    public HashMap<Long, ArrayList<File>> getPhotoGroups20() {
        return photoGroups20;
    }
    private HashMap<Long, ArrayList<File>> photoGroups20;
    public HashMap<Long, ArrayList<File>> getPhotoGroups30() {
        return photoGroups30;
    }
    private HashMap<Long, ArrayList<File>> photoGroups30;
    public HashMap<Long, ArrayList<File>> getPhotoGroups32() {
        return photoGroups32;
    }
    private HashMap<Long, ArrayList<File>> photoGroups32;
    public HashMap<Long, ArrayList<File>> getPhotoGroups5() {
        return photoGroups5;
    }
    private HashMap<Long, ArrayList<File>> photoGroups5;

    public HashMap<Long, ArrayList<File>> getPhotoGroups4() {
        return photoGroups4;
    }

    private HashMap<Long, ArrayList<File>> photoGroups4;

}
