/*
 * Builds a text-entry dialog from its layout and wires cancel to dismiss and 确定 to whichever
 * ClickListener is set when the button is clicked. The setters return the dialog so they can be
 * chained before show(), and getContent reads the input's current text.
 */
package com.zero.magicshow.stickers;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.velvinia.television.player.R;

/**
 * A dialog asking for one text: title, input, 取消 and 确定. 确定 goes to the {@link ClickListener}.
 */
public class TxtInputDialog extends Dialog {

  /** What 确定 does; by default it closes the dialog. */
  public static class ClickListener {
    /**
     * A subclass that overrides this without calling super keeps the dialog open after 确定.
     */
    public void onSureClick(TxtInputDialog dialog) {
      dialog.dismiss();
    }
  }

  private final TextView tvTitle;
  private final EditText etContent;
  /**
   * This default lets 确定 close the dialog even if setClickListener is never called. It must not be
   * set to null, because the button calls it without a check.
   */
  private ClickListener clickListener = new ClickListener();

  public TxtInputDialog(Context context) {
    super(context);
    setContentView(R.layout.dialog_txt_input);
    tvTitle = findViewById(R.id.tv_txt_input_title);
    etContent = findViewById(R.id.et_txt_input);
    findViewById(R.id.btn_txt_input_cancel).setOnClickListener(v -> dismiss());
    // The lambda reads the field at click time, so a listener set after construction is the one
    // used.
    findViewById(R.id.btn_txt_input_sure).setOnClickListener(v -> clickListener.onSureClick(this));
  }

  public TxtInputDialog setTxtInputTitle(String title) {
    tvTitle.setText(title);
    return this;
  }

  public TxtInputDialog setTxtInputDefaultTxt(String text) {
    etContent.setText(text);
    // Puts the cursor after the text. For "abc" the selection is at 3.
    etContent.setSelection(etContent.length());
    return this;
  }

  public TxtInputDialog setClickListener(ClickListener clickListener) {
    this.clickListener = clickListener;
    return this;
  }

  public String getContent() {
    return etContent.getText().toString();
  }

  public CharSequence getTxtInputHint() {
    return etContent.getHint();
  }
}
