// Stand-in for EpMedia's VideoHandle.EpEditor (EpMedia is not served): runs ffmpeg with the
// arguments in cmd, each as it is, with the host's ffmpeg program on a worker thread.
package VideoHandle;

import ffmpeghost.FFmpegProcess;

public class EpEditor {

    /** duration: the input's length in microseconds, for progress. */
    public static void execCmd(String[] cmd, long duration, OnEditorListener listener) {
        String[] command = new String[cmd.length + 1];
        command[0] = "ffmpeg";
        System.arraycopy(cmd, 0, command, 1, cmd.length);
        FFmpegProcess process = new FFmpegProcess(command, duration);
        new Thread(() -> {
            if (process.run((percent, timeUs) -> listener.onProgress(percent / 100f)) == 0) listener.onSuccess();
            else listener.onFailure();
        }).start();
    }
}
