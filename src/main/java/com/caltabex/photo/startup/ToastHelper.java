/*
 * Shows a toast. The overloads without a Context use the application instance and a short
 * duration, while those taking a Context use a long one; only the String overload without a
 * Context skips empty messages.
 */
package com.caltabex.photo.startup;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.caltabex.photo.DuplicateApplication;

public class ToastHelper {

    public static void showToast(int resId) {
        Toast.makeText(DuplicateApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showToast(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(DuplicateApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

}
