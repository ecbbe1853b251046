/*
 * Settings page fragment. On init it shows the notice icon that matches the state stored in
 * TTAdManagerHolder, shows or hides the provider line, and loads a feed ad into the frame. Clicks
 * on four items go through one handler, which either toggles that stored state, opens the feedback
 * screen, or opens one of two rule pages through PrivacyActivity.showRule.
 */
package com.velvinia.television.player.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvinia.television.player.ad.AdFragment;
import com.velvinia.television.player.ad.TTAdManagerHolder;
import com.velvinia.television.player.common.PrivacyActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import potplayer.film.quwei.R;

public class MineFragment extends AdFragment {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(com.velvinia.television.player.R.id.qib_user_notice)
    ImageView qib_user_notice;

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    @BindView(com.velvinia.television.player.R.id.tv_provider)
    TextView tvProvider;

    /**
     * If this value is empty or null, init hides the provider line.
     */
    private String provider = "ICP备12345678号-1A";

    @Override
    protected void init() {
        // The icon is chosen from the stored state rather than from a field here, so the toggle in
        // viewClick reads the same source.
        if (TTAdManagerHolder.getNoticeState()) {
            qib_user_notice.setImageResource(com.velvinia.television.player.R.mipmap.icon_set_notice_open);
        }else {
            qib_user_notice.setImageResource(com.velvinia.television.player.R.mipmap.icon_set_notice_close);
        }
        if (TextUtils.isEmpty(provider)) {
            tvProvider.setVisibility(View.GONE);
        } else {
            tvProvider.setVisibility(View.VISIBLE);
            tvProvider.setText(provider);
        }
        showFeedAd(flFeed);
    }
    @OnClick({com.velvinia.television.player.R.id.qib_user_notice, com.velvinia.television.player.R.id.qib_advice,
            com.velvinia.television.player.R.id.qib_private, com.velvinia.television.player.R.id.qib_user})
    public void viewClick(View view) {
        switch (view.getId()) {
            case com.velvinia.television.player.R.id.qib_user_notice:
                // Toggles by reading the current stored state and writing its opposite. If it
                // reads true, the icon becomes the closed one and updateNotice(false) is called;
                // the next click then reads false and reverses both.
                if (TTAdManagerHolder.getNoticeState()) {
                    qib_user_notice.setImageResource(com.velvinia.television.player.R.mipmap.icon_set_notice_close);
                    TTAdManagerHolder.updateNotice(false);
                    Toast.makeText(getActivity(), "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                }else {
                    qib_user_notice.setImageResource(com.velvinia.television.player.R.mipmap.icon_set_notice_open);
                    TTAdManagerHolder.updateNotice(true);
                    Toast.makeText(getActivity(), "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }
                break;
            case com.velvinia.television.player.R.id.qib_advice:
                startActivity(new Intent(getActivity(), AdviceActivity.class));
                break;
            // Index 0 here and 1 for qib_user are the same pairing PrivacyDialog uses for its two
            // links.
            case com.velvinia.television.player.R.id.qib_private:
                PrivacyActivity.showRule(getContext(), 0);
                break;
            case com.velvinia.television.player.R.id.qib_user:
                PrivacyActivity.showRule(getContext(), 1);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return com.velvinia.television.player.R.layout.fragment_mine;
    }
}
