// Stand-in for the WeChat SDK utility (com.tencent.mm.sdk.platformtools.Util), with the one member the app calls.
package com.tencent.mm.sdk.platformtools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Util {
    /** The strings as a list the caller can add to. */
    public static List<String> stringsToList(String[] strings) {
        return new ArrayList<>(Arrays.asList(strings));
    }
}
