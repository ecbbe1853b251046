package com.velvinia.television.player.ad;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.velvinia.television.player.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Screen with ads. Stand-in for the ad service, which is not part of this app: a video ad
 * "closes" at once, so showVideoAd() always ends in adCloseCallBack(); banner ads leave their
 * frames empty.
 */
public abstract class AdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // no @Subscribe method on this screen
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void showVideoAd() {
        getWindow().getDecorView().post(this::adCloseCallBack);
    }

    protected void adCloseCallBack() {
    }

    public void showSecondPageAd_TwoBanner(FrameLayout bannerView, FrameLayout bannerView2) {
    }
}
