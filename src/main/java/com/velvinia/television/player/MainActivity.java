/*
 * Runs the launcher screen. init() first registers a media picker whose result opens the mosaic or
 * watermark editor. It then shows the privacy dialog and builds the tabs either when the user
 * agrees or straight away when no dialog was needed. showTabs() fills the rows of extra screens
 * and the tab bar, picks the starting tab and hands it to selectTab(). selectTab() keeps one
 * fragment visible at a time by hiding the previous one and adding or showing the next. Fragments
 * are created only when first selected, and each is tagged with its tab title so it can be found
 * again after the activity is recreated.
 */
package com.velvinia.television.player;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.velvinia.television.player.base.BaseActivity;
import com.velvinia.television.player.common.DetailArtActivity;
import com.velvinia.television.player.mine.MineFragment;
import com.velvinia.television.player.mine.PrivacyDialog;
import com.velvinia.television.player.model.ArticleModel;
import com.velvinia.television.player.model.PickerMediaParameter;
import com.velvinia.television.player.ui.AddPlayerFragment;
import com.velvinia.television.player.ui.AllPlayerFragment;
import com.velvinia.television.player.ui.ArticleFragment;
import com.velvinia.television.player.ui.ChooseKtFragment;
import com.velvinia.television.player.ui.PlayerVideoFragment;
import com.velvinia.television.player.ui.second.AudioActivity;
import com.velvinia.television.player.ui.second.EditMosaicActivity;
import com.velvinia.television.player.ui.second.GuessActivity;
import com.velvinia.television.player.ui.second.PhotoActivity;
import com.velvinia.television.player.ui.second.VideoActivity;
import com.velvinia.television.player.ui.second.video.WaterRemoveActivity;
import com.velvinia.television.player.view.PickerMediaContract;

/**
 * The launcher. On first run it asks for consent to the privacy terms; then it hosts the five
 * tabs, with one row for each screen that no tab opens.
 */
public class MainActivity extends BaseActivity {
    /**
     * The titles double as fragment tags in selectTab() and showTabs(), so their order fixes which
     * index each restored fragment lands on; index 3 is the remote tab opened when the "type"
     * extra is present.
     */
    private static final String[] TAB_TITLES = {"首页", "视频", "媒体", "遥控", "我的"};
    /**
     * Request codes are sent through the picker and read back from its result to decide which
     * editor opens.
     */
    private static final int PICK_MOSAIC = 0;
    private static final int PICK_WATER_REMOVE = 1;

    /**
     * Each tab has one slot, filled either on first selection or from the FragmentManager after
     * recreation; tabs holds the matching title views at the same indexes.
     */
    private final Fragment[] fragments = new Fragment[TAB_TITLES.length];
    private final TextView[] tabs = new TextView[TAB_TITLES.length];
    /**
     * Stays -1 until the first selectTab() call, so that call has nothing to hide or grey out.
     */
    private int current = -1;
    private ActivityResultLauncher<PickerMediaParameter> pickerMedia;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        // Acts only when something was picked; any request code other than PICK_MOSAIC opens the
        // watermark remover, and either editor gets just the first picked path.
        pickerMedia = registerForActivityResult(new PickerMediaContract(), result -> {
            if (result.isPicker()) {
                if (result.getRequestCode() == PICK_MOSAIC) {
                    EditMosaicActivity.Companion.show(this, result.getFirstPath());
                } else {
                    WaterRemoveActivity.show(this, result.getFirstPath());
                }
            }
        });
        // showPrivacy reports whether the dialog was shown; if it was, the tabs wait for consent
        // and a refusal closes the screen, otherwise they are built at once below.
        boolean shown = PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
            @Override
            public void onYesClick() {
                showTabs();
            }

            @Override
            public void onNoClick() {
                finish();
            }
        });
        if (!shown) {
            showTabs();
        }
    }

    /**
     * Adds new rows and tab views on every call, so it runs once per init(), from either the
     * consent callback or the no-dialog branch.
     */
    private void showTabs() {
        LinearLayout more = findViewById(R.id.ll_more);
        addRow(more, "我的视频", () -> startActivity(new Intent(this, AddPlayerFragment.class)));
        addRow(more, "全部视频", () -> VideoActivity.startJump(this, 0));
        addRow(more, "全部音频", () -> AudioActivity.startJump(this, 0));
        addRow(more, "全部图片", () -> PhotoActivity.startJump(this, 0));
        addRow(more, "猜剧情", () -> GuessActivity.Companion.show(this, "热门", 0));
        addRow(more, "猜演员", () -> GuessActivity.Companion.show(this, 1));
        addRow(more, "猜片名", () -> GuessActivity.Companion.show(this, "猜片名", 2));
        addRow(more, "猜类型", () -> GuessActivity.Companion.show(this, 3));
        addRow(more, "图片马赛克", () -> pickerMedia.launch(new PickerMediaParameter().picture().max(1).requestCode(PICK_MOSAIC)));
        addRow(more, "视频去水印", () -> pickerMedia.launch(new PickerMediaParameter().video().max(1).requestCode(PICK_WATER_REMOVE)));
        addRow(more, "文章", () -> DetailArtActivity.showDetail(this, new ArticleModel("观影指南", "article.html")));

        LinearLayout tabBar = findViewById(R.id.ll_tabs);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            int index = i;
            tabs[i] = new TextView(this);
            tabs[i].setText(TAB_TITLES[i]);
            tabs[i].setGravity(Gravity.CENTER);
            tabs[i].setOnClickListener(v -> selectTab(index));
            // Zero width with weight 1 splits the bar evenly among the five titles.
            tabBar.addView(tabs[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // ChooseKtFragment.choose opens the remote tab.
        int shown = getIntent().hasExtra("type") ? 3 : 0;
        // A restored fragment that is not hidden overrides the default choice, so the tab the user
        // was on comes back; if several are visible, the last one in the loop wins.
        for (int i = 0; i < TAB_TITLES.length; i++) {
            // After a recreation the FragmentManager has restored the tabs: reuse them.
            fragments[i] = getSupportFragmentManager().findFragmentByTag(TAB_TITLES[i]);
            if (fragments[i] != null && !fragments[i].isHidden()) shown = i;
        }
        selectTab(shown);
    }

    private void addRow(LinearLayout parent, String title, Runnable open) {
        Button row = new Button(this);
        row.setText(title);
        row.setOnClickListener(v -> open.run());
        parent.addView(row);
    }

    /**
     * Reselecting the current tab does nothing. Otherwise a single transaction hides the old
     * fragment and greys its title, then adds or shows the new one, so only one fragment is
     * visible at a time.
     */
    private void selectTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != -1) {
            transaction.hide(fragments[current]);
            tabs[current].setTextColor(Color.DKGRAY);
        }
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            // The title tag is what findFragmentByTag looks up in showTabs() after recreation.
            transaction.add(R.id.fl_container, fragments[index], TAB_TITLES[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        tabs[index].setTextColor(getResources().getColor(R.color.colorPrimary));
        current = index;
    }

    /**
     * Maps a tab index to a new fragment; any index other than 0 to 3 gives MineFragment, which is
     * tab 4.
     */
    private static Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new ArticleFragment();
            case 1:
                return new PlayerVideoFragment();
            case 2:
                return new AllPlayerFragment();
            case 3:
                return new ChooseKtFragment();
            default:
                return new MineFragment();
        }
    }
}
