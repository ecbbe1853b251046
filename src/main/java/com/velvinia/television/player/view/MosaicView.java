package com.velvinia.television.player.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An ImageView whose picture is pixelated under finger strokes. The picture is cut into square
 * cells of the mosaic size (in view pixels); a stroke turns every cell whose centre lies within two
 * cells of its path into the cell's average colour. Each stroke keeps the size it was drawn with;
 * undo drops the last stroke and clear drops them all.
 */
public class MosaicView extends ImageView {

  private static class Stroke {
    final int cell;
    final List<float[]> points = new ArrayList<>();

    Stroke(int cell) {
      this.cell = cell;
    }
  }

  private final List<Stroke> strokes = new ArrayList<>();
  private float mosaicSize = 10;
  private int[] source;
  private Bitmap result;
  /** The stroke being drawn, until the finger lifts. */
  private Stroke stroke;

  public MosaicView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setScaleType(ScaleType.FIT_XY);
  }

  public void setMosaicSize(float mosaicSize) {
    this.mosaicSize = mosaicSize;
  }

  /** Whether any stroke is on the picture. */
  public boolean isMosaic() {
    return !strokes.isEmpty();
  }

  /** The picture with the strokes applied. */
  public Bitmap getImageBitmap() {
    return result;
  }

  @Override
  public void setImageBitmap(Bitmap bitmap) {
    strokes.clear();
    stroke = null;
    result = null;
    if (bitmap != null) {
      source = new int[bitmap.getWidth() * bitmap.getHeight()];
      bitmap.getPixels(source, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
      result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
    super.setImageBitmap(result);
  }

  public void undo() {
    if (!strokes.isEmpty()) {
      strokes.remove(strokes.size() - 1);
      redraw();
    }
  }

  public void clear() {
    strokes.clear();
    redraw();
  }

  private void redraw() {
    stroke = null;
    if (result == null) {
      return;
    }
    int w = result.getWidth();
    result.setPixels(source, 0, w, 0, 0, w, result.getHeight());
    for (Stroke stroke : strokes) {
      for (int i = 0; i < stroke.points.size(); i++) {
        paint(stroke, i);
      }
    }
    invalidate();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (result == null || getWidth() == 0 || getHeight() == 0) {
      return false;
    }
    float scale = (float) result.getWidth() / getWidth();
    float[] point = {event.getX() * scale, event.getY() * result.getHeight() / getHeight()};
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        stroke = new Stroke(Math.max(2, Math.round(mosaicSize * scale)));
        strokes.add(stroke);
        break;
      case MotionEvent.ACTION_MOVE:
        break;
      default:
        stroke = null;
        return true;
    }
    if (stroke == null) {
      return true;
    }
    stroke.points.add(point);
    paint(stroke, stroke.points.size() - 1);
    invalidate();
    return true;
  }

  /** Pixelates the cells near the stroke's segment that ends at point i. */
  private void paint(Stroke stroke, int i) {
    float[] a = stroke.points.get(Math.max(0, i - 1));
    float[] b = stroke.points.get(i);
    int cell = stroke.cell;
    float radius = cell * 2f;
    int w = result.getWidth();
    int h = result.getHeight();
    int left = (int) Math.max(0, (Math.min(a[0], b[0]) - radius) / cell);
    int right = (int) Math.min((w - 1) / cell, (Math.max(a[0], b[0]) + radius) / cell);
    int top = (int) Math.max(0, (Math.min(a[1], b[1]) - radius) / cell);
    int bottom = (int) Math.min((h - 1) / cell, (Math.max(a[1], b[1]) + radius) / cell);
    for (int cy = top; cy <= bottom; cy++) {
      for (int cx = left; cx <= right; cx++) {
        if (distance(cx * cell + cell / 2f, cy * cell + cell / 2f, a, b) <= radius) {
          fillCell(cx * cell, cy * cell, Math.min(cell, w - cx * cell), Math.min(cell, h - cy * cell));
        }
      }
    }
  }

  /** Paints the cell with the average colour the original picture has there. */
  private void fillCell(int x, int y, int cw, int ch) {
    int w = result.getWidth();
    long alpha = 0, red = 0, green = 0, blue = 0;
    for (int j = y; j < y + ch; j++) {
      for (int k = x; k < x + cw; k++) {
        int color = source[j * w + k];
        alpha += Color.alpha(color);
        red += Color.red(color);
        green += Color.green(color);
        blue += Color.blue(color);
      }
    }
    int n = cw * ch;
    int[] pixels = new int[n];
    Arrays.fill(pixels, Color.argb((int) (alpha / n), (int) (red / n), (int) (green / n), (int) (blue / n)));
    result.setPixels(pixels, 0, cw, x, y, cw, ch);
  }

  /** Distance from (x, y) to the segment a-b. */
  private static double distance(float x, float y, float[] a, float[] b) {
    float dx = b[0] - a[0];
    float dy = b[1] - a[1];
    float length = dx * dx + dy * dy;
    float t = length == 0 ? 0 : Math.max(0, Math.min(1, ((x - a[0]) * dx + (y - a[1]) * dy) / length));
    return Math.hypot(x - a[0] - t * dx, y - a[1] - t * dy);
  }
}
