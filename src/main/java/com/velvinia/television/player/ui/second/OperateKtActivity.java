/*
 * Supplies the air conditioner's keys and command bytes to BaseOperateActivity, which sends each
 * code and then calls onKey() for keys other than power. It keeps the mode and temperature it
 * shows while the device is on, starting in the first mode at 26 ℃.
 */
package com.velvinia.television.player.ui.second;

import android.content.Context;
import android.content.Intent;

import com.velvinia.television.player.R;

/**
 * Air-conditioner remote: power, mode, temperature up and down (16 to 30 ℃).
 */
public class OperateKtActivity extends BaseOperateActivity {
    private static final String[] MODES = {"制冷", "制热", "除湿", "送风", "自动"};
    private int mode = 0;
    private int temperature = 26;

    public static void operate(Context context, String brand) {
        context.startActivity(new Intent(context, OperateKtActivity.class).putExtra("brand", brand));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_operate_kt;
    }

    @Override
    protected int[] keyIds() {
        // keyIds() and keyCodes() are matched by index, with power first, so both arrays must keep
        // the same order and length.
        return new int[]{R.id.btn_power, R.id.btn_mode, R.id.btn_temp_up, R.id.btn_temp_down};
    }

    @Override
    protected int[] keyCodes() {
        return new int[]{0x12, 0x1A, 0x05, 0x06};
    }

    @Override
    protected void onKey(int index) {
        if (index == 1) {
            // Cycles through MODES, wrapping from the last mode at index 4 back to 0.
            mode = (mode + 1) % MODES.length;
        } else if (index == 2) {
            // Clamped at 30; the base class sends the code before calling onKey(), so pressing up
            // at 30 still transmits but the shown value stays 30.
            temperature = Math.min(30, temperature + 1);
        } else {
            temperature = Math.max(16, temperature - 1);
        }
    }

    @Override
    protected String stateText() {
        return "已开机  模式：" + MODES[mode] + "  温度：" + temperature + "℃";
    }
}
