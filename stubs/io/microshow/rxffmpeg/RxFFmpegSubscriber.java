// Stand-in for RxFFmpeg's RxFFmpegSubscriber (RxFFmpeg is not served): turns the command's Flowable
// events into onProgress, onFinish, onCancel (the command was stopped) and onError(reason).
package io.microshow.rxffmpeg;

import java.util.concurrent.CancellationException;

import io.reactivex.rxjava3.subscribers.DisposableSubscriber;

public abstract class RxFFmpegSubscriber extends DisposableSubscriber<RxFFmpegProgress> {

    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public void onNext(RxFFmpegProgress progress) {
        onProgress(progress.progress, progress.progressTime);
    }

    @Override
    public void onError(Throwable t) {
        if (t instanceof CancellationException) onCancel();
        else onError(t.getMessage());
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}
