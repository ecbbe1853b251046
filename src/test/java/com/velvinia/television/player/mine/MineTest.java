/*
 * Opens the Mine tab and checks that the recommendation switch shows its state, toasts and keeps
 * its state across a new start. It also checks that the feedback, policy and agreement rows start
 * the expected screens. openTab and click are reused by the other tab tests.
 */
package com.velvinia.television.player.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.velvinia.television.player.App;
import com.velvinia.television.player.MainActivity;
import com.velvinia.television.player.R;
import com.velvinia.television.player.common.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The Mine tab's recommendation switch and its rows. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /** Starts the app (consent already given) and opens the tab at index. */
    public static FragmentActivity openTab(int index) {
        // Writing first = false marks the first-run consent as given, so MainActivity opens
        // straight onto its tabs. commit writes before the activity is built.
        App.getContext().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).edit().putBoolean("first", false).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.ll_tabs)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lets the tab lay out
        return activity;
    }

    /** A tap; idling lets ButterKnife's click debouncing take the next tap. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int noticeIcon(FragmentActivity activity) {
        ImageView icon = activity.findViewById(R.id.qib_user_notice);
        // The drawable's source resource id tells which of the two switch icons is shown.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void switchIsKeptAcrossRestart() {
        FragmentActivity first = openTab(4);
        // Before any tap the switch shows as on.
        assertEquals(R.mipmap.icon_set_notice_open, noticeIcon(first));
        click(first.findViewById(R.id.qib_user_notice));
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.icon_set_notice_close, noticeIcon(first));

        // a new start: a new MainActivity with a new MineFragment reads the stored flag
        assertEquals(R.mipmap.icon_set_notice_close, noticeIcon(openTab(4)));
    }

    @Test
    public void rowsOpenFeedbackPolicyAndAgreement() {
        FragmentActivity activity = openTab(4);
        click(activity.findViewById(R.id.qib_advice));
        // getNextStartedActivity consumes each started intent, so each row is checked against its
        // own intent.
        assertEquals(AdviceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.qib_private));
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), policy.getComponent().getClassName());
        // The -1 default makes a missing type extra fail the assert.
        assertEquals(PrivacyActivity.ShowPolicy, policy.getIntExtra("type", -1));
        click(activity.findViewById(R.id.qib_user));
        assertEquals(PrivacyActivity.ShowUserAgreement, shadowOf(activity).getNextStartedActivity().getIntExtra("type", -1));
    }
}
