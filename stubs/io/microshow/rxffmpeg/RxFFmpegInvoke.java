// Stand-in for RxFFmpeg's RxFFmpegInvoke (RxFFmpeg is not served): runs the command with the host's
// ffmpeg program on an io thread and reports progress, end or failure on the main thread.
package io.microshow.rxffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import ffmpeghost.FFmpegProcess;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RxFFmpegInvoke {

    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /** Disposing the subscription stops the command. */
    public Flowable<RxFFmpegProgress> runCommandRxJava(String[] command) {
        return Flowable.<RxFFmpegProgress>create(emitter -> {
            FFmpegProcess process = new FFmpegProcess(command, 0);
            emitter.setCancellable(process::cancel);
            int code = process.run((percent, timeUs) -> emitter.onNext(new RxFFmpegProgress(percent, timeUs)));
            if (code == 0) emitter.onComplete();
            else if (process.isCancelled() || code == 255) emitter.tryOnError(new CancellationException("ffmpeg was stopped"));
            else emitter.tryOnError(new IOException(process.getLastLine()));
        }, BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post));
    }
}
