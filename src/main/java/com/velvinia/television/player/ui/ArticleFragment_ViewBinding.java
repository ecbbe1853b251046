/*
 * Binds four views of an ArticleFragment layout into that fragment's fields and clears them again
 * on unbind, taking the ids from two different R classes.
 */
package com.velvinia.television.player.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

import potplayer.film.quwei.R;

public class ArticleFragment_ViewBinding implements Unbinder {
  private ArticleFragment target;

  public ArticleFragment_ViewBinding(ArticleFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, and the
    // quoted field name goes into that error.
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.funList = Utils.findRequiredViewAsType(source, com.velvinia.television.player.R.id.funList, "field 'funList'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, com.velvinia.television.player.R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  public void unbind() {
    ArticleFragment target = this.target;
    // A second unbind throws, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flFeed = null;
    target.rv = null;
    target.funList = null;
    target.banner = null;
  }
}
