/*
 * Starts MainActivity past consent, waits for the home lists to fill from SQLdm and checks that
 * tapping a movie starts DetailActivity for it. Other tests in the package reuse waitFor.
 */
package com.velvinia.television.player.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.velvinia.television.player.App;
import com.velvinia.television.player.MainActivity;
import com.velvinia.television.player.R;
import com.velvinia.television.player.common.DetailActivity;
import com.velvinia.television.player.model.DataModel;
import com.velvinia.television.player.util.SQLdm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** The home tab lists movies from SQLdm, and a movie tap opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Idles the main looper until the worker thread's rows have reached the list. */
    static void waitFor(RecyclerView list) throws InterruptedException {
        // Stops as soon as the adapter has rows. After 200 rounds it returns anyway, and the
        // caller's asserts fail instead.
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            // The real sleep gives the loading thread time to run, and idleFor then moves the
            // paused looper on 20 ms so posted results are delivered.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void listsFromDatabaseAndTapOpensDetail() throws Exception {
        // commit writes synchronously, so first = false is stored before the activity reads it.
        // The test then reaches the home tab without tapping consent.
        App.getContext().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).edit().putBoolean("first", false).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        waitFor(rv);

        List<DataModel> usa = SQLdm.queryDataByType("美国");
        assertEquals(90, rv.getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.funList)).getAdapter().getItemCount());

        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        // The first row holds index 110 of queryDataByType("美国"), not index 0.
        assertEquals(usa.get(110).title, ((DataModel) next.getSerializableExtra("model")).title);
    }
}
