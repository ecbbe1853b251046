/*
 * Static file helpers: copying, a readable modified time, and timestamped names, which the export
 * screens use for their output files. Also deletion that reports success as a boolean instead of
 * throwing.
 */
package com.velvinia.television.player.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class FileUtils {

    /** Copies src over dst, making dst's folder when needed; false when the copy fails. */
    public static boolean copyFile(String src, String dst) {
        File target = new File(dst);
        File parent = target.getParentFile();
        if (parent != null) parent.mkdirs();
        try {
            // An existing dst is overwritten.
            Files.copy(new File(src).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** "2024-05-01 13:45" */
    public static String getModifiedTime(String path) {
        // File.lastModified gives 0 for a missing file, so the epoch is shown in local time.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(new File(path).lastModified()));
    }

    /** "20240501_134501_1234": the time and four random digits. */
    public static String getRandomFileName() {
        // 1000 plus a value from 0 to 8999 always gives four digits; calls in the same second
        // differ only there.
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + "_" + (1000 + new Random().nextInt(9000));
    }

    public static boolean delFile(String path) {
        File file = new File(path);
        // False when the file is missing or the delete fails.
        return file.exists() && file.delete();
    }

    public static boolean deleteFile(String path) {
        return delFile(path);
    }
}
