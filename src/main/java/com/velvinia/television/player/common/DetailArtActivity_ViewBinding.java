/*
 * Binds DetailArtActivity's top bar and web view from a source view and clears them on unbind,
 * which throws if called a second time.
 */
package com.velvinia.television.player.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvinia.television.player.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import potplayer.film.quwei.R;

public class DetailArtActivity_ViewBinding implements Unbinder {
  private DetailArtActivity target;

  public DetailArtActivity_ViewBinding(DetailArtActivity target) {
    // The source defaults to the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DetailArtActivity_ViewBinding(DetailArtActivity target, View source) {
    this.target = target;

    // Throws with the field name if an id is missing or its view has the wrong type.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, com.velvinia.television.player.R.id.webView, "field 'webView'", ProgressWebView.class);
  }

  @Override
  public void unbind() {
    DetailArtActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.webView = null;
  }
}
