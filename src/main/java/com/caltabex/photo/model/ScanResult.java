package com.caltabex.photo.model;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds numbered groups, each a map from a Long key to a list of files. Because it is
 * Serializable, all maps, lists and files are written out with it. No serialVersionUID is
 * declared, so the stream ID comes from the class shape, and adding, removing or renaming a field
 * or method makes earlier serialized copies unreadable.
 */
public class ScanResult implements Serializable {
    /**
     * Getters return the stored map itself, not a copy. Changes made through it alter this result,
     * and a field that is never assigned reads as null.
     */
    public HashMap<Long, ArrayList<File>> getPhotoGroups23() {
        return photoGroups23;
    }
    /**
     * Keys are Long, so lookups need a long value: get(5) boxes to Integer and finds nothing,
     * while get(5L) matches.
     */
    private HashMap<Long, ArrayList<File>> photoGroups23;
    /**
     * HashMap and ArrayList are not synchronized, so filling a group on one thread while reading
     * it on another needs outside locking.
     */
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
     * Setters keep the caller's map as it is, so the caller's later changes show up here. Passing
     * null clears the group.
     */
    public void setPhotoGroups7(HashMap<Long, ArrayList<File>> photoGroups7) {
        this.photoGroups7 = photoGroups7;
    }
    private HashMap<Long, ArrayList<File>> photoGroups7;

    public HashMap<Long, ArrayList<File>> getPhotoGroups6() {
        return photoGroups6;
    }
    private HashMap<Long, ArrayList<File>> photoGroups6;

    public void setPhotoGroups27(HashMap<Long, ArrayList<File>> photoGroups27) {
        this.photoGroups27 = photoGroups27;
    }
    private HashMap<Long, ArrayList<File>> photoGroups27;

    public HashMap<Long, ArrayList<File>> getPhotoGroups1() {
        return photoGroups1;
    }
    private HashMap<Long, ArrayList<File>> photoGroups1;

    public void setPhotoGroups25(HashMap<Long, ArrayList<File>> photoGroups25) {
        this.photoGroups25 = photoGroups25;
    }
    private HashMap<Long, ArrayList<File>> photoGroups25;

    public HashMap<Long, ArrayList<File>> getPhotoGroups26() {
        return photoGroups26;
    }
    private HashMap<Long, ArrayList<File>> photoGroups26;

    public void setPhotoGroups3(HashMap<Long, ArrayList<File>> photoGroups3) {
        this.photoGroups3 = photoGroups3;
    }
    private HashMap<Long, ArrayList<File>> photoGroups3;

    public HashMap<Long, ArrayList<File>> getPhotoGroups8() {
        return photoGroups8;
    }
    private HashMap<Long, ArrayList<File>> photoGroups8;

    public void setPhotoGroups22(HashMap<Long, ArrayList<File>> photoGroups22) {
        this.photoGroups22 = photoGroups22;
    }
    private HashMap<Long, ArrayList<File>> photoGroups22;

    public HashMap<Long, ArrayList<File>> getPhotoGroups9() {
        return photoGroups9;
    }
    private HashMap<Long, ArrayList<File>> photoGroups9;

    public void setPhotoGroups21(HashMap<Long, ArrayList<File>> photoGroups21) {
        this.photoGroups21 = photoGroups21;
    }
    private HashMap<Long, ArrayList<File>> photoGroups21;

    public HashMap<Long, ArrayList<File>> getPhotoGroups24() {
        return photoGroups24;
    }
    private HashMap<Long, ArrayList<File>> photoGroups24;

    public void setPhotoGroups31(HashMap<Long, ArrayList<File>> photoGroups31) {
        this.photoGroups31 = photoGroups31;
    }
    private HashMap<Long, ArrayList<File>> photoGroups31;

    public HashMap<Long, ArrayList<File>> getPhotoGroups29() {
        return photoGroups29;
    }
    private HashMap<Long, ArrayList<File>> photoGroups29;

    public void setPhotoGroups11(HashMap<Long, ArrayList<File>> photoGroups11) {
        this.photoGroups11 = photoGroups11;
    }
    private HashMap<Long, ArrayList<File>> photoGroups11;

    public HashMap<Long, ArrayList<File>> getPhotoGroups2() {
        return photoGroups2;
    }
    private HashMap<Long, ArrayList<File>> photoGroups2;

    public void setPhotoGroups19(HashMap<Long, ArrayList<File>> photoGroups19) {
        this.photoGroups19 = photoGroups19;
    }
    private HashMap<Long, ArrayList<File>> photoGroups19;

    public HashMap<Long, ArrayList<File>> getPhotoGroups18() {
        return photoGroups18;
    }
    private HashMap<Long, ArrayList<File>> photoGroups18;

    /**
     * These getters pair with the setters above for groups 7, 27, 25, 3, 22, 21, 31, 11 and 19.
     */
    public HashMap<Long, ArrayList<File>> getPhotoGroups7() {
        return photoGroups7;
    }

    public HashMap<Long, ArrayList<File>> getPhotoGroups27() {
        return photoGroups27;
    }

    public HashMap<Long, ArrayList<File>> getPhotoGroups25() {
        return photoGroups25;
    }

    public HashMap<Long, ArrayList<File>> getPhotoGroups3() {
        return photoGroups3;
    }

    public HashMap<Long, ArrayList<File>> getPhotoGroups22() {
        return photoGroups22;
    }

    public HashMap<Long, ArrayList<File>> getPhotoGroups21() {
        return photoGroups21;
    }

    public HashMap<Long, ArrayList<File>> getPhotoGroups31() {
        return photoGroups31;
    }

    public HashMap<Long, ArrayList<File>> getPhotoGroups11() {
        return photoGroups11;
    }

    public HashMap<Long, ArrayList<File>> getPhotoGroups19() {
        return photoGroups19;
    }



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
