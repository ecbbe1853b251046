/*
 * Drives the watermark screen under Robolectric on a real 2 s, 160x120 clip written by the host's
 * ffmpeg, then checks the exported video and overlay picture with ffprobe. The first test walks
 * one session in order: an export with nothing added shows a tip, a text sticker is added and then
 * edited through its input dialog, a picture sticker is added, and the second export finishes the
 * screen. The second test uses a bare StickerView to check placement, dragging, corner zoom,
 * deselection and locking. Each expected coordinate there follows from the previous step.
 */
package com.velvinia.television.player.sticker;

import static com.velvinia.television.player.mosaic.MosaicTest.idleUntil;
import static com.velvinia.television.player.mosaic.MosaicTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velvinia.television.player.App;
import com.velvinia.television.player.R;
import com.velvinia.television.player.ui.second.video.WatermarkActivity;
import com.zero.magicshow.stickers.DrawableSticker;
import com.zero.magicshow.stickers.Sticker;
import com.zero.magicshow.stickers.StickerUtils;
import com.zero.magicshow.stickers.StickerView;
import com.zero.magicshow.stickers.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The watermark screen and the sticker view's rules. */
@RunWith(RobolectricTestRunner.class)
public class WatermarkStickerTest {

    /**
     * Merges stderr into stdout and reads until the process closes its output, so it blocks until
     * the command ends; the exit code is not read, and the text is trimmed and decoded with the
     * platform's default charset.
     */
    private static String run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        return new String(p.getInputStream().readAllBytes()).trim();
    }

    /**
     * A fixed 360x740 dp screen keeps the sticker area's size, and so the 4:3 check below, the
     * same on every run.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void textWatermarkEditAndExport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File clip = new File(app.getCacheDir(), "clip.mp4");
        // Ten frames a second for 2 s gives the 2.000000 duration and 160,120 size that the export
        // is checked against.
        run("ffmpeg", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10", "-t", "2", clip.getPath());
        // Stand-in for the decoder Robolectric lacks: reports the clip's size.
        List<MediaPlayer> players = new ArrayList<>();
        // Every source is reported as 2000 ms long and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Keeps each player made, so the screen's own one can be reached; players.get(0) takes the
        // first one created during setup.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        WatermarkActivity.Companion.show(app, clip.getPath());
        // Builds the screen from the intent that show() started, so it gets the clip path the way
        // a real launch would.
        Activity activity = Robolectric.buildActivity(WatermarkActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        MediaPlayer player = players.get(0);
        // The shadow's size fields back getVideoWidth and getVideoHeight, so the screen reads
        // 160x120 from the player as well as from the listener call.
        ReflectionHelpers.setField(shadowOf(player), "videoWidth", 160);
        ReflectionHelpers.setField(shadowOf(player), "videoHeight", 120);
        // The size listener the screen registered is called by hand, since nothing here plays
        // frames to trigger it.
        ReflectionHelpers.<MediaPlayer.OnVideoSizeChangedListener>getField(player, "mOnVideoSizeChangedListener")
                .onVideoSizeChanged(player, 160, 120);
        StickerView stickers = activity.findViewById(R.id.sticker_view);
        RecyclerView typefaces = activity.findViewById(R.id.recycler_typeface);
        // 4 built-in typefaces + the asset font; the sticker area gets the video's 4:3
        idleUntil(() -> typefaces.getAdapter().getItemCount() == 5 && Math.abs(stickers.getWidth() * 3 - stickers.getHeight() * 4) < 4);

        View export = activity.findViewById(R.id.top_bar_right_image);
        export.performClick();
        ArrayList<View> tip = new ArrayList<>();
        // The dialog's text, saying no watermark is added and there is nothing to export, shows
        // the first export is refused while no sticker exists.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(tip, "未添加水印，无需导出", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, tip.size());

        activity.findViewById(R.id.qib_add_text).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_txt_input)).setText("水印");
        input.findViewById(R.id.btn_txt_input_sure).performClick();
        assertFalse(input.isShowing());
        TextSticker sticker = (TextSticker) stickers.getCurrentSticker();
        assertEquals("水印", sticker.getText());
        // A new text sticker starts fully opaque.
        assertEquals(255, sticker.getAlpha());

        // The edit icon (left-top) opens the editor with the text.
        float[] corner = sticker.getMappedPoints();
        // Points 0 and 1 of the mapped corners are the left-top x and y; a down and up at one spot
        // with no move counts as a tap on the icon there.
        touch(stickers, MotionEvent.ACTION_DOWN, corner[0], corner[1]);
        touch(stickers, MotionEvent.ACTION_UP, corner[0], corner[1]);
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText field = edit.findViewById(R.id.et_txt_input);
        assertEquals("水印", field.getText().toString());
        field.setText("");
        edit.findViewById(R.id.btn_txt_input_sure).performClick();
        // Empty text is refused with the toast asking for text, and the dialog stays open for
        // another try.
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isShowing());
        field.setText("新水印");
        edit.findViewById(R.id.btn_txt_input_sure).performClick();
        assertFalse(edit.isShowing());
        // The edit changes the same sticker object rather than adding a new one.
        assertEquals("新水印", sticker.getText());

        // 图片水印, chosen by a touch, shows the pictures; one of them becomes a sticker.
        View icon = activity.findViewById(R.id.rb_watermark_icon);
        touch(icon, MotionEvent.ACTION_DOWN, icon.getWidth() / 2f, icon.getHeight() / 2f);
        touch(icon, MotionEvent.ACTION_UP, icon.getWidth() / 2f, icon.getHeight() / 2f);
        RecyclerView pictures = activity.findViewById(R.id.recycler_watermark);
        // Waits until the list is on screen and row 1 has been bound, since a lookup before layout
        // finds no holder.
        idleUntil(() -> pictures.isShown() && pictures.findViewHolderForAdapterPosition(1) != null);
        pictures.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(stickers.getCurrentSticker() instanceof DrawableSticker);

        // Now that stickers exist, export runs, and the screen finishes once the file is written.
        export.performClick();
        idleUntil(activity::isFinishing);
        assertEquals("导出成功~", ShadowToast.getTextOfLatestToast());
        File[] videos = new File(App.getContext().getVideoPath()).listFiles();
        // With csv=p=0, ffprobe prints the stream line (width,height) and then the format line
        // (duration), so this checks that the export keeps the source's size and 2 s length.
        assertEquals("160,120\n2.000000", run("ffprobe", "-v", "error", "-select_streams", "v:0",
                "-show_entries", "stream=width,height:format=duration", "-of", "csv=p=0", videos[0].getPath()));
        // The overlay picture is rendered at the video's own 160x120, not at the size of the
        // on-screen sticker area.
        File[] overlays = new File(App.getContext().getCacheTempPath()).listFiles((d, n) -> n.endsWith(".png"));
        assertEquals("160,120", run("ffprobe", "-v", "error", "-show_entries", "stream=width,height", "-of", "csv=p=0", overlays[0].getPath()));
    }

    @Test
    public void dragZoomSelectAndLock() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StickerView view = new StickerView(activity, null);
        // Layout alone, with no measure, gives the view a 400x300 area to centre stickers in.
        view.layout(0, 0, 400, 300);
        List<Sticker> checked = new ArrayList<>();
        view.setOnCheckStickerListener(checked::add);
        // A drawable without a size: 120 px square (mdpi), centred, selected.
        StickerUtils.addSticker(view, new ColorDrawable(Color.RED));
        Sticker sticker = view.getCurrentSticker();
        assertSame(sticker, checked.get(0));
        // Centred in 400 px, the 120 px sticker's left edge is (400 - 120) / 2 = 140.
        assertEquals(140, sticker.getMappedPoints()[0], 0.01);

        // Dragging from the centre (200,150) to (220,160) moves the sticker by 20,10, so its left
        // edge goes from 140 to 160.
        touch(view, MotionEvent.ACTION_DOWN, 200, 150);
        touch(view, MotionEvent.ACTION_MOVE, 220, 160);
        touch(view, MotionEvent.ACTION_UP, 220, 160);
        float[] p = sticker.getMappedPoints();
        assertEquals(160, p[0], 0.01);

        // The zoom icon (right-bottom) dragged twice as far from the centre: twice the size.
        touch(view, MotionEvent.ACTION_DOWN, 280, 220);
        // After the drag the sticker spans x 160..280 and y 100..220 around centre (220,160), so
        // its right-bottom icon sits at (280,220), 60,60 from the centre; moving it to (340,280)
        // makes that 120,120.
        touch(view, MotionEvent.ACTION_MOVE, 340, 280);
        touch(view, MotionEvent.ACTION_UP, 340, 280);
        p = sticker.getMappedPoints();
        // Points 0 and 2 are the left-top and right-top x, so the width grew from 120 to 240.
        assertEquals(240, p[2] - p[0], 0.01);

        // A touch on empty space at (5,5) clears the selection.
        touch(view, MotionEvent.ACTION_DOWN, 5, 5);
        assertNull(view.getCurrentSticker());
        // Zooming keeps the centre at (220,160), so these touches land on the sticker: while
        // locked the view selects nothing, and once unlocked it selects the same sticker again.
        view.setLocked(true);
        touch(view, MotionEvent.ACTION_DOWN, 220, 160);
        assertNull(view.getCurrentSticker());
        view.setLocked(false);
        touch(view, MotionEvent.ACTION_DOWN, 220, 160);
        assertSame(sticker, view.getCurrentSticker());
    }
}
