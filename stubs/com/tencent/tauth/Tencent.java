// Stand-in for the QQ SDK entry (com.tencent.tauth.Tencent): no QQ client is there, so results are ignored.
package com.tencent.tauth;

import android.content.Context;
import android.content.Intent;

public class Tencent {
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
