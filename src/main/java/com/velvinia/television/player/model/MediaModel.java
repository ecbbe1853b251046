/*
 * Holds an immutable record of one media file that can pass between screens as a Parcelable. It
 * formats its raw byte size and millisecond duration as display text and compares by path.
 */
package com.velvinia.television.player.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvinia.television.player.util.MediaUtils;

import java.util.Locale;

/** One local media file: flag 0 picture, 1 audio, 2 video; size in bytes, duration in ms. */
public class MediaModel implements Parcelable {
    private final int flag;
    private final String path;
    private final String name;
    private final long size;
    private final long duration;

    public MediaModel(int flag, String path, String name, long size, long duration) {
        this.flag = flag;
        this.path = path;
        this.name = name;
        this.size = size;
        this.duration = duration;
    }

    protected MediaModel(Parcel in) {
        // Reads the fields in exactly the order writeToParcel() writes them; changing one order
        // without the other would swap values between fields.
        this(in.readInt(), in.readString(), in.readString(), in.readLong(), in.readLong());
    }

    public int getFlag() {
        return flag;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    /** 2048 -> "2.0KB". */
    public String getSize() {
        // Each unit step is 1024; for example, 1572864 bytes is at least 1024*1024 but below the
        // gigabyte bound, so it prints as 1572864/1048576 = "1.5MB", with one decimal place.
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return String.format(Locale.US, "%.1fKB", size / 1024f);
        if (size < 1024L * 1024 * 1024) return String.format(Locale.US, "%.1fMB", size / 1048576f);
        return String.format(Locale.US, "%.1fGB", size / 1073741824f);
    }

    /** "01:05"; empty for a picture. */
    public String getDuration() {
        // Audio and video go through MediaUtils.formatDuration with the stored milliseconds.
        return flag == 0 ? "" : MediaUtils.formatDuration(duration);
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hashCode use only the path, so two models of the same file match whatever
        // their name, size or duration.
        return o instanceof MediaModel && path != null && path.equals(((MediaModel) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(flag);
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeLong(duration);
    }

    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };
}
