/*
 * Feedback screen: a top bar whose back button closes the screen, a two-option radio group kept in
 * step with its buttons, and a submit action. Submitting checks that at least one of the
 * description and contact fields has text, then confirms with a toast and closes.
 */
package com.velvinia.television.player.mine;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvinia.television.player.R;
import com.velvinia.television.player.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AdviceActivity extends AdActivity {

    @BindView(potplayer.film.quwei.R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.edit_des)
    EditText editDes;

    @BindView(R.id.edit_phone)
    EditText editPhone;

    @BindView(R.id.rg_advice)
    RadioGroup rgAdvice;

    @BindView(R.id.rb_advice_check)
    RadioButton rbAdviceCheck;

    @BindView(R.id.rb_question_check)
    RadioButton rbQuestionCheck;

    @Override
    protected void init() {
        topBar.setTitle("意见反馈").setTextColor(Color.WHITE);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // Checks the button that matches the newly selected id. Any id other than the two listed
        // falls through and does nothing.
        rgAdvice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_advice_check:
                        rbAdviceCheck.setChecked(true);
                        break;
                    case R.id.rb_question_check:
                        rbQuestionCheck.setChecked(true);
                        break;
                }
            }
        });
    }

    @OnClick({R.id.btnSubmit})
    public void onViewClick(View view){
        // Only the submit button is routed here, so this id test is the one case handled.
        if (view.getId() == R.id.btnSubmit){
            String description = editDes.getText().toString();
            String contact = editPhone.getText().toString();
            // Submission is blocked only when both fields are blank after trimming; one non-blank
            // field is enough. For example, description "  " with contact "123" passes. The text
            // is read only for this check and is not passed on from this method.
            if (description.trim().isEmpty() && contact.trim().isEmpty()){
                Toast.makeText(mActivity, "未输入反馈建议及联系方式", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(mActivity, "反馈已提交", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_advice;
    }
}
