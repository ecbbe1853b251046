package com.velvinia.television.player.ui.second;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.view.View;
import android.widget.TextView;

import com.velvinia.television.player.R;
import com.velvinia.television.player.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * A remote control for the brand in the "brand" extra. Each key goes out through the infrared
 * emitter as a NEC-style pattern at 38 kHz: an address byte taken from the brand and the key's
 * command byte. The first key is power; the others act only while the device is on.
 */
public abstract class BaseOperateActivity extends AdActivity implements View.OnClickListener {
    private static final int CARRIER_HZ = 38000;
    private ConsumerIrManager irManager;
    private TextView tvState;
    private String brand;
    protected boolean powerOn;

    /** The key views, power first. */
    protected abstract int[] keyIds();

    /** The command byte each key of keyIds() sends. */
    protected abstract int[] keyCodes();

    /** Applies key keyIds()[index] (index >= 1) to the device state. */
    protected abstract void onKey(int index);

    /** The device state while it is on. */
    protected abstract String stateText();

    @Override
    protected void init() {
        brand = getIntent().getStringExtra("brand");
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle(brand);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        tvState = findViewById(R.id.tv_state);
        irManager = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);
        findViewById(R.id.tv_tip).setVisibility(hasEmitter() ? View.GONE : View.VISIBLE);
        for (int id : keyIds()) {
            findViewById(id).setOnClickListener(this);
        }
        showState();
    }

    private boolean hasEmitter() {
        return irManager != null && irManager.hasIrEmitter();
    }

    @Override
    public void onClick(View v) {
        int index = 0;
        while (keyIds()[index] != v.getId()) {
            index++;
        }
        if (!hasEmitter()) {
            showToast(getString(R.string.ir_no_emitter));
            return;
        }
        if (index > 0 && !powerOn) {
            showToast("请先打开电源");
            return;
        }
        irManager.transmit(CARRIER_HZ, necPattern(brand.hashCode() & 0xFF, keyCodes()[index]));
        if (index == 0) {
            powerOn = !powerOn;
        } else {
            onKey(index);
        }
        showState();
    }

    private void showState() {
        tvState.setText(powerOn ? stateText() : "已关机");
    }

    /**
     * On/off times in microseconds: 9 ms + 4.5 ms leader, then address, ~address, command,
     * ~command, least significant bit first (562 us mark, then 562 us space for 0 or 1687 us for
     * 1), and a closing mark.
     */
    static int[] necPattern(int address, int command) {
        int data = address | (~address & 0xFF) << 8 | command << 16 | (~command & 0xFF) << 24;
        int[] pattern = new int[67];
        pattern[0] = 9000;
        pattern[1] = 4500;
        for (int i = 0; i < 32; i++) {
            pattern[2 + 2 * i] = 562;
            pattern[3 + 2 * i] = (data >>> i & 1) == 1 ? 1687 : 562;
        }
        pattern[66] = 562;
        return pattern;
    }
}
