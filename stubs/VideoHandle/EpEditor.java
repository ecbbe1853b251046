// Stand-in for EpMedia's VideoHandle.EpEditor (EpMedia is not served): runs "ffmpeg " + cmd, split
// on spaces, with the host's ffmpeg program on a worker thread.
package VideoHandle;

import ffmpeghost.FFmpegProcess;

public class EpEditor {

    /** duration: the input's length in microseconds, for progress. */
    public static void execCmd(String cmd, long duration, OnEditorListener listener) {
        FFmpegProcess process = new FFmpegProcess(("ffmpeg " + cmd).split(" "), duration);
        new Thread(() -> {
            if (process.run((percent, timeUs) -> listener.onProgress(percent / 100f)) == 0) listener.onSuccess();
            else listener.onFailure();
        }).start();
    }
}
