/*
 * Shows a four-column grid of the device's files of the media kind named by the parameter's flag,
 * and returns the ticked ones to the caller. The adapter holds the selection and the limit, and
 * reports changes through itemChange and maxPickerPrompt. The done button is wired before
 * itemChange first runs, because itemChange writes into it. Files are listed only once storage
 * permission is granted; until then the grid shows its empty view.
 */
package com.velvinia.television.player.ui.second;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.Permission;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.velvinia.television.player.R;
import com.velvinia.television.player.adapter.PickerMediaAdapter;
import com.velvinia.television.player.base.BaseActivity;
import com.velvinia.television.player.model.PickerMediaParameter;
import com.velvinia.television.player.util.MediaUtils;
import com.velvinia.television.player.util.MyPermissionsUtils;

import java.util.ArrayList;

/**
 * Lists the device's files of one media kind; the user ticks up to max of them (max 1: the last tap
 * wins) and confirms. The result carries the picked files and the request code.
 */
public class PickerMediaActivity extends BaseActivity implements PickerMediaAdapter.Listener {

    /**
     * PARAMETER is the key read in init; DATA and REQUEST_CODE are the keys of the result intent.
     */
    public static final String PARAMETER = "parameter", DATA = "data", REQUEST_CODE = "requestCode";

    private PickerMediaParameter parameter;
    private PickerMediaAdapter adapter;
    private TextView done;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_picker_media;
    }

    @Override
    protected void init() {
        // The intent must carry a PickerMediaParameter under PARAMETER, or every later step fails
        // on null.
        parameter = (PickerMediaParameter) getIntent().getSerializableExtra(PARAMETER);
        if (parameter.isStatusThemeDark()) QMUIStatusBarHelper.setStatusBarDarkMode(this);
        findViewById(R.id.picker_root).setBackgroundColor(parameter.getPageColor());
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        // The flag indexes both these titles and the MediaUtils extension lists (PICTURE 0, AUDIO
        // 1, VIDEO 2), so it must be 0, 1 or 2.
        topBar.setTitle(new String[]{"选择图片", "选择音频", "选择视频"}[parameter.getFlag()]);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        done = findViewById(R.id.tv_done);
        done.setOnClickListener(v -> {
            // With nothing ticked, no result is set and the screen stays open.
            if (adapter.getCheckModels().isEmpty()) {
                showToast("请选择文件");
                return;
            }
            // The picks are copied into an ArrayList, the type putParcelableArrayListExtra takes.
            // The request code is echoed back so that the caller can tell which request this
            // result answers.
            setResult(RESULT_OK, new Intent()
                    .putParcelableArrayListExtra(DATA, new ArrayList<>(adapter.getCheckModels()))
                    .putExtra(REQUEST_CODE, parameter.getRequestCode()));
            finish();
        });
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new PickerMediaAdapter(null, parameter.getMax());
        adapter.setListener(this);
        rv.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_view);
        // Shows the zero count before any pick, e.g. (0/9) when max is 9.
        itemChange(0);
        // Scans the whole external storage tree on a worker thread, and setNewInstance receives
        // the list on the main thread.
        MyPermissionsUtils.requestPermissionsTurn(this, () -> MediaUtils.load(this,
                Environment.getExternalStorageDirectory(), true, parameter.getFlag(), adapter::setNewInstance),
                new String[]{Permission.MANAGE_EXTERNAL_STORAGE});
    }

    /**
     * The button shows count over the limit, e.g. count 2 with max 9 ends in (2/9).
     */
    @Override
    public void itemChange(int count) {
        done.setText("完成(" + count + "/" + parameter.getMax() + ")");
    }

    @Override
    public void maxPickerPrompt() {
        showToast("最多只能选择" + parameter.getMax() + "个");
    }
}
