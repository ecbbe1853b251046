/*
 * Looks up the five views of AllPlayerFragment inside a given root view and writes them into its
 * fields. unbind nulls them all and rejects a second call with IllegalStateException. Only the
 * two-argument constructor exists, so the caller must supply the fragment's root view.
 */
package com.velvinia.television.player.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import potplayer.film.quwei.R;

public class AllPlayerFragment_ViewBinding implements Unbinder {
  private AllPlayerFragment target;

  public AllPlayerFragment_ViewBinding(AllPlayerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent from source or names a view of another
    // class, so each id here must exist in the layout.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // btnList, fl and qib_add are resolved through com.velvinia.television.player.R, and the others
    // through the imported R. Both classes must hold ids that match the layout.
    target.checkList = Utils.findRequiredViewAsType(source, com.velvinia.television.player.R.id.btnList, "field 'checkList'", RecyclerView.class);
    target.fl = Utils.findRequiredViewAsType(source, com.velvinia.television.player.R.id.fl, "field 'fl'", FrameLayout.class);
    target.qibAdd = Utils.findRequiredViewAsType(source, com.velvinia.television.player.R.id.qib_add, "field 'qibAdd'", QMUIAlphaImageButton.class);
  }

  @Override
  public void unbind() {
    AllPlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails the null check above.
    this.target = null;

    target.topBar = null;
    target.rv = null;
    target.checkList = null;
    target.fl = null;
    target.qibAdd = null;
  }
}
