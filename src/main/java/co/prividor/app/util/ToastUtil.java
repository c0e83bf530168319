/*
 * Shows a short toast for a string resource through Program's application context.
 */
package co.prividor.app.util;

import android.widget.Toast;

import co.prividor.app.Program;

public final class ToastUtil {
    public static void showToast(int resId) {
        Toast.makeText(Program.getInstance().getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }

}
