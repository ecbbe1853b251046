/*
 * Covers the picture mosaic screen and its MosaicView. It checks strokes, undo, clear, the size
 * bar and saving to the app's photo folder, as well as editing the shared picture when the path is
 * empty. It also checks that a picture that fails to load is not saved, and verifies the cell
 * averaging by arithmetic on a known gradient. touch and idleUntil are also used elsewhere.
 */
package com.velvinia.television.player.mosaic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velvinia.television.player.App;
import com.velvinia.television.player.R;
import com.velvinia.television.player.media.MediaTestSupport;
import com.velvinia.television.player.ui.second.EditMosaicActivity;
import com.velvinia.television.player.util.ThisUtils;
import com.velvinia.television.player.view.MosaicView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

/** The picture mosaic screen and its view. */
@RunWith(RobolectricTestRunner.class)
public class MosaicTest {

    /**
     * A gradient that differs from pixel to pixel, so any averaging changes values. For example,
     * (199,149) gives red 50745/200 = 253, green 37995/150 = 253 and blue (1393 + 1937) % 256 = 2.
     */
    private static int color(int x, int y) {
        return Color.rgb(x * 255 / 200, y * 255 / 150, (x * 7 + y * 13) % 256);
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // One event with the same down and event time and no meta state, sent straight to the
        // view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A stroke on the middle row, from 1/4 to 1/2 of the width. */
    private static void stroke(View v) {
        touch(v, MotionEvent.ACTION_DOWN, v.getWidth() / 4f, v.getHeight() / 2f);
        touch(v, MotionEvent.ACTION_MOVE, v.getWidth() / 2f, v.getHeight() / 2f);
    }

    private static int[] pixels(Bitmap b) {
        // Row-major copy with the bitmap's width as stride.
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return pixels;
    }

    private static int changed(int[] a, int[] b) {
        int n = 0;
        // Counts differing positions, so both arrays must have the same length.
        for (int i = 0; i < a.length; i++) if (a[i] != b[i]) n++;
        return n;
    }

    public static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 50 ms of simulated time plus a 20 ms real sleep, about 20 s
        // simulated and 8 s real, then an assert so a timeout fails the test.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void sizeStrokeUndoClearAndSave() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // A 200 by 150 picture written as PNG to the cache folder, for the screen to load from its
        // path.
        BufferedImage image = new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 150; y++) for (int x = 0; x < 200; x++) image.setRGB(x, y, color(x, y));
        File picture = new File(context.getCacheDir(), "picture.png");
        ImageIO.write(image, "png", picture);

        EditMosaicActivity.Companion.show(context, picture.getPath());
        Intent intent = shadowOf(context).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(EditMosaicActivity.class, intent).setup().get();
        MosaicView mosaic = activity.findViewById(R.id.mosaic);
        // Touches need both the loaded bitmap and a laid-out view with a size.
        idleUntil(() -> mosaic.getImageBitmap() != null && mosaic.getWidth() > 0);
        int[] original = pixels(mosaic.getImageBitmap());

        stroke(mosaic);
        assertTrue(mosaic.isMosaic());
        // Pixels changed at the default size are the baseline for the larger size below.
        int small = changed(original, pixels(mosaic.getImageBitmap()));
        assertTrue(small > 0);
        activity.findViewById(R.id.qib_undo).performClick();
        assertFalse(mosaic.isMosaic());
        // Undo restores every pixel of the original.
        assertArrayEquals(original, pixels(mosaic.getImageBitmap()));

        // Size bar at its end (50): the same stroke covers more.
        View bar = activity.findViewById(R.id.sb_size);
        // Pressing at the bar's last pixel moves it to its maximum, which tv_size shows.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() - 1, bar.getHeight() / 2f);
        assertEquals("50", ((TextView) activity.findViewById(R.id.tv_size)).getText().toString());
        stroke(mosaic);
        assertTrue(changed(original, pixels(mosaic.getImageBitmap())) > small);
        activity.findViewById(R.id.qib_clear).performClick();
        assertArrayEquals(original, pixels(mosaic.getImageBitmap()));

        stroke(mosaic);
        // The top-bar right image saves; the wait ends once the photo folder has any entry, and
        // PNG files are then picked out.
        activity.findViewById(R.id.top_bar_right_image).performClick();
        idleUntil(() -> new File(App.getContext().getMyPhotoPath()).list().length > 0);
        File[] saved = new File(App.getContext().getMyPhotoPath()).listFiles((d, n) -> n.endsWith(".png"));
        BufferedImage out = ImageIO.read(saved[0]);
        // A point on the stroked middle row has changed, while the top-right corner, far from the
        // stroke, keeps its colour.
        assertNotEquals(color(75, 75), out.getRGB(75, 75));
        assertEquals(color(199, 0), out.getRGB(199, 0));
    }

    @Test
    public void emptyPathEditsTheSharedPicture() throws Exception {
        // With no shared picture and an empty path, the screen finishes during setup.
        ThisUtils.setPictureBitmap(null);
        Intent intent = new Intent().putExtra("Picture", "");
        assertTrue(Robolectric.buildActivity(EditMosaicActivity.class, intent).setup().get().isFinishing());

        // A white pixel at (0,0), so a touch there must change it.
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.setPixel(0, 0, Color.WHITE);
        ThisUtils.setPictureBitmap(picture);
        Activity activity = Robolectric.buildActivity(EditMosaicActivity.class, intent).setup().get();
        MosaicView mosaic = activity.findViewById(R.id.mosaic);
        idleUntil(() -> mosaic.getWidth() > 0);
        touch(mosaic, MotionEvent.ACTION_DOWN, 0, 0);
        activity.findViewById(R.id.top_bar_right_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With an empty path, saving returns RESULT_OK and writes the edit back to the shared
        // picture instead of to a file.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertNotEquals(Color.WHITE, ThisUtils.getPictureBitmap().getPixel(0, 0));
    }

    @Test
    public void pictureThatFailsToLoadIsNotSaved() throws Exception {
        // an earlier screen's picture
        ThisUtils.setPictureBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // A path that does not exist; the wait below ends when the error dialog appears.
        Intent intent = new Intent().putExtra("Picture", "/nowhere/missing.png");
        Activity activity = Robolectric.buildActivity(EditMosaicActivity.class, intent).setup().get();
        idleUntil(() -> MediaTestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "图片错误") != null);
        activity.findViewById(R.id.top_bar_right_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Relies on the photo folder existing and being empty at the start of this test.
        assertEquals(0, new File(App.getContext().getMyPhotoPath()).list().length);
    }

    /** A stroke turns the cells near it into their average colour; each stroke keeps its size. */
    @Test
    public void strokeCellsAndUndo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built directly with a plain Activity as context, outside any screen.
        MosaicView view = new MosaicView(activity, null);
        int[] source = new int[100 * 100];
        // Pixel i has red = i % 100 (its x) and green = i / 100 (its y), so an average can be read
        // back from the colour.
        for (int i = 0; i < source.length; i++) source[i] = Color.rgb(i % 100, i / 100, 0);
        view.setImageBitmap(Bitmap.createBitmap(source, 100, 100, Bitmap.Config.ARGB_8888));
        // Sized to match the bitmap, so touch coordinates line up with pixels, which the numbers
        // below depend on.
        view.layout(0, 0, 100, 100);

        view.setMosaicSize(10);
        touch(view, MotionEvent.ACTION_DOWN, 50, 50);
        int[] first = pixels(view.getImageBitmap());
        // cell 40..49 averages 44; cell 70..79 x 50..59 is 25 px off, past the 20 px brush
        assertEquals(Color.rgb(44, 44, 0), first[41 * 100 + 48]);
        assertEquals(source[50 * 100 + 75], first[50 * 100 + 75]);

        // Each stroke uses the size set when it is made; the later undo shows that the first
        // stroke keeps its 10 px size.
        view.setMosaicSize(20);
        touch(view, MotionEvent.ACTION_DOWN, 50, 50);
        // 20 px cells, 40 px brush: cell 60..79 is reached too
        assertEquals(Color.rgb(49, 49, 0), view.getImageBitmap().getPixel(50, 50));
        // The cell 60..79 in x: 1390 / 20 = 69.5, checked as 69, with green from the cell 40..59.
        assertEquals(Color.rgb(69, 49, 0), view.getImageBitmap().getPixel(75, 50));
        view.undo();
        // Undo removes only the latest stroke, leaving the 10 px result of the first.
        assertArrayEquals(first, pixels(view.getImageBitmap()));
    }
}
