package com.velvinia.television.player.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvinia.television.player.App;

/**
 * Holds the ad settings; here the personalised-recommendation flag, kept in SharedPreferences so
 * it survives a restart (on by default).
 */
public class TTAdManagerHolder {
    private static final String KEY_NOTICE = "notice";

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("TTAdManager", Context.MODE_PRIVATE);
    }

    public static boolean getNoticeState() {
        return prefs().getBoolean(KEY_NOTICE, true);
    }

    public static void updateNotice(boolean open) {
        prefs().edit().putBoolean(KEY_NOTICE, open).apply();
    }
}
