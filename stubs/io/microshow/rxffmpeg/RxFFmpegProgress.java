// Stand-in for RxFFmpeg's RxFFmpegProgress (RxFFmpeg is not served): one progress report of a command.
package io.microshow.rxffmpeg;

public class RxFFmpegProgress {
    /** 0..100 of the input's length. */
    public final int progress;
    /** Position written so far, in microseconds. */
    public final long progressTime;

    public RxFFmpegProgress(int progress, long progressTime) {
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
