/*
 * Checks that the feedback form refuses a submission with a blank description and no contact, and
 * that a contact alone is accepted and closes the form.
 */
package com.velvinia.television.player.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.velvinia.television.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The feedback form. */
@RunWith(RobolectricTestRunner.class)
public class AdviceTest {

    @Test
    public void blankFormIsRefused() {
        AdviceActivity activity = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_des)).setText("   ");
        // MineTest.click idles after the tap, so the toast has been posted by the time the assert
        // runs.
        MineTest.click(activity.findViewById(R.id.btnSubmit));
        assertEquals("未输入反馈建议及联系方式", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void contactAloneIsSubmittedAndCloses() {
        AdviceActivity activity = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_phone)).setText("13800000000");
        MineTest.click(activity.findViewById(R.id.btnSubmit));
        assertEquals("反馈已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
