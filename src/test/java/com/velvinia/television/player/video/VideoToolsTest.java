package com.velvinia.television.player.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;


import com.edmodo.cropper.cropwindow.edge.Edge;
import com.velvinia.television.player.App;
import com.velvinia.television.player.R;
import com.velvinia.television.player.adapter.CompressAdapter;
import com.velvinia.television.player.media.MediaTestSupport;
import com.velvinia.television.player.model.MediaModel;
import com.velvinia.television.player.mosaic.MosaicTest;
import com.velvinia.television.player.ui.second.PickerMediaActivity;
import com.velvinia.television.player.ui.second.video.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Each video tool through its screen on a 2 s clip (red, a blue square left of centre) made with ffmpeg. */
@RunWith(RobolectricTestRunner.class)
public class VideoToolsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String clip;
    private List<File> before;

    @Before
    public void setUp() throws Exception {
        // The host can't decode video: the player learns the clip's length (2 s) from here.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clip = make("clip.mp4", "color=red:s=160x120:r=10,drawbox=x=30:y=40:w=40:h=40:color=blue:t=fill");
        before = outputs();
    }

    @Test
    public void cutExportsOnlyTheChosenRange() throws Exception {
        CutActivity.Companion.show(app, clip);
        CutActivity screen = open(CutActivity.class);
        export(screen);
        assertTrue(dialogShows("未裁剪，无需导出"));
        View strip = screen.findViewById(R.id.cut_video_view);
        touch(strip, MotionEvent.ACTION_DOWN, 0);
        touch(strip, MotionEvent.ACTION_MOVE, strip.getWidth());
        touch(strip, MotionEvent.ACTION_UP, strip.getWidth());
        assertEquals("00:01", ((TextView) screen.findViewById(R.id.tv_time1)).getText().toString());
        exportAndWait(screen);
        assertEquals(1.0, duration(newOutput(".mp4")), 0.2);
    }

    @Test
    public void unreadableVideoLeavesTheCutStripEmpty() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // The host reads no video: it fails here as a device does on a file it can't read.
            ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(app, Uri.parse(clip)), new IllegalArgumentException());
            CutActivity.Companion.show(app, clip);
            open(CutActivity.class);
            Thread.sleep(300);
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void mirrorFlipsThePicture() throws Exception {
        MirrorActivity.Companion.show(app, clip);
        exportAndWait(open(MirrorActivity.class));
        String out = newOutput(".mp4");
        assertTrue(isBlue(pixel(clip, 50, 60)));
        assertFalse(isBlue(pixel(out, 50, 60)));
        assertTrue(isBlue(pixel(out, 110, 60)));
    }

    @Test
    public void brokenInputShowsTheFailureDialog() throws Exception {
        File broken = new File(App.getContext().getMyVideoPath(), "broken.mp4");
        Files.write(broken.toPath(), "not a video".getBytes());
        MirrorActivity.Companion.show(app, broken.getPath());
        MirrorActivity screen = open(MirrorActivity.class);
        export(screen);
        waitFor(() -> dialogShows("镜像失败，视频有误或格式不支持！"));
        assertFalse(screen.isFinishing());
        assertEquals(before, outputs());
    }

    @Test
    public void splicingJoinsThePickedVideosInOrder() throws Exception {
        // The second part has no sound; the host's MediaExtractor reads no file, so it learns the clip's sound track here.
        String second = new File(App.getContext().getMyVideoPath(), "second.mp4").getPath();
        run("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25", "-t", "2", second);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(clip), MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1), new byte[0]);
        SplicingVideoActivity.Companion.show(app, clip);
        SplicingVideoActivity screen = open(SplicingVideoActivity.class);
        export(screen);
        assertTrue(dialogShows("请至少再添加一个视频"));
        screen.findViewById(R.id.btn_add).performClick();
        Intent picked = new Intent().putExtra(PickerMediaActivity.REQUEST_CODE, 1).putParcelableArrayListExtra(
                PickerMediaActivity.DATA, new ArrayList<>(Collections.singletonList(new MediaModel(2, second, "second.mp4", 0, 0))));
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        idle();
        assertEquals("1. clip.mp4\n2. second.mp4", ((TextView) screen.findViewById(R.id.tv_videos)).getText().toString());
        exportAndWait(screen);
        String out = newOutput(".mp4");
        assertEquals(4.0, duration(out), 0.2);
        assertTrue(isBlue(pixel(out, 50, 60)));
        byte[] sound = run("ffmpeg", "-nostdin", "-i", out, "-t", "1", "-f", "s16le", "-ac", "1", "-");
        assertTrue(new String(sound, StandardCharsets.ISO_8859_1).chars().anyMatch(b -> b != 0));
    }

    @Test
    public void divisionSplitsInTwoAtTheChosenTime() throws Exception {
        DivisionActivity.Companion.show(app, clip);
        exportAndWait(open(DivisionActivity.class));
        String first = newOutput("_1.mp4");
        assertEquals(1.0, duration(first), 0.2);
        assertEquals(1.0, duration(first.replace("_1.mp4", "_2.mp4")), 0.2);
    }

    @Test
    public void gifIsWrittenWithTheChosenSettings() throws Exception {
        GifActivity.Companion.show(app, clip);
        GifActivity screen = open(GifActivity.class);
        for (int id : new int[]{R.id.rb_frame5, R.id.rb_loop_infinite, R.id.rb_quality_high}) tap(screen.findViewById(id));
        exportAndWait(screen);
        File gif = new File(App.getContext().getImgPath()).listFiles((d, n) -> n.endsWith(".gif"))[0];
        assertEquals("gif,160,5/1", probe(gif.getPath(), "stream=codec_name,width,r_frame_rate"));
        // The loop block: a count of 0 repeats for ever.
        assertTrue(new String(Files.readAllBytes(gif.toPath()), StandardCharsets.ISO_8859_1).contains("NETSCAPE2.0\u0003\u0001\u0000\u0000"));
    }

    @Test
    public void compressionReencodesWithTheChosenQuality() throws Exception {
        CompressActivity.Companion.show(app, clip);
        CompressActivity screen = open(CompressActivity.class);
        RecyclerView rate = screen.findViewById(R.id.recycler_rate);
        RecyclerView quality = screen.findViewById(R.id.recycler_compress);
        assertNull(((CompressAdapter) rate.getAdapter()).checkData());
        rate.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertNull(((CompressAdapter) quality.getAdapter()).checkData());
        exportAndWait(screen);
        String out = new String(Files.readAllBytes(new File(newOutput(".mp4")).toPath()), StandardCharsets.ISO_8859_1);
        // x264 writes its settings into the stream.
        assertTrue(out.contains("crf=25.0"));
    }

    @Test
    public void coverAttachesTheLastFrameAtTheStripsEnd() throws Exception {
        // The host decodes no video: the strip's frames (1 s green, 2 s blue) come from here.
        DataSource source = DataSource.toDataSource(app, Uri.parse(clip));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        int[] colors = {Color.GREEN, Color.BLUE};
        for (int i = 0; i < colors.length; i++) {
            Bitmap frame = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
            frame.eraseColor(colors[i]);
            ShadowMediaMetadataRetriever.addFrame(source, (i + 1) * 1_000_000L, frame);
        }
        ChangeCoverActivity.show(app, clip);
        ChangeCoverActivity screen = open(ChangeCoverActivity.class);
        LinearLayout strip = screen.findViewById(R.id.ll_beautify_frame);
        waitFor(() -> strip.getChildCount() == 2);
        View scroll = screen.findViewById(R.id.hsl_beautify);
        touch(scroll, MotionEvent.ACTION_MOVE, 0);
        scroll.scrollTo(strip.getWidth() - scroll.getWidth(), 0);
        touch(scroll, MotionEvent.ACTION_UP, 0);
        idle();
        exportAndWait(screen);
        String out = newOutput(".mp4");
        // Every video stream but the moving picture: the attached cover.
        byte[] cover = run("ffmpeg", "-nostdin", "-i", out, "-map", "0:v", "-map", "-0:V", "-vf", "crop=2:2:80:60", "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
        assertTrue(isBlue(new int[]{cover[0] & 0xFF, cover[1] & 0xFF, cover[2] & 0xFF}));
    }

    @Test
    public void waterRemovalBlursTheChosenBoxEvenAtTheCorner() throws Exception {
        File spaced = new File(new File(clip).getParent(), "my clip.mp4");
        Files.copy(new File(clip).toPath(), spaced.toPath());
        WaterRemoveActivity.show(app, spaced.getPath());
        WaterRemoveActivity screen = open(WaterRemoveActivity.class);
        // The host's VideoView decodes nothing: report the clip's size as a device would.
        shadowOf((VideoView) screen.findViewById(R.id.video_view)).getOnPreparedListener().onPrepared(new MediaPlayer() {
            @Override
            public int getVideoWidth() {
                return 160;
            }

            @Override
            public int getVideoHeight() {
                return 120;
            }
        });
        idle();
        // The box's top-left handle dragged into the picture's corner.
        View crop = screen.findViewById(R.id.crop_view);
        MosaicTest.touch(crop, MotionEvent.ACTION_DOWN, Edge.LEFT.getCoordinate(), Edge.TOP.getCoordinate());
        MosaicTest.touch(crop, MotionEvent.ACTION_MOVE, 0, 0);
        MosaicTest.touch(crop, MotionEvent.ACTION_UP, 0, 0);
        assertEquals(0, Edge.LEFT.getCoordinate() + Edge.TOP.getCoordinate(), 0);
        exportAndWait(screen);
        // The blue square lies inside the box, so delogo paints it over from the red around it.
        assertFalse(isBlue(pixel(newOutput(".mp4"), 50, 60)));
    }

    @Test
    public void editHubOpensEachToolOnTheVideo() {
        EditActivity.Companion.show(app, 0, new MediaModel(2, clip, "clip.mp4", 0, 0));
        EditActivity screen = open(EditActivity.class);
        List<Class<?>> tools = Arrays.asList(CutActivity.class, ChangeCoverActivity.class, MirrorActivity.class,
                SplicingVideoActivity.class, GifActivity.class, WatermarkActivity.class, CompressActivity.class,
                DivisionActivity.class, WaterRemoveActivity.class);
        ViewGroup rows = screen.findViewById(R.id.ll_tools);
        assertEquals(tools.size(), rows.getChildCount());
        for (int i = 0; i < tools.size(); i++) {
            rows.getChildAt(i).performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(tools.get(i).getName(), next.getComponent().getClassName());
            assertTrue(clip.equals(next.getStringExtra("Video")) || clip.equals(next.getStringExtra("videoPath")));
        }
    }

    // ---- helpers

    private <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen, shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        return activity;
    }

    private static void export(Activity screen) {
        screen.findViewById(R.id.top_bar_right_image).performClick();
        idle();
    }

    private static void exportAndWait(Activity screen) throws Exception {
        export(screen);
        waitFor(screen::isFinishing);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void touch(View view, int action, float x) {
        MosaicTest.touch(view, action, x, 10);
    }

    /** A tap as a finger makes it: a button that is not clickable ignores it. */
    private static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2f);
        touch(view, MotionEvent.ACTION_UP, view.getWidth() / 2f);
        idle();
    }

    private static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && MediaTestSupport.withText(dialog.getWindow().getDecorView(), text) != null;
    }

    private static List<File> outputs() {
        File[] files = new File(App.getContext().getVideoPath()).listFiles();
        List<File> list = new ArrayList<>(Arrays.asList(files));
        Collections.sort(list);
        return list;
    }

    private String newOutput(String ending) {
        for (File f : outputs()) if (!before.contains(f) && f.getName().endsWith(ending)) return f.getPath();
        throw new AssertionError("no new file " + ending);
    }

    private static byte[] run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        byte[] out = p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());
        return out;
    }

    private static String make(String name, String video) throws Exception {
        File file = new File(App.getContext().getMyVideoPath(), name);
        run("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", video, "-f", "lavfi", "-i", "sine", "-t", "2", file.getPath());
        return file.getPath();
    }

    private static String probe(String path, String entries) throws Exception {
        return new String(run("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0", path)).trim();
    }

    private static double duration(String path) throws Exception {
        return Double.parseDouble(probe(path, "format=duration"));
    }

    private static int[] pixel(String path, int x, int y) throws Exception {
        byte[] rgb = run("ffmpeg", "-nostdin", "-i", path, "-vf", "crop=2:2:" + x + ":" + y, "-frames:v", "1",
                "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
        return new int[]{rgb[0] & 0xFF, rgb[1] & 0xFF, rgb[2] & 0xFF};
    }

    private static boolean isBlue(int[] rgb) {
        return rgb[2] > 150 && rgb[0] < 100;
    }
}
