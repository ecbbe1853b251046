/*
 * Home tab that combines a rotating banner, a four-icon function grid and a vertical list of
 * database entries. Tapping a banner or list entry stores a DataModel, and tapping a function
 * stores its position. Both show the video ad first, and fragmentAdClose then opens the detail
 * screen or launches the video picker. The picker's request code is the tapped function's
 * position, and the result handler maps codes 0 to 8 to an editing screen for the first picked
 * file.
 */
package com.velvinia.television.player.ui;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvinia.television.player.R;
import com.velvinia.television.player.ad.AdFragment;
import com.velvinia.television.player.adapter.FunAdapter;
import com.velvinia.television.player.adapter.ImageTitleAdapter;
import com.velvinia.television.player.adapter.VideoAdapter;
import com.velvinia.television.player.common.DetailActivity;
import com.velvinia.television.player.model.DataModel;
import com.velvinia.television.player.space.GridSpaceItemDecoration;
import com.velvinia.television.player.ui.second.video.ChangeCoverActivity;
import com.velvinia.television.player.ui.second.video.CompressActivity;
import com.velvinia.television.player.ui.second.video.CutActivity;
import com.velvinia.television.player.ui.second.video.DivisionActivity;
import com.velvinia.television.player.ui.second.video.EditActivity;
import com.velvinia.television.player.ui.second.video.GifActivity;
import com.velvinia.television.player.ui.second.video.MirrorActivity;
import com.velvinia.television.player.ui.second.video.SplicingVideoActivity;
import com.velvinia.television.player.ui.second.video.WatermarkActivity;
import com.velvinia.television.player.util.SQLdm;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.velvinia.television.player.model.PickerMediaParameter;
import com.velvinia.television.player.view.PickerMediaContract;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.Arrays;
import java.util.List;

public class ArticleFragment extends AdFragment {
    @BindView(R.id.funList)
    RecyclerView funList;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(potplayer.film.quwei.R.id.rv)
    RecyclerView rv;
    @BindView(potplayer.film.quwei.R.id.fl_feed)
    FrameLayout flFeed;

    private ActivityResultLauncher<PickerMediaParameter> pickerMedia;
    private FunAdapter funAdapter;
    /**
     * Icons of the function grid. An icon's position becomes the picker request code, so icon 0
     * opens CutActivity, 1 EditActivity, 2 ChangeCoverActivity and 3 MirrorActivity.
     */
    private Integer[] functions = {R.mipmap.video_edit_fun01, R.mipmap.video_edit_fun02, R.mipmap.video_edit_fun03,
            R.mipmap.video_edit_fun04};
    private VideoAdapter videoAdapter;
    /**
     * Banner or list item waiting for the ad to close. When set, it takes priority over clickFun.
     */
    private DataModel model;
    /**
     * -1 when no function was tapped.
     */
    private int clickFun = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered in onAttach so the launcher exists before the fragment starts. Results with
        // isPicker() false are ignored.
        pickerMedia = registerForActivityResult(new PickerMediaContract(), result -> {
            if (result.isPicker()) {
                switch (result.getRequestCode()) {
                    case 0: {
                        CutActivity.Companion.show(mContext, result.getFirstPath());
                        break;
                    }
                    case 1: {
                        // EditActivity receives the whole first item plus a 0 argument, while the
                        // other screens receive only its path.
                        EditActivity.Companion.show(mContext, 0, result.getFirst());
                        break;
                    }
                    case 2: {
                        ChangeCoverActivity.show(mContext, result.getFirstPath());
                        break;
                    }
                    case 3: {
                        MirrorActivity.Companion.show(mContext, result.getFirstPath());
                        break;
                    }
                    case 4: {
                        SplicingVideoActivity.Companion.show(mContext, result.getFirstPath());
                        break;
                    }
                    case 5: {
                        GifActivity.Companion.show(mContext, result.getFirstPath());
                        break;
                    }
                    case 6: {
                        WatermarkActivity.Companion.show(mContext, result.getFirstPath());
                        break;
                    }
                    case 7: {
                        CompressActivity.Companion.show(mActivity, result.getFirstPath());
                        break;
                    }
                    case 8: {
                        DivisionActivity.Companion.show(mContext, result.getFirstPath());
                        break;
                    }
                }
            }
        });
    }

    @Override
    protected void init() {
        showFeedAd(flFeed);
        // The banner shows rows 50 to 59 of the query for type "美国". subList needs at least 60
        // rows, or it throws IndexOutOfBoundsException.
        banner.setAdapter(new ImageTitleAdapter(SQLdm.queryDataByType("美国").subList(50, 60)));
        // Pages advance every 4000 ms.
        banner.setLoopTime(4000);
        banner.setBannerGalleryEffect(20, 20);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // The banner data is cast to DataModel, matching the list given to
                // ImageTitleAdapter.
                model = (DataModel) data;
                showVideoAd();
            }
        });

        funList.setLayoutManager(new GridLayoutManager(mActivity, 4));
        // Four columns with spacing values of 0 dp and 13 dp; the span count matches the layout
        // manager.
        funList.addItemDecoration(new GridSpaceItemDecoration(4, QMUIDisplayHelper.dp2px(mActivity, 0), QMUIDisplayHelper.dp2px(mActivity, 13)));
        funAdapter = new FunAdapter(Arrays.asList(functions));
        funList.setAdapter(funAdapter);
        funAdapter.setOnItemClickListener((adapter, view, position) -> {
            clickFun = position;
            showVideoAd();
        });

        rv.setLayoutManager(new LinearLayoutManager(mContext));
        videoAdapter = new VideoAdapter();
        rv.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener((adapter, view, position) -> {
            model = videoAdapter.getItem(position);
            showVideoAd();
        });
        loadData();
    }

    @Override
    protected void fragmentAdClose() {
        super.fragmentAdClose();
        flFeed.post(() -> {
            // A stored model wins. If both a model and a function were set, the detail screen
            // opens and the function is reset unused.
            if (null != model) {
                DetailActivity.showDetail(mContext, model);
            } else if (clickFun != -1) {
                // The request code is the function's position. For example, tapping the third icon
                // (position 2) comes back through case 2 to ChangeCoverActivity.
                pickerMedia.launch(new PickerMediaParameter().video().requestCode(clickFun));
            }
            // Both markers are reset after every ad close so no action repeats.
            clickFun = -1;
            model = null;
        });
    }

    private void loadData() {
        // The loading dialog stays up until the list has been set on the UI thread.
        showLoading("正在加载资源...");
        flFeed.post(() -> {
            new Thread(
                () -> {
                    // Runs on a worker thread. Rows 110 to 199 need the query to return at least
                    // 200 rows, or subList throws.
                    List<DataModel> list = SQLdm.queryDataByType("美国").subList(110, 200);
                    // Adapter changes must happen on the UI thread, so the list and the dialog are
                    // handled there.
                    mActivity.runOnUiThread(() -> {
                        videoAdapter.setNewInstance(list);
                        hideLoading();
                    });
                }
            ).start();
        });
    }
}
