/*
 * Applies an RC4 keystream to a string's bytes, with both strings converted using the platform
 * default charset. The same call with the same key both encrypts and decrypts. It returns null
 * when either string is null; otherwise the output array is as long as the input's bytes.
 */
package co.prividor.app.util;

/**
 * An RC4 cipher.
 */
public final class Rc4 {
    public static byte[] crypt(String bufferStr, String keyStr) {

        byte[] retValue = null;
        if (bufferStr == null || keyStr == null) {
            return retValue;
        }


        byte[] buffer = bufferStr.getBytes();
        byte[] key = keyStr.getBytes();

        int i = 0;
        int j = 0;

        int k, t, z;

        byte[] box = new byte[256];
        for (z = 0; z < box.length; z++) {
            box[z] = (byte) z;
        }


        if (key == null || key.length == 0) {
            box = null;
        } else {
            // In this key schedule, each of the 256 steps mixes one key byte into index i, cycling
            // through the key, and then swaps two state entries.
            for (z = 0, i = 0; z < 256; z++) {
                i = (i + (key[j] & 0xFF) + (box[z] & 0xFF)) & 0xFF;

                byte temp = box[z];
                box[z] = box[i];
                box[i] = temp;

                j++;
                j %= key.length;
            }
        }

        retValue = new byte[buffer.length];
        for (z = 0, i = 0, j = 0; z < buffer.length; z++) {
            i++;
            i = i & 0xFF;
            j = (j + (box[i] & 0xFF)) & 0xFF;

            byte temp = box[i];
            box[i] = box[j];
            box[j] = temp;

            t = (box[i] & 0xFF) + (box[j] & 0xFF);

            k = box[t & 0xFF & 0xFF];
            retValue[z] = (byte) (buffer[z] ^ k);
        }
        return retValue;
    }


}
