// Stand-in for FFmpegCommand's CommonCallBack (FFmpegCommand is not served): the callback callers subclass.
package com.coder.ffmpeg.call;

public abstract class CommonCallBack implements IFFmpegCallBack {
}
