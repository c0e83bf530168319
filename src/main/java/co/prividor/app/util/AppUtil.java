/*
 * Static helpers for form input, connectivity and password hashing. Each reads only its argument,
 * except the connectivity check, which reads the system service reached through Program.
 */
package co.prividor.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import co.prividor.app.Program;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class AppUtil {

    /**
     * The field's text, or null when it has none.
     */
    public static String getText(EditText editText) {
        CharSequence text = editText.getText();
        // An empty field yields an empty string, not null.
        return text == null ? null : text.toString();
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) Program.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * A mobile number: exactly 11 digits.
     */
    public static boolean isPhoneNumber(String s) {
        // matches needs the whole string to match, so 12 digits, a leading + or spaces fail. Null
        // gives false.
        return s != null && s.matches("[0-9]{11}");
    }

    /**
     * How a password is sent (register, login, reset) and saved for the silent login: the
     * lower-case hex MD5 of its UTF-8 bytes, so the same password always gives the same text.
     */
    public static String encrypt(String password) {
        try {
            // A null password throws NullPointerException here.
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps a negative byte as two hex digits (-1 gives ff), so the
                // result is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // MD5 and UTF-8 must be present on every Java platform, so this branch is not expected
            // to run.
            throw new IllegalStateException(e);
        }
    }
}
