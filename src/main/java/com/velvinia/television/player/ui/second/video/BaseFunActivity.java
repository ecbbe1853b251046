/*
 * Base for editing screens that read input paths from the launching intent, block the UI with a
 * progress dialog while a job runs, and handle the editor job's result. Each load method returns
 * false when its extra is absent or empty. initTopBar wires back to finish and the right button to
 * save, which asks for storage permission and then runs the subclass's doSave. The two listener
 * factories move editor callbacks onto the UI thread for cleanup and a media refresh, then finish
 * or delete the output.
 */
package com.velvinia.television.player.ui.second.video;

import VideoHandle.OnEditorListener;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.Toast;
import android.widget.VideoView;

import com.velvinia.television.player.R;
import com.velvinia.television.player.ad.AdActivity;
import com.velvinia.television.player.common.VideoPlayer;
import com.velvinia.television.player.util.FileUtils;
import com.velvinia.television.player.util.MediaUtils;
import com.velvinia.television.player.util.MyPermissionsUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;

public abstract class BaseFunActivity extends AdActivity {

    /**
     * The load methods read the extras under these keys, so the launching intent must use the same
     * ones.
     */
    protected static final String VIDEO_PATH = "videoPath";
    protected static final String VIDEO_PATHS = "videoPaths";
    protected static final String IMAGE_PATHS = "imagePaths";

    protected String videoPath;
    protected ArrayList<String> videoPaths;
    protected ArrayList<String> imagePaths;

    protected ProgressDialog mProgressDialog;

    protected boolean loadVideoPath() {
        String videoPath = getIntent().getStringExtra(VIDEO_PATH);
        // Null and "" both return false and leave the videoPath field unchanged.
        if (TextUtils.isEmpty(videoPath)){
            return false;
        }
        this.videoPath = videoPath;
        return true;
    }

    protected boolean loadVideoPaths(){
        ArrayList<String> videoPaths = getIntent().getStringArrayListExtra(VIDEO_PATHS);
        // A missing or empty list returns false and leaves the field untouched; imagePaths follows
        // the same rule.
        if (videoPaths == null || videoPaths.isEmpty()){
            return false;
        }
        this.videoPaths = videoPaths;
        return true;
    }

    protected boolean loadImagePaths(){
        ArrayList<String> imagePaths = getIntent().getStringArrayListExtra(IMAGE_PATHS);
        if (imagePaths == null || imagePaths.isEmpty()){
            return false;
        }
        this.imagePaths = imagePaths;
        return true;
    }

    protected void showProgressDialog(){
        showProgressDialog("处理中...");
    }
    protected void showProgressDialog(String message){
        // The message is set only when the dialog is created, so a later call with a different
        // text keeps the old text until a dismiss sets the field to null.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            // Neither back nor an outside tap can close the dialog, so only progressDialogDismiss
            // closes it.
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage(message);
        }
        if(!mProgressDialog.isShowing()){
            mProgressDialog.show();
        }
    }
    protected void progressDialogDismiss(){
        if (mProgressDialog != null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
            // Setting the field to null makes the next show build a fresh dialog with its own
            // message.
            mProgressDialog = null;
        }
    }

    /**
     * Only the first SaveListener is called, on the UI thread after the dialog closes;
     * successFinish adds a toast and finishes the activity on success.
     */
    protected OnEditorListener getOnEditorListener(String outputPath, boolean successFinish, SaveListener... listener){
        return new OnEditorListener() {
            @Override
            public void onSuccess() {
                System.out.println("onSuccess: ");
                runOnUiThread(() -> {
                    progressDialogDismiss();

                    // Refreshing the media store lets the new output file show up in gallery
                    // queries.
                    MediaUtils.refreshSystemMedia(mContext,
                            outputPath);
                    if (listener != null && listener.length > 0) {
                        listener[0].success();
                    }
                    if (successFinish){
                        Toast.makeText(mContext, "保存成功~", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

            @Override
            public void onFailure() {
                System.out.println("onFailure: ");
                runOnUiThread(() -> {
                    progressDialogDismiss();
                    MediaUtils.refreshSystemMedia(mContext,
                            outputPath);
                    // On failure the output file is deleted and the user is told the source may be
                    // unsupported or already processed.
                    FileUtils.delFile(outputPath);
                    Toast.makeText(getApplicationContext(), "可能格式不支持或已处理过，请更换视频", Toast.LENGTH_SHORT).show();
                    if (listener != null && listener.length > 0) {
                        listener[0].failure();
                    }
                });
            }

            @Override
            public void onProgress(float progress) {
                System.out.println("progress: " + progress);
            }
        };
    }

    /**
     * Like the dialog variant but with the base loading indicator. On success it plays the output,
     * titled by the text after the last '/', for example "/sdcard/out/a.mp4" gives "a.mp4", and
     * then finishes. On failure it removes the output from both media stores and from disk.
     */
    protected OnEditorListener onEditorListener(String outputPath){
        return new OnEditorListener() {
            @Override
            public void onSuccess() {
                System.out.println("onSuccess: ");
                runOnUiThread(() -> {
                    hideLoading();
                    MediaUtils.refreshSystemMedia(mContext,
                            outputPath);
                    VideoPlayer.Companion.playVideo(mContext,
                            outputPath.substring(outputPath.lastIndexOf("/") + 1), outputPath);
                    finish();
                });
            }

            @Override
            public void onFailure() {
                System.out.println("onFailure: ");
                runOnUiThread(() -> {
                    hideLoading();
                    MediaUtils.deleteVideo(mContext, outputPath);
                    MediaUtils.deletePicture(mContext, outputPath);
                    FileUtils.deleteFile(outputPath);
                });
            }

            @Override
            public void onProgress(float progress) {
                System.out.println("progress: " + progress);
            }
        };
    }

    /**
     * 播放视频
     */
    protected void playVideo(VideoView videoView, String videoPath) {
        videoView.setVideoPath(videoPath);
        // Loops playback: on completion it seeks to the start and plays again.
        videoView.setOnCompletionListener((player) -> {
            videoView.seekTo(0);
            videoView.start();
        });
        videoView.start();
    }

    protected void save(){
        // doSave runs from the callback given to MyPermissionsUtils with the read and write
        // storage permissions.
        MyPermissionsUtils.requestPermissionsTurn(mActivity, () -> {
            doSave();
        }, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
    }

    /**
     * 保存
     */
    protected abstract void doSave();

    /**
     * 初始化顶部bar
     */
    protected void initTopBar(QMUITopBarLayout topBar, String title) {
        topBar.setTitle(title);
        topBar.addLeftBackImageButton().setOnClickListener((v) -> finish());
        topBar.addRightImageButton(R.mipmap.ic_complete, R.id.top_bar_right_image).setOnClickListener((v) -> save());
    }

    /**
     * Callback for the result of getOnEditorListener's job, delivered on the UI thread.
     */
    public interface SaveListener{
        void success();
        void failure();
    }
}
