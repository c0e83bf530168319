// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): accepts the calls, sends nothing.
// a() and c(Context) keep the short names the app calls them by.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void a() {
    }

    public static void c(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
