/*
 * Static helpers that each start one activity and pass data as intent extras under the keys "type"
 * and "info". "type" holds an int for the result, animation and main-flow screens but a String for
 * the delete-result and file-info screens, so each receiver must read it with the matching getter.
 */
package com.caltabex.photo.startup;

import android.content.Context;
import android.content.Intent;

import com.caltabex.photo.model.ScanItem;
import com.caltabex.photo.view.activity.DeleteResultActivity;
import com.caltabex.photo.view.activity.DuplicateResultActivity;
import com.caltabex.photo.view.activity.FastAnimationActivity;
import com.caltabex.photo.view.activity.FileInfoActivity;
import com.caltabex.photo.view.activity.MainActivity;
import com.caltabex.photo.view.activity.base.BaseActivity;

public class Navigator {

    public static void openMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    public static void openDuplicateResult(Context context, int dataType) {
        Intent intent = new Intent(context, DuplicateResultActivity.class);
        intent.putExtra("type", dataType);
        context.startActivity(intent);
    }

    public static void openDeleteResult(Context context, String title, String percent) {
        Intent intent = new Intent(context, DeleteResultActivity.class);
        intent.putExtra("type", title);
        intent.putExtra("info", percent);
        context.startActivity(intent);
    }

    /**
     * Uses startActivityForResult with request code 0, so the calling activity gets the outcome in
     * its onActivityResult. The ScanItem has to be Serializable or Parcelable for putExtra to
     * accept it.
     */
    public static void openFileInfo(BaseActivity activity, String type, ScanItem info) {
        Intent intent = new Intent(activity, FileInfoActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("info", info);
        activity.startActivityForResult(intent, 0);
    }

    public static void openFastAnimation(Context context, int type) {
        Intent intent = new Intent(context, FastAnimationActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
