/*
 * Connects MineFragment's four view fields and its viewClick handler to views under the given
 * root, and reverses this in unbind. The caller passes the fragment's inflated view as source.
 * Every lookup is required, so the layout must contain all seven ids. Each of the four clickable
 * views is held in a field so that unbind can remove its listener.
 */
package com.velvinia.television.player.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import potplayer.film.quwei.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Holds the qib_user_notice view; the three fields below hold the qib_advice, qib_private and
   * qib_user views, in the order they are bound.
   */
  private View view7f08023a;

  private View view7f080229;

  private View view7f080233;

  private View view7f080239;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    // This view is both a field and a click target. It is found once as a plain View, kept for
    // unbind, and cast separately for the field.
    view = Utils.findRequiredView(source, com.velvinia.television.player.R.id.qib_user_notice, "field 'qib_user_notice' and method 'viewClick'");
    target.qib_user_notice = Utils.castView(view, com.velvinia.television.player.R.id.qib_user_notice, "field 'qib_user_notice'", ImageView.class);
    view7f08023a = view;
    // Each click listener is debounced, so rapid repeat taps reach viewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    target.tvProvider = Utils.findRequiredViewAsType(source, com.velvinia.television.player.R.id.tv_provider, "field 'tvProvider'", TextView.class);
    view = Utils.findRequiredView(source, com.velvinia.television.player.R.id.qib_advice, "method 'viewClick'");
    view7f080229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.velvinia.television.player.R.id.qib_private, "method 'viewClick'");
    view7f080233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.velvinia.television.player.R.id.qib_user, "method 'viewClick'");
    view7f080239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.qib_user_notice = null;
    target.flFeed = null;
    target.tvProvider = null;

    // Detaching each listener releases its hold on the fragment through the captured target.
    view7f08023a.setOnClickListener(null);
    view7f08023a = null;
    view7f080229.setOnClickListener(null);
    view7f080229 = null;
    view7f080233.setOnClickListener(null);
    view7f080233 = null;
    view7f080239.setOnClickListener(null);
    view7f080239 = null;
  }
}
