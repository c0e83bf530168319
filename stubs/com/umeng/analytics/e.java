// Stand-in for Umeng analytics under the short name the app calls (com.umeng.analytics.e): accepts the
// calls, sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class e {
    public static void a() {
    }

    public static void c(Context context) {
    }

    public static void b(Context context) {
    }

    public static void a(Context context) {
    }

    public static void a(String page) {
    }

    public static void b(String page) {
    }
}
