package com.zero.magicshow.stickers;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Puts new stickers on a {@link StickerView}.
 */
public class StickerUtils {

  public static void addTextSticker(StickerView stickerView, String text, int textColor,
      TypefaceModel typeface, int alpha) {
    TextSticker sticker = new TextSticker(stickerView.getContext(), text);
    sticker.setTypeface(typeface);
    sticker.setTextColor(textColor);
    sticker.setAlpha(alpha);
    sticker.resizeText();
    stickerView.addSticker(sticker);
  }

  /** A missing drawable adds nothing; one without its own size gets a 120 dp square. */
  public static void addSticker(StickerView stickerView, Drawable drawable) {
    if (drawable != null) {
      float density = stickerView.getResources().getDisplayMetrics().density;
      stickerView.addSticker(new DrawableSticker(drawable, (int) (120 * density)));
    }
  }

  public static TypefaceModel getSystemTypeface() {
    return new TypefaceModel("系统字体", Typeface.DEFAULT);
  }
}
