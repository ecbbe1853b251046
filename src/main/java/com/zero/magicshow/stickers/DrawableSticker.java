package com.zero.magicshow.stickers;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A picture sticker. A drawable without its own size (a plain shape) gets a square of
 * {@code defaultSize}.
 */
public class DrawableSticker extends Sticker {

  private final Drawable drawable;

  public DrawableSticker(Drawable drawable, int defaultSize) {
    this.drawable = drawable;
    int width = drawable.getIntrinsicWidth();
    int height = drawable.getIntrinsicHeight();
    drawable.setBounds(0, 0, width > 0 ? width : defaultSize, height > 0 ? height : defaultSize);
  }

  @Override
  public void draw(Canvas canvas) {
    drawable.draw(canvas);
  }

  @Override
  public int getWidth() {
    return drawable.getBounds().width();
  }

  @Override
  public int getHeight() {
    return drawable.getBounds().height();
  }
}
