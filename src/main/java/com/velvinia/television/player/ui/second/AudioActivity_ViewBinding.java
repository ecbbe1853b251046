/*
 * Binds the top bar, list and empty view of an AudioActivity into its fields, reading ids from two
 * R classes, and clears them on unbind.
 */
package com.velvinia.television.player.ui.second;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import potplayer.film.quwei.R;

public class AudioActivity_ViewBinding implements Unbinder {
  private AudioActivity target;

  public AudioActivity_ViewBinding(AudioActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AudioActivity_ViewBinding(AudioActivity target, View source) {
    this.target = target;

    // Throws if source lacks the id or holds another view type; the quoted name labels the error.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.emptyVideo = Utils.findRequiredViewAsType(source, com.velvinia.television.player.R.id.empty_video, "field 'emptyVideo'", QMUIEmptyView.class);
  }

  @Override
  public void unbind() {
    AudioActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.rv = null;
    target.emptyVideo = null;
  }
}
