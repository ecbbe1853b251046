// Host helper for the stand-ins of RxFFmpeg, EpMedia and FFmpegCommand (none is served): runs one
// ffmpeg command with Debian's ffmpeg program, reading progress from its "time=" lines, and asks
// ffprobe for durations.
package ffmpeghost;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FFmpegProcess {

    public interface ProgressListener {
        void onProgress(int percent, long timeUs);
    }

    private final List<String> mCommand;
    private long mDurationUs;
    private volatile Process mProcess;
    private volatile boolean mCancelled;
    private String mLastLine = "";

    /** command[0] is "ffmpeg"; durationUs <= 0 takes the length from ffmpeg's first "Duration:" line. */
    public FFmpegProcess(String[] command, long durationUs) {
        mCommand = new ArrayList<>(Arrays.asList(command));
        mCommand.set(0, "ffmpeg");
        mCommand.add(1, "-nostdin");
        mDurationUs = durationUs;
    }

    /** Runs the command to its end and returns ffmpeg's exit code (0 is success). */
    public int run(ProgressListener listener) {
        try {
            mProcess = new ProcessBuilder(mCommand).redirectErrorStream(true).start();
            if (mCancelled) mProcess.destroy();
            Reader in = new BufferedReader(new InputStreamReader(mProcess.getInputStream(), StandardCharsets.UTF_8));
            StringBuilder line = new StringBuilder();
            for (int c; (c = in.read()) != -1; ) {
                if (c != '\r' && c != '\n') {
                    line.append((char) c);
                } else if (line.length() > 0) {
                    onLine(line.toString(), listener);
                    line.setLength(0);
                }
            }
            return mProcess.waitFor();
        } catch (IOException | InterruptedException e) {
            mLastLine = e.toString();
            return -1;
        }
    }

    private void onLine(String line, ProgressListener listener) {
        mLastLine = line;
        if (mDurationUs <= 0) mDurationUs = parseTime(line, "Duration: ");
        long time = parseTime(line, "time=");
        if (time >= 0 && listener != null) {
            listener.onProgress(mDurationUs > 0 ? (int) Math.min(100, time * 100 / mDurationUs) : 0, time);
        }
    }

    /** Stops a running command; run() then returns a non-zero code and isCancelled() is true. */
    public void cancel() {
        mCancelled = true;
        if (mProcess != null) mProcess.destroy();
    }

    public boolean isCancelled() {
        return mCancelled;
    }

    /** The last line ffmpeg printed: on failure, its reason. */
    public String getLastLine() {
        return mLastLine;
    }

    /** "HH:MM:SS.ss" after key, in microseconds; -1 when absent or not a time. */
    static long parseTime(String line, String key) {
        int i = line.indexOf(key);
        if (i < 0) return -1;
        i += key.length();
        int end = i;
        while (end < line.length() && "0123456789:.".indexOf(line.charAt(end)) >= 0) end++;
        String[] parts = line.substring(i, end).split(":");
        if (parts.length != 3) return -1;
        try {
            double s = Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Double.parseDouble(parts[2]);
            return (long) (s * 1_000_000);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Length of the media file in microseconds, from ffprobe; 0 when it can't be read. */
    public static long probeDurationUs(String path) {
        try {
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "default=nw=1:nk=1", path).redirectErrorStream(true).start();
            String out = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8)).readLine();
            p.waitFor();
            return (long) (Double.parseDouble(out.trim()) * 1_000_000);
        } catch (Exception e) {
            return 0;
        }
    }
}
