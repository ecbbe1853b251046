// Stand-in for the NiceVideoPlayer fork's NiceUtil (not served): time text for the players.
package com.filter.nicevideoplayer;

import java.util.Locale;

public class NiceUtil {

    /** 65000 ms -> "01:05"; from one hour on "01:00:05". */
    public static String formatTime(long milliseconds) {
        if (milliseconds <= 0) return "00:00";
        long total = milliseconds / 1000;
        long h = total / 3600, m = total % 3600 / 60, s = total % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
