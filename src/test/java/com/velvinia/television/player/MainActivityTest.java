/*
 * Drives MainActivity through its privacy consent step. On the first start PrivacyDialog shows and
 * the container stays empty. Agreeing loads ArticleFragment and is remembered, while disagreeing
 * finishes the activity and is not remembered. Each test idles the main looper so that posted work
 * runs, and reads the dialog through ShadowDialog.
 */
package com.velvinia.television.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.velvinia.television.player.media.MediaTestSupport.withText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.velvinia.television.player.mine.PrivacyDialog;
import com.velvinia.television.player.ui.AllPlayerFragment;
import com.velvinia.television.player.ui.ArticleFragment;
import com.velvinia.television.player.ui.second.GuessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup takes the activity through create, start and resume. The idle then makes sure any
     * consent dialog is already shown.
     */
    private MainActivity start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static Dialog privacyDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null in three cases: no dialog was shown, the latest dialog is of another type,
        // or it was dismissed. That lets callers assert absence with assertNull.
        return dialog instanceof PrivacyDialog && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void firstRunAsksConsentThenShowsHomeAndNotAgain() {
        MainActivity activity = start();
        Dialog dialog = privacyDialog();
        assertNotNull(dialog);
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fl_container));

        dialog.findViewById(R.id.yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(home instanceof ArticleFragment);

        // Clears the recorded dialogs so that the first run's dialog is not returned as the latest
        // one for the second start.
        ShadowDialog.reset();
        MainActivity second = start();
        assertNull(privacyDialog());
        assertTrue(second.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof ArticleFragment);
    }

    @Test
    public void recreatedAfterATabWasChosenShowsThatTabOnce() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        privacyDialog().findViewById(R.id.yes).performClick();
        ((ViewGroup) controller.get().findViewById(R.id.ll_tabs)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> tabs = controller.get().getSupportFragmentManager().getFragments();
        // Exactly two fragments after recreate means the chosen tab was restored rather than added
        // a second time. Home is kept, but hidden.
        assertEquals(2, tabs.size());
        assertTrue(tabs.get(0) instanceof ArticleFragment && tabs.get(0).isHidden());
        assertTrue(tabs.get(1) instanceof AllPlayerFragment && tabs.get(1).isVisible());
    }

    @Test
    public void titleGuessRowOpensItsGameWithItsTitle() {
        MainActivity activity = start();
        privacyDialog().findViewById(R.id.yes).performClick();
        // withText finds the view under ll_more that shows this label. Tapping it should start
        // GuessActivity with type 2 and the label as its title.
        withText(activity.findViewById(R.id.ll_more), "猜片名").performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuessActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("type", -1));
        assertEquals("猜片名", started.getStringExtra("title"));
    }

    @Test
    public void disagreeClosesAppAndAsksAgain() {
        MainActivity activity = start();
        privacyDialog().findViewById(R.id.no).performClick();
        // Disagreeing finishes the activity without storing consent, so the next start asks again
        // and stays open.
        assertTrue(activity.isFinishing());

        ShadowDialog.reset();
        MainActivity second = start();
        assertNotNull(privacyDialog());
        assertFalse(second.isFinishing());
    }
}
