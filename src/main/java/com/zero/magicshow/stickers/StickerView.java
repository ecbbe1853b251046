/*
 * Keeps a list of stickers in drawing order, where the last one is on top, plus one selected
 * sticker. A tap picks the top sticker under the finger and reports it to the listener. A drag
 * moves the selected sticker by the distance the finger travels between events. A touch on a
 * corner icon is passed to that icon's event instead. Each sticker draws through its own matrix,
 * so moving, scaling and hit tests are all done by changing or inverting that matrix. createBitmap
 * uses the same drawing path as onDraw but leaves out the selection border and icons.
 */
package com.zero.magicshow.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zero.magicshow.stickers.event.EditIconEvent;
import com.zero.magicshow.stickers.event.base.StickerIconEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds stickers over a picture. A touch selects the top sticker under it and drags it; the
 * selected sticker shows a border, an edit icon (left-top, {@link EditIconEvent}) and a zoom icon
 * (right-bottom). Locked, it shows no border or icons and ignores touches.
 */
public class StickerView extends View {

  public interface OnCheckStickerListener {
    void onCheck(Sticker sticker);
  }

  /** An icon at one corner of the selected sticker (index into its mapped points). */
  private static class StickerIcon {
    final String label;
    /**
     * Index 0 to 3 into the sticker's mapped corners, whose x sits at 2 * corner and y at 2 *
     * corner + 1.
     */
    final int corner;
    final int color;
    final StickerIconEvent event;

    StickerIcon(String label, int corner, int color, StickerIconEvent event) {
      this.label = label;
      this.corner = corner;
      this.color = color;
      this.event = event;
    }
  }

  private final List<Sticker> stickers = new ArrayList<>();
  /**
   * findIcon checks the icons in this order, so the edit icon wins where the two circles overlap.
   */
  private final StickerIcon[] icons = {
      new StickerIcon("编辑", 0, Color.parseColor("#1976D2"), new EditIconEvent()),
      new StickerIcon("缩放", 3, Color.parseColor("#E64A19"), new ZoomIconEvent())
  };
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * 14 dp, used both as the drawn circle radius and as the touch radius of each icon.
   */
  private final float iconRadius;
  private Sticker currentSticker;
  /**
   * Set only from ACTION_DOWN to ACTION_UP; while set, moves go to its event rather than dragging
   * the sticker.
   */
  private StickerIcon currentIcon;
  private OnCheckStickerListener onCheckStickerListener;
  private boolean locked;
  private float lastX;
  private float lastY;

  public StickerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    iconRadius = 14 * getResources().getDisplayMetrics().density;
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setTextSize(iconRadius * 0.6f);
  }

  public void setOnCheckStickerListener(OnCheckStickerListener listener) {
    onCheckStickerListener = listener;
  }

  public Sticker getCurrentSticker() {
    return currentSticker;
  }

  public boolean isNoneSticker() {
    return stickers.isEmpty();
  }

  public void setLocked(boolean locked) {
    this.locked = locked;
    invalidate();
  }

  /**
   * Adds the sticker centred in the view, scaled down to at most half its width and height, and
   * selects it.
   */
  public void addSticker(Sticker sticker) {
    // Example: a 1000×800 view and a 600×300 sticker give scale = min(1, 0.833, 1.333) = 0.833 and
    // an offset of (250, 275). Before layout the scale stays 1 and the centre lands at (0, 0).
    float scale = 1f;
    if (getWidth() > 0 && getHeight() > 0) {
      scale = Math.min(1f, Math.min(getWidth() / 2f / sticker.getWidth(),
          getHeight() / 2f / sticker.getHeight()));
    }
    // The scale is posted before the translation, so the offset is in view pixels and is not
    // scaled again.
    sticker.getMatrix().postScale(scale, scale);
    sticker.getMatrix().postTranslate((getWidth() - sticker.getWidth() * scale) / 2,
        (getHeight() - sticker.getHeight() * scale) / 2);
    stickers.add(sticker);
    select(sticker);
    invalidate();
  }

  /**
   * The view's own edit of a sticker that is not text: it comes to the top and is selected; none
   * clears the selection.
   */
  public void editSticker(Sticker sticker) {
    // Removing and re-adding moves the sticker to the end of the list, which puts it on top. A
    // sticker not in the list is not added but is still selected.
    if (sticker != null && stickers.remove(sticker)) {
      stickers.add(sticker);
    }
    select(sticker);
    invalidate();
  }

  private void select(Sticker sticker) {
    currentSticker = sticker;
    // A null selection clears the current sticker without notifying the listener.
    if (sticker != null && onCheckStickerListener != null) {
      onCheckStickerListener.onCheck(sticker);
    }
  }

  /**
   * The stickers alone (no border, no icons) on a transparent bitmap of the view's size.
   */
  public Bitmap createBitmap() {
    // Needs a laid-out view, since Bitmap.createBitmap rejects a zero width or height.
    Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
    drawStickers(new Canvas(bitmap));
    return bitmap;
  }

  private void drawStickers(Canvas canvas) {
    for (Sticker sticker : stickers) {
      // save and restore keep each sticker's matrix from stacking onto the next sticker.
      canvas.save();
      canvas.concat(sticker.getMatrix());
      sticker.draw(canvas);
      canvas.restore();
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    drawStickers(canvas);
    if (locked || currentSticker == null) {
      return;
    }
    float[] p = currentSticker.getMappedPoints();
    paint.setColor(Color.WHITE);
    // The corners go left-top, right-top, right-bottom, left-bottom, so the border is a closed
    // outline even after scaling.
    canvas.drawLine(p[0], p[1], p[2], p[3], paint);
    canvas.drawLine(p[2], p[3], p[6], p[7], paint);
    canvas.drawLine(p[6], p[7], p[4], p[5], paint);
    canvas.drawLine(p[4], p[5], p[0], p[1], paint);
    for (StickerIcon icon : icons) {
      float x = p[icon.corner * 2];
      float y = p[icon.corner * 2 + 1];
      paint.setColor(icon.color);
      canvas.drawCircle(x, y, iconRadius, paint);
      paint.setColor(Color.WHITE);
      // Moving the baseline down by a third of the text size roughly centres the label in the
      // circle.
      canvas.drawText(icon.label, x, y + paint.getTextSize() / 3, paint);
    }
  }

  private StickerIcon findIcon(float x, float y) {
    if (currentSticker == null) {
      return null;
    }
    float[] p = currentSticker.getMappedPoints();
    for (StickerIcon icon : icons) {
      if (Math.hypot(x - p[icon.corner * 2], y - p[icon.corner * 2 + 1]) <= iconRadius) {
        return icon;
      }
    }
    return null;
  }

  private Sticker findSticker(float x, float y) {
    // The list is searched from the end because later stickers are drawn on top and should be hit
    // first.
    for (int i = stickers.size() - 1; i >= 0; i--) {
      if (stickers.get(i).contains(x, y)) {
        return stickers.get(i);
      }
    }
    return null;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Returning false lets touches pass to views underneath while the view is locked.
    if (locked) {
      return false;
    }
    float x = event.getX();
    float y = event.getY();
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        // Icons are checked first, so a touch on an icon acts on the selected sticker even where
        // another sticker lies above it.
        currentIcon = findIcon(x, y);
        if (currentIcon != null) {
          currentIcon.event.onActionDown(this, event);
        } else {
          // A tap on empty space selects null and clears the selection.
          select(findSticker(x, y));
        }
        break;
      case MotionEvent.ACTION_MOVE:
        if (currentIcon != null) {
          currentIcon.event.onActionMove(this, event);
        } else if (currentSticker != null) {
          // The drag uses the change since the previous event; lastX and lastY are stored at the
          // end of every event, including ACTION_DOWN.
          currentSticker.getMatrix().postTranslate(x - lastX, y - lastY);
        }
        break;
      case MotionEvent.ACTION_UP:
        if (currentIcon != null) {
          currentIcon.event.onActionUp(this, event);
        }
        currentIcon = null;
        break;
      default:
        break;
    }
    lastX = x;
    lastY = y;
    invalidate();
    return true;
  }

  /** Scales the selected sticker about its centre by how far the finger moves from it. */
  private class ZoomIconEvent implements StickerIconEvent {
    /**
     * Each move starts again from the matrix saved at the press, so the scale is absolute and does
     * not compound from move to move.
     */
    private final Matrix downMatrix = new Matrix();
    private float[] center;
    private double downDistance;

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
      downMatrix.set(currentSticker.getMatrix());
      center = currentSticker.getMappedCenter();
      downDistance = Math.hypot(event.getX() - center[0], event.getY() - center[1]);
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
      // Pressed 100 px from the centre and now 150 px away, the sticker becomes 1.5 times its size
      // at the press, scaled about the same centre.
      double distance = Math.hypot(event.getX() - center[0], event.getY() - center[1]);
      // This guard keeps a press on the centre itself from dividing by zero.
      if (downDistance > 0 && distance > 0) {
        float scale = (float) (distance / downDistance);
        currentSticker.getMatrix().set(downMatrix);
        currentSticker.getMatrix().postScale(scale, scale, center[0], center[1]);
      }
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
    }
  }
}
