/*
 * Opens GuessActivity through Companion.show from a bare host activity, then builds the started
 * intent as its own activity. The plot game (type 0, list 热门) is checked against
 * SQLdm.queryHomeList. A wrong option toasts, the right one shows a dialog whose 确定 moves to the
 * next movie, pre and next toast at the ends, and tip opens the current movie's detail. The second
 * test only checks that types 1 to 3 load options and show their questions.
 */
package com.velvinia.television.player.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.velvinia.television.player.media.MediaTestSupport.withText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvinia.television.player.R;
import com.velvinia.television.player.adapter.GuessAdapter;
import com.velvinia.television.player.common.DetailActivity;
import com.velvinia.television.player.model.DataModel;
import com.velvinia.television.player.ui.second.GuessActivity;
import com.velvinia.television.player.util.SQLdm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The plot game on the home list 热门: right, wrong, first/last bounds, tip. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GuessGameTest {

    /**
     * Runs whatever the click posted to the main looper before the test checks the result.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void choose(RecyclerView list, int position) {
        // The row must be laid out: findViewHolderForAdapterPosition returns null for a position
        // with no bound holder, and this line then throws NullPointerException.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void rightWrongBoundsAndTip() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GuessActivity.Companion.show(host, "热门", 0);
        GuessActivity game = Robolectric.buildActivity(GuessActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = game.findViewById(R.id.list2);
        HomeTest.waitFor(list);
        assertEquals("根据图片猜猜是什么剧情？", ((TextView) game.findViewById(R.id.tv2)).getText().toString());

        List<DataModel> movies = SQLdm.queryHomeList("热门");
        List<String> options = ((GuessAdapter) list.getAdapter()).getData();
        int right = options.indexOf(movies.get(0).content);
        // Any other index is a wrong answer. For example, with 4 options and right = 3, (3 + 1) %
        // 4 = 0 is tapped.
        choose(list, (right + 1) % options.size());
        assertEquals("您答错了", ShadowToast.getTextOfLatestToast());

        choose(list, right);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        withText(dialog.getWindow().getDecorView(), "确定").performClick();
        idle();
        // The options now hold the second movie's plot, which shows the game moved forward by one.
        assertTrue(((GuessAdapter) list.getAdapter()).getData().contains(movies.get(1).content));

        game.findViewById(R.id.pre).performClick();
        // After the right answer the game is on movie 1. The first pre goes back to movie 0, and
        // the second reaches the start and toasts.
        game.findViewById(R.id.pre).performClick();
        assertEquals("已经是第一个了", ShadowToast.getTextOfLatestToast());
        // Starting from movie 0, size - 1 taps reach the last movie, and the one extra tap toasts.
        for (int i = 0; i < movies.size(); i++) game.findViewById(R.id.next).performClick();
        assertEquals("已经是最后一个了", ShadowToast.getTextOfLatestToast());

        game.findViewById(R.id.tip).performClick();
        Intent detail = shadowOf(game).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // tip opens the detail of the movie now shown, which after the loop is the last one.
        assertEquals(movies.get(movies.size() - 1).title, ((DataModel) detail.getSerializableExtra("model")).title);
    }

    @Test
    public void actorTitleAndGenreGamesOpenWithoutATitle() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String[] questions = {"根据图片猜猜该部电影下列哪个影星主演的？", "猜猜上面图片是哪部影视？", "根据图片猜猜该电影属于什么类型？"};
        for (int type = 1; type <= 3; type++) {
            GuessActivity.Companion.show(host, type);
            GuessActivity game = Robolectric.buildActivity(GuessActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            RecyclerView list = game.findViewById(R.id.list2);
            HomeTest.waitFor(list);
            assertTrue(list.getAdapter().getItemCount() > 0);
            assertEquals(questions[type - 1], ((TextView) game.findViewById(R.id.tv2)).getText().toString());
        }
    }
}
