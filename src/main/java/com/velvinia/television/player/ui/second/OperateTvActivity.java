/*
 * Supplies the TV's keys and command bytes to BaseOperateActivity, which sends each code and calls
 * onKey() for keys other than power. It tracks the volume and channel it shows while the device is
 * on, starting at volume 20 on channel 1.
 */
package com.velvinia.television.player.ui.second;

import android.content.Context;
import android.content.Intent;

import com.velvinia.television.player.R;

/**
 * TV remote: power, volume up and down (0 to 100), channel up and down (1 to 999).
 */
public class OperateTvActivity extends BaseOperateActivity {
    private int volume = 20;
    private int channel = 1;

    public static void operate(Context context, String brand) {
        context.startActivity(new Intent(context, OperateTvActivity.class).putExtra("brand", brand));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_operate_tv;
    }

    @Override
    protected int[] keyIds() {
        return new int[]{R.id.btn_power, R.id.btn_vol_up, R.id.btn_vol_down, R.id.btn_ch_up, R.id.btn_ch_down};
    }

    @Override
    protected int[] keyCodes() {
        // Matched to keyIds() by index, so the power, volume and channel codes must stay in the
        // same order as the views.
        return new int[]{0x0C, 0x10, 0x11, 0x20, 0x21};
    }

    @Override
    protected void onKey(int index) {
        // The index follows keyIds(): 1 and 2 change the volume, 3 and 4 the channel. Each press
        // moves by 1 and clamps, so pressing down on channel 1 leaves it at 1.
        if (index == 1) {
            volume = Math.min(100, volume + 1);
        } else if (index == 2) {
            volume = Math.max(0, volume - 1);
        } else if (index == 3) {
            channel = Math.min(999, channel + 1);
        } else {
            channel = Math.max(1, channel - 1);
        }
    }

    @Override
    protected String stateText() {
        return "已开机  音量：" + volume + "  频道：" + channel;
    }
}
