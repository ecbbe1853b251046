/*
 * Connects AdviceActivity's annotated fields and its submit handler to views in its layout, and
 * undoes that connection in unbind. Every lookup is required and fails when a view is missing, so
 * the content view must already be set before a constructor runs. Unbind may be called once per
 * binding.
 */
package com.velvinia.television.player.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import potplayer.film.quwei.R;

public class AdviceActivity_ViewBinding implements Unbinder {
  private AdviceActivity target;

  /**
   * Kept so that unbind can detach the submit button's click listener.
   */
  private View view7f08007d;

  public AdviceActivity_ViewBinding(AdviceActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public AdviceActivity_ViewBinding(final AdviceActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.editDes = Utils.findRequiredViewAsType(source, com.velvinia.television.player.R.id.edit_des, "field 'editDes'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, com.velvinia.television.player.R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.rgAdvice = Utils.findRequiredViewAsType(source, com.velvinia.television.player.R.id.rg_advice, "field 'rgAdvice'", RadioGroup.class);
    target.rbAdviceCheck = Utils.findRequiredViewAsType(source, com.velvinia.television.player.R.id.rb_advice_check, "field 'rbAdviceCheck'", RadioButton.class);
    target.rbQuestionCheck = Utils.findRequiredViewAsType(source, com.velvinia.television.player.R.id.rb_question_check, "field 'rbQuestionCheck'", RadioButton.class);
    view = Utils.findRequiredView(source, com.velvinia.television.player.R.id.btnSubmit, "method 'onViewClick'");
    view7f08007d = view;
    // The debouncing wrapper drops clicks that arrive in rapid succession, so a fast double tap
    // reaches onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdviceActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.editDes = null;
    target.editPhone = null;
    target.rgAdvice = null;
    target.rbAdviceCheck = null;
    target.rbQuestionCheck = null;

    // Removing the listener drops the button's reference to the anonymous listener, which holds
    // the activity.
    view7f08007d.setOnClickListener(null);
    view7f08007d = null;
  }
}
