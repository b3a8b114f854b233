/*
 * Holds a DownloadStatement given at construction and offers two static screen-switching helpers.
 * One opens an SDK screen, and the other launches another installed app or its store page.
 */
package com.calvazo.mhbsdk.domain;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * 畫面切換; as an object it is one element of the download statement request's "sub" list
 */
public class ActivityNavigator {
    private DownloadStatement downloadStatement;

    public ActivityNavigator(DownloadStatement downloadStatement) {
        this.downloadStatement = downloadStatement;
    }

    public static void navigateTo(Activity activity, Class<?> target) {
        Intent intent = new Intent(activity, target);
        // If the target is already in the task, the activities above it are closed and it is
        // brought to the front instead of being stacked again.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    // 開啟指定的 App，未安裝時開啟商店頁面
    public static void openApp(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 沒有可處理的 App（例如未安裝商店），不做任何事
        }
    }
}
