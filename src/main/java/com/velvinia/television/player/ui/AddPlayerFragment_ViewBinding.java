/*
 * Looks up the three views of AddPlayerFragment by id, stores them in its fields and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view. unbind
 * works only once, and a second call throws IllegalStateException.
 */
package com.velvinia.television.player.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import potplayer.film.quwei.R;

public class AddPlayerFragment_ViewBinding implements Unbinder {
  private AddPlayerFragment target;

  public AddPlayerFragment_ViewBinding(AddPlayerFragment target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddPlayerFragment_ViewBinding(AddPlayerFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.qibBack = Utils.findRequiredViewAsType(source, R.id.qib_back, "field 'qibBack'", QMUIAlphaImageButton.class);
    // qib_add is resolved through com.velvinia.television.player.R, the other two through the
    // imported R.
    target.qibAdd = Utils.findRequiredViewAsType(source, com.velvinia.television.player.R.id.qib_add, "field 'qibAdd'", QMUIAlphaImageButton.class);
  }

  @Override
  public void unbind() {
    AddPlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.qibBack = null;
    target.qibAdd = null;
  }
}
