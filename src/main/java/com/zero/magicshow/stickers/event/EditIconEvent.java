/*
 * Responds to a release on a sticker's edit icon. A text sticker opens a dialog prefilled with its
 * current text, and a confirmed, non-empty entry replaces that text. Any other sticker is handed
 * to the view's own editing.
 */
package com.zero.magicshow.stickers.event;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.Toast;

import com.zero.magicshow.stickers.StickerView;
import com.zero.magicshow.stickers.TextSticker;
import com.zero.magicshow.stickers.TxtInputDialog;
import com.zero.magicshow.stickers.event.base.StickerIconEvent;

/**
 * Edit the {@link TextSticker} in a text input dialog
 */

public class EditIconEvent implements StickerIconEvent {

  /**
   * Down and move do nothing; all work happens on release.
   */
  @Override
  public void onActionDown(StickerView stickerView, MotionEvent event) {
  }

  @Override
  public void onActionMove(StickerView stickerView, MotionEvent event) {
  }

  @Override
  public void onActionUp(StickerView stickerView, MotionEvent event) {
    if (stickerView.getCurrentSticker() instanceof TextSticker) {
      final TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
      final Context context = stickerView.getContext();
      new TxtInputDialog(context)
              .setTxtInputTitle("编辑文字")
              .setTxtInputDefaultTxt(textSticker.getText())
              .setClickListener(new TxtInputDialog.ClickListener() {
                @Override
                public void onSureClick(TxtInputDialog dialog) {
                  String subTitle = dialog.getContent();
                  // Empty input keeps the dialog open and shows its hint as a toast, so the
                  // sticker never receives empty text.
                  if (TextUtils.isEmpty(subTitle)) {
                    Toast.makeText(context, dialog.getTxtInputHint(), Toast.LENGTH_SHORT).show();
                  } else {
                    dialog.dismiss();
                    textSticker.setText(subTitle);
                    // The text is resized after it changes, and the view is invalidated last so
                    // that the redraw uses the new size.
                    textSticker.resizeText();
                    stickerView.invalidate();
                  }
                }
              })
              .show();
    } else {
      // A null current sticker also lands here, since instanceof is false for null.
      stickerView.editSticker(stickerView.getCurrentSticker());
    }
  }
}
