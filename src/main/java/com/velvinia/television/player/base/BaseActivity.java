/*
 * Serves as the base for screens. onCreate sets mActivity and mContext, inflates
 * getContentViewId(), binds the views and only then calls init(), so subclasses can use bound
 * views in init(). It holds at most one loading dialog, shows tips that close themselves, and
 * routes back presses to doOnBackPressed().
 */
package com.velvinia.television.player.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import butterknife.ButterKnife;

/**
 * Base of every screen: sets the layout, binds the views, then runs init(). Also shows the
 * loading dialog, tips and toasts.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected AppCompatActivity mActivity;
    protected Context mContext;
    private QMUITipDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        setContentView(getContentViewId());
        ButterKnife.bind(this);
        init();
    }

    protected abstract int getContentViewId();

    protected void init() {
    }

    public void showLoading(String text) {
        // Closes any open loading dialog first, so loadingDialog always refers to the visible one
        // and hideLoading() can dismiss it.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(text)
                .create();
        loadingDialog.show();
    }

    /** The loading dialog that the user cannot cancel with back. */
    public void showLoadingC(String text) {
        showLoading(text);
        // Set after showLoading() has created the dialog, so the flag applies to that new dialog.
        loadingDialog.setCancelable(false);
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showNormalTip(View view, String text) {
        showTip(view, QMUITipDialog.Builder.ICON_TYPE_NOTHING, text);
    }

    public void showErrorTip(View view, String text) {
        showTip(view, QMUITipDialog.Builder.ICON_TYPE_FAIL, text);
    }

    /**
     * Tips are not tracked in loadingDialog; each one is dismissed 1500 ms later through the given
     * view's message queue.
     */
    private void showTip(View view, int iconType, String text) {
        QMUITipDialog tip = new QMUITipDialog.Builder(this).setIconType(iconType).setTipWord(text).create();
        tip.show();
        view.postDelayed(tip::dismiss, 1500);
    }

    @Override
    public void onBackPressed() {
        // Subclasses override doOnBackPressed() rather than this method; the default there
        // finishes the screen.
        doOnBackPressed();
    }

    protected void doOnBackPressed() {
        finish();
    }
}
