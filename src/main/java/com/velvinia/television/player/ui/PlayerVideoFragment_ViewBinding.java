/*
 * Binds the feed container, list, empty view and refresh button of a PlayerVideoFragment layout
 * into its fields, with ids from two R classes, and nulls them on unbind.
 */
package com.velvinia.television.player.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

import potplayer.film.quwei.R;

public class PlayerVideoFragment_ViewBinding implements Unbinder {
  private PlayerVideoFragment target;

  public PlayerVideoFragment_ViewBinding(PlayerVideoFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from source or has the wrong view type, and names
    // the quoted field in the error.
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.emptyVideo = Utils.findRequiredViewAsType(source, com.velvinia.television.player.R.id.empty_video, "field 'emptyVideo'", QMUIEmptyView.class);
    target.qibRefresh = Utils.findRequiredViewAsType(source, com.velvinia.television.player.R.id.qib_refresh, "field 'qibRefresh'", QMUIAlphaImageButton.class);
  }

  @Override
  public void unbind() {
    PlayerVideoFragment target = this.target;
    // Unbinding twice throws, because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the unbound views.
    target.flFeed = null;
    target.rv = null;
    target.emptyVideo = null;
    target.qibRefresh = null;
  }
}
