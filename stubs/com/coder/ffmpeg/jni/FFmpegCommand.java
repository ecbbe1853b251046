// Stand-in for FFmpegCommand's FFmpegCommand (FFmpegCommand is not served): runs the command with the
// host's ffmpeg program, blocking the calling thread, and reports through the callback on that thread.
package com.coder.ffmpeg.jni;

import com.coder.ffmpeg.call.IFFmpegCallBack;

import ffmpeghost.FFmpegProcess;

public class FFmpegCommand {

    public static void runCmd(String[] cmd, IFFmpegCallBack callBack) {
        FFmpegProcess process = new FFmpegProcess(cmd, 0);
        if (callBack != null) callBack.onStart();
        int code = process.run(callBack == null ? null : callBack::onProgress);
        if (callBack == null) return;
        if (code == 0) callBack.onComplete();
        else callBack.onError(code, process.getLastLine());
    }
}
