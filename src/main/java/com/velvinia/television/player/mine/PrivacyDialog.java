/*
 * Consent dialog that keeps appearing until the user accepts. showPrivacy reads a stored flag,
 * shows the dialog while the flag is still true, and returns the flag. The dialog can only close
 * through its two buttons. Accepting writes the flag false and notifies the listener; declining
 * only notifies it, so the dialog appears again on the next showPrivacy call. The message carries
 * two tappable spans that open rule pages through PrivacyActivity.showRule.
 */
package com.velvinia.television.player.mine;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.velvinia.television.player.R;
import com.velvinia.television.player.common.PrivacyActivity;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public class PrivacyDialog extends Dialog {
    public PrivacyDialog(Context context, OnClickBottomListener onClickBottomListener) {
        super(context, R.style.CustomDialog);
        this.onClickBottomListener = onClickBottomListener;
    }

    public static boolean showPrivacy(Context context, OnClickBottomListener onClickBottomListener) {
        // A missing key counts as true, so a first launch shows the dialog and returns true. After
        // acceptance it returns false and shows nothing.
        boolean ret = context.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).getBoolean("first", true);
        if (ret) {
            new PrivacyDialog(context, onClickBottomListener).show();
        }
        return ret;
    }

    private TextView messageTv;

    private QMUIAlphaTextView noBtn;// 取消按钮
    private QMUIAlphaTextView yesBtn;// 确定按钮

    public OnClickBottomListener onClickBottomListener;// 底部按钮点击事件监听器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        // 按空白处或返回键不能关闭对话框
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        initView();
        // initView must look up the views before refreshView or initEvent touch them.
        refreshView();

        initEvent();
    }

    /**
     * Both handlers call onClickBottomListener without a null check, so a listener must be
     * supplied at construction.
     */
    private void initEvent() {
        yesBtn.setOnClickListener(v -> {
            // The flag is written before the callback runs, so a listener that calls showPrivacy
            // again already sees false.
            getContext().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).edit().putBoolean("first", false).apply();
            onClickBottomListener.onYesClick();
            dismiss();
        });
        noBtn.setOnClickListener(v -> {
            onClickBottomListener.onNoClick();
            dismiss();
        });
    }

    private void refreshView() {
        SpannableStringBuilder spString = new SpannableStringBuilder();
        spString.append("  请你务必审慎阅读、充分理解”服务协议“和”隐私政策“各条款，包括但不限于：为了更好的想你提供服务，我们需要收集你的设备标识、操作日志等信息用于分析、优化应用性能。\n" +
                "  你可阅读完整的《用户协议》和《隐私政策》理解详细信息。如果你同意，请点击下面的按钮开始接受我们的服务");
        // 设置点击效果
        ClickableSpan click1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                PrivacyActivity.showRule(getContext(), 1);
            }

            @Override
            public void updateDrawState(final TextPaint ds) {
                ds.setColor(Color.parseColor("#FD7B7F"));// 设置超链接文字颜色
                ds.setUnderlineText(false);// 去掉下划线
                ds.clearShadowLayer();
            }
        };
        ClickableSpan click2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                PrivacyActivity.showRule(getContext(), 0);
            }

            @Override
            public void updateDrawState(final TextPaint ds) {
                ds.setColor(Color.parseColor("#FD7B7F"));// 设置超链接文字颜色
                ds.setUnderlineText(false);// 去掉下划线
                ds.clearShadowLayer();
            }
        };
        // Span offsets are fixed character indices into the text above. Any change to the wording
        // must move them as well, or the links will land on other words.
        spString.setSpan(click1, 94, 98, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spString.setSpan(click2, 101, 105, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, the clickable spans would not receive taps.
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setText(spString);
    }

    @Override
    public void show() {
        super.show();
        // On the first show, onCreate runs inside super.show(). Because refreshView runs last, the
        // message shown is always refreshView's text, which replaces the text initView set.
        refreshView();
    }

    private void initView() {
        noBtn = findViewById(R.id.no);
        yesBtn = findViewById(R.id.yes);
        messageTv = findViewById(R.id.message);
        SpannableStringBuilder spString = new SpannableStringBuilder();
        spString.append("请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");
        // 设置点击效果
        ClickableSpan click1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                PrivacyActivity.showRule(getContext(), 1);
            }
        };
        ClickableSpan click2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                PrivacyActivity.showRule(getContext(), 0);
            }
        };
        // These offsets index this shorter text, not the one in refreshView. The color spans below
        // reuse the same two ranges.
        spString.setSpan(click1, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spString.setSpan(click2, 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        messageTv.setText(spString);
        int color = Color.parseColor("#7A46FF");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        spString.setSpan(new ForegroundColorSpan(color), 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 用户协议
        spString.setSpan(colorSpan, 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 隐私政策

        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setText(spString);
    }

    public interface OnClickBottomListener{
        void onYesClick();
        void onNoClick();
    }
}
