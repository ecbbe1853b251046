/*
 * Draws a block of text, one row per line, inside a box padded by 8 dp on every side. The box size
 * is stored and is recalculated only by resizeText, from the widest line and the line count.
 * Setters change the text, typeface, color and alpha but do not measure again, so callers call
 * resizeText after changing the text or typeface.
 */
package com.zero.magicshow.stickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

/**
 * A text sticker: one line of text a row, with its typeface, color and alpha. The box follows the
 * text after {@link #resizeText()}.
 */
public class TextSticker extends Sticker {

  private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
  private final int padding;
  private String text;
  private TypefaceModel typeface;
  private int textColor = Color.WHITE;
  private int alpha = 255;
  private int width;
  private int height;

  public TextSticker(Context context, String text) {
    float density = context.getResources().getDisplayMetrics().density;
    // 24 dp; the text size is never changed, so only the text and typeface change the box.
    paint.setTextSize(24 * density);
    padding = (int) (8 * density);
    this.text = text;
    resizeText();
  }

  /**
   * Measures the text again with the current typeface, so the box fits the current text.
   */
  public void resizeText() {
    // With no typeface model the paint goes back to the default typeface.
    paint.setTypeface(typeface == null ? null : typeface.getTypeface());
    float textWidth = 0;
    // String.split drops trailing empty strings, so "a\n" counts as one line.
    for (String line : text.split("\n")) {
      textWidth = Math.max(textWidth, paint.measureText(line));
    }
    // Example: a widest line of 100.4 px with an 8 px padding gives 101 + 16 = 117.
    width = (int) Math.ceil(textWidth) + 2 * padding;
    height = (int) Math.ceil(lineHeight() * text.split("\n").length) + 2 * padding;
  }

  private float lineHeight() {
    Paint.FontMetrics metrics = paint.getFontMetrics();
    return metrics.descent - metrics.ascent;
  }

  @Override
  public void draw(Canvas canvas) {
    paint.setColor(textColor);
    paint.setAlpha(alpha);
    String[] lines = text.split("\n");
    // ascent is negative, so the first baseline sits one ascent below the top padding, and the
    // text starts inside the box.
    float baseline = padding - paint.getFontMetrics().ascent;
    for (int i = 0; i < lines.length; i++) {
      canvas.drawText(lines[i], padding, baseline + i * lineHeight(), paint);
    }
  }

  @Override
  public int getWidth() {
    return width;
  }

  @Override
  public int getHeight() {
    return height;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    // The box keeps its old size until resizeText runs.
    this.text = text;
  }

  public TypefaceModel getTypeface() {
    return typeface;
  }

  public void setTypeface(TypefaceModel typeface) {
    this.typeface = typeface;
  }

  public int getTextColor() {
    return textColor;
  }

  public void setTextColor(int textColor) {
    this.textColor = textColor;
  }

  public int getAlpha() {
    return alpha;
  }

  public void setAlpha(int alpha) {
    // Applied over the text color's own alpha on every draw.
    this.alpha = alpha;
  }
}
