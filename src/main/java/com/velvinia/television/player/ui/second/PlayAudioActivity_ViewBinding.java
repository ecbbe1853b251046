/*
 * Puts the views of a PlayAudioActivity layout into the activity's fields and sends play-button
 * clicks to the activity's onClick; unbind undoes both. The one-argument constructor searches from
 * the window's decor view. The two-argument one does the lookups through ButterKnife's Utils,
 * which throws if a required view is missing or has the wrong type.
 */
package com.velvinia.television.player.ui.second;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import potplayer.film.quwei.R;

public class PlayAudioActivity_ViewBinding implements Unbinder {
  private PlayAudioActivity target;

  private View view7f080219;

  public PlayAudioActivity_ViewBinding(PlayAudioActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlayAudioActivity_ViewBinding(final PlayAudioActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.title = Utils.findRequiredViewAsType(source, com.velvinia.television.player.R.id.title, "field 'title'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    view = Utils.findRequiredView(source, com.velvinia.television.player.R.id.play, "field 'play' and method 'onClick'");
    target.play = Utils.castView(view, com.velvinia.television.player.R.id.play, "field 'play'", ImageView.class);
    // Keeps the play view so unbind can remove its click listener after the target's fields are
    // cleared.
    view7f080219 = view;
    // ButterKnife's debouncing listener drops taps that come too soon after the last one, so
    // onClick is not fired twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PlayAudioActivity target = this.target;
    // unbind works only once; a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.title = null;
    target.img = null;
    target.play = null;
    target.bannerView = null;

    // Removing the listener drops the anonymous class's reference to the old target.
    view7f080219.setOnClickListener(null);
    view7f080219 = null;
  }
}
