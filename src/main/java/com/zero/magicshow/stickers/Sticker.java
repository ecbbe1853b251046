package com.zero.magicshow.stickers;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * One item on a {@link StickerView}: drawn in its own box (0, 0, width, height), which its matrix
 * moves and scales onto the view.
 */
public abstract class Sticker {

  private final Matrix matrix = new Matrix();

  public abstract void draw(Canvas canvas);

  public abstract int getWidth();

  public abstract int getHeight();

  public Matrix getMatrix() {
    return matrix;
  }

  /**
   * The corners on the view: left-top, right-top, left-bottom, right-bottom, as x, y pairs.
   */
  public float[] getMappedPoints() {
    float[] points = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
    matrix.mapPoints(points);
    return points;
  }

  public float[] getMappedCenter() {
    float[] center = {getWidth() / 2f, getHeight() / 2f};
    matrix.mapPoints(center);
    return center;
  }

  /**
   * Whether the view point (x, y) falls inside the sticker's box.
   */
  public boolean contains(float x, float y) {
    Matrix inverse = new Matrix();
    if (!matrix.invert(inverse)) {
      return false;
    }
    float[] point = {x, y};
    inverse.mapPoints(point);
    return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
  }
}
