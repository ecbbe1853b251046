/*
 * The load entry points all pass a root folder, a recursion switch and a kind flag to load. load
 * collects matching files on a new thread and sorts them newest first. It builds models, reading
 * the duration for audio and video, and delivers the list to the callback on the main thread. The
 * remaining helpers tell the system media index about new or removed files and format millisecond
 * times.
 */
package com.velvinia.television.player.util;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.velvinia.television.player.model.MediaModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Finds media files by extension on a worker thread and hands the list back on the main thread. */
public class MediaUtils {

    /**
     * Each flag is an index into EXTENSIONS, so the two must keep the same order.
     */
    public static final int PICTURE = 0, AUDIO = 1, VIDEO = 2;
    /**
     * Only lower-case entries are needed, since extension lowercases the name.
     */
    private static final List<List<String>> EXTENSIONS = Arrays.asList(
            Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp"),
            Arrays.asList("mp3", "wav", "aac", "m4a", "flac", "ogg", "amr", "wma"),
            Arrays.asList("mp4", "3gp", "mkv", "avi", "mov", "webm", "flv", "ts", "m4v", "wmv"));

    public interface LoadCallback {
        void onLoad(List<MediaModel> items);
    }

    /** All videos on the device. */
    public static void loadVideos(Activity activity, LoadCallback callback) {
        load(activity, Environment.getExternalStorageDirectory(), true, VIDEO, callback);
    }

    /** The videos in one folder. */
    public static void loadVideos(Activity activity, String dir, LoadCallback callback) {
        load(activity, new File(dir), false, VIDEO, callback);
    }

    public static void loadAudios(Activity activity, LoadCallback callback) {
        load(activity, Environment.getExternalStorageDirectory(), true, AUDIO, callback);
    }

    public static void loadAudios(Activity activity, String dir, LoadCallback callback) {
        load(activity, new File(dir), false, AUDIO, callback);
    }

    public static void loadPictures(Activity activity, LoadCallback callback) {
        load(activity, Environment.getExternalStorageDirectory(), true, PICTURE, callback);
    }

    /** The pictures in one folder, and in its sub-folders when subFolders is true. */
    public static void loadPictures(Activity activity, String dir, boolean subFolders, LoadCallback callback) {
        load(activity, new File(dir), subFolders, PICTURE, callback);
    }

    /** Newest first. */
    public static void load(Activity activity, File dir, boolean subFolders, int flag, LoadCallback callback) {
        // Each call starts its own thread.
        new Thread(() -> {
            List<File> files = new ArrayList<>();
            scan(dir, subFolders, flag, files);
            // Newest lastModified first.
            files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            List<MediaModel> items = new ArrayList<>();
            for (File f : files) {
                // Pictures get duration 0; audio and video open each file for metadata, the slow
                // step kept off the main thread.
                items.add(new MediaModel(flag, f.getAbsolutePath(), f.getName(), f.length(),
                        flag == PICTURE ? 0 : duration(f.getAbsolutePath())));
            }
            // Hands back on the main thread, so the callback may touch views.
            activity.runOnUiThread(() -> callback.onLoad(items));
        }).start();
    }

    private static void scan(File dir, boolean subFolders, int flag, List<File> out) {
        File[] children = dir.listFiles();
        // listFiles gives null for a folder that cannot be read or is not a folder, and such a
        // folder adds nothing.
        if (children == null) return;
        for (File f : children) {
            // Hidden files and hidden folders are both skipped.
            if (f.getName().startsWith(".")) continue;
            if (f.isDirectory()) {
                if (subFolders) scan(f, true, flag, out);
            } else if (EXTENSIONS.get(flag).contains(extension(f.getName()))) {
                out.add(f);
            }
        }
    }

    private static String extension(String name) {
        // "clip.MP4" gives "mp4". A name without a dot is taken whole, because lastIndexOf returns
        // -1.
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
    }

    private static long duration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata is a millisecond string; missing or unreadable metadata gives 0.
            return d == null ? 0 : Long.parseLong(d);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                // Errors from release are ignored so that the duration already read still stands.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Tells the system media index about a new or changed file. */
    public static void refreshSystemMedia(Context context, String path) {
        // With no MIME types and no callback, the scan is started and not followed up.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static void deleteVideo(Context context, String path) {
        deleteFromIndex(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path);
    }

    public static void deletePicture(Context context, String path) {
        deleteFromIndex(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, path);
    }

    private static void deleteFromIndex(Context context, Uri uri, String path) {
        // Matches index rows whose stored path equals path exactly.
        context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
    }

    /** 65000 -> "01:05". */
    public static String transformTime(int ms) {
        return formatDuration(ms);
    }

    /** 65000 -> "01:05"; from one hour on "01:00:05". */
    public static String formatDuration(long ms) {
        // Seconds are truncated: 65999 gives 65 and "01:05", and 3605000 gives "01:00:05".
        long s = ms / 1000;
        return s >= 3600 ? String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
