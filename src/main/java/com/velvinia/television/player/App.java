package com.velvinia.television.player;

import android.app.Application;

import java.io.File;

/**
 * The application: holds the folders the screens read and write. Each folder exists once the app
 * has started.
 */
public class App extends Application {
    private static App context;

    private String myVideoPath;
    private String myAudioPath;
    private String myPhotoPath;
    private String videoPath;
    private String imgPath;
    private String cacheTempPath;

    public static App getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        File root = getExternalFilesDir(null);
        myVideoPath = folder(root, "MyVideo");
        myAudioPath = folder(root, "MyAudio");
        myPhotoPath = folder(root, "MyPhoto");
        videoPath = folder(root, "Video");
        imgPath = folder(root, "Image");
        cacheTempPath = folder(getExternalCacheDir(), "temp");
    }

    private static String folder(File parent, String name) {
        File dir = new File(parent, name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The app's own video folder; picked videos are copied in here. */
    public String getMyVideoPath() {
        return myVideoPath;
    }

    public String getMyAudioPath() {
        return myAudioPath;
    }

    public String getMyPhotoPath() {
        return myPhotoPath;
    }

    /** Where the video tools export. */
    public String getVideoPath() {
        return videoPath;
    }

    /** Where GIFs and pictures are exported. */
    public String getImgPath() {
        return imgPath;
    }

    public String getCacheTempPath() {
        return cacheTempPath;
    }
}
