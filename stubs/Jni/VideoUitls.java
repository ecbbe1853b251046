// Stand-in for EpMedia's Jni.VideoUitls (EpMedia is not served): media facts read with the host's ffprobe.
package Jni;

import ffmpeghost.FFmpegProcess;

public class VideoUitls {

    /** Length in microseconds; 0 when the file can't be read. */
    public static long getDuration(String path) {
        return FFmpegProcess.probeDurationUs(path);
    }
}
