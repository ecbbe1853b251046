package com.zero.magicshow.stickers.event.base;

import android.view.MotionEvent;

import com.zero.magicshow.stickers.StickerView;

/**
 * What an icon on the selected sticker does with the touch that starts on it.
 */
public interface StickerIconEvent {

  void onActionDown(StickerView stickerView, MotionEvent event);

  void onActionMove(StickerView stickerView, MotionEvent event);

  void onActionUp(StickerView stickerView, MotionEvent event);
}
