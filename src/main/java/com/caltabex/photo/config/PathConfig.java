/*
 * Fixed storage paths built once at class load: a DuplicateRemover folder under external storage
 * and its log subfolder.
 */
package com.caltabex.photo.config;

import android.os.Environment;

import com.caltabex.photo.DuplicateApplication;

public class PathConfig {
    public static String tag = DuplicateApplication.class.getSimpleName();

    public static final String rootDir = Environment.getExternalStorageDirectory() + "/DuplicateRemover/";

    // 日志的存储路径
    public static final String logDir = rootDir + "log/";

}
