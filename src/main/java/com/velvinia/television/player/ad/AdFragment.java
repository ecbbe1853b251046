/*
 * Serves as the base for tabs. onAttach keeps the host as both context and activity, onCreate
 * subscribes the tab to EventBus, and onCreateView inflates getLayoutId(), binds the views with
 * ButterKnife and runs init(). onViewCreated then calls initKotlinWidget(). The loading and toast
 * helpers cast the host to BaseActivity, so the host must be a BaseActivity for them to work.
 */
package com.velvinia.television.player.ad;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velvinia.television.player.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import butterknife.ButterKnife;

/**
 * Tab with ads. Stand-in for the ad service, which is not part of this app: a video ad "closes"
 * at once, so showVideoAd() always ends in fragmentAdClose(); a feed ad leaves its frame empty.
 */
public abstract class AdFragment extends Fragment {
    protected FragmentActivity mActivity;
    protected Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // This cast fails at attach time if the host is not a FragmentActivity.
        mActivity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // no @Subscribe method on this tab
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding before init() lets init() use the bound views; initKotlinWidget() runs later,
        // once onViewCreated fires.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initKotlinWidget();
    }

    protected abstract int getLayoutId();

    protected void init() {
    }

    protected void initKotlinWidget() {
    }

    public void showVideoAd() {
        // Posting to the decor view makes fragmentAdClose() run on a later pass of the main
        // thread, after the caller has returned, rather than inside showVideoAd().
        mActivity.getWindow().getDecorView().post(this::fragmentAdClose);
    }

    protected void fragmentAdClose() {
    }

    public void showFeedAd(FrameLayout flFeed) {
    }

    public void showLoading(String text) {
        ((BaseActivity) mActivity).showLoading(text);
    }

    public void hideLoading() {
        ((BaseActivity) mActivity).hideLoading();
    }

    public void showToast(String text) {
        ((BaseActivity) mActivity).showToast(text);
    }
}
