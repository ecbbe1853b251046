/*
 * Runs SQLdm's queries on the bundled data and checks their counts, filters and ordering. It then
 * feeds several lists to ThisUtils.getGuess and checks every question's options through check.
 */
package com.velvinia.television.player.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvinia.television.player.model.DataModel;
import com.velvinia.television.player.model.GuessModel;
import com.velvinia.television.player.util.SQLdm;
import com.velvinia.television.player.util.ThisUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

/** The rules of SQLdm's queries and of ThisUtils.getGuess. */
@RunWith(RobolectricTestRunner.class)
public class MovieDataTest {

    @Test
    public void queriesReturnTheRowsAsked() {
        assertTrue(SQLdm.queryData().size() >= 400);
        List<DataModel> usa = SQLdm.queryDataByType("美国");
        assertTrue(usa.size() >= 200);
        for (DataModel m : usa) assertEquals("美国", m.locationName);
        // A type holding quotes and an OR clause matches no row, so the value is compared as a
        // literal and cannot widen the query.
        assertTrue(SQLdm.queryDataByType("美国' OR '1'='1").isEmpty());

        assertTrue(SQLdm.queryHomeList("热门").size() > 10);
        assertTrue(SQLdm.queryHomeList("null").isEmpty());

        List<DataModel> typed = SQLdm.queryDataType();
        Set<String> genres = new HashSet<>();
        for (int i = 0; i < typed.size(); i++) {
            genres.add(typed.get(i).movieType);
            // Ratings are stored as text. Each one must parse as a float and be no greater than
            // the one before it, so the list is sorted by rating in descending order.
            if (i > 0) assertTrue(Float.parseFloat(typed.get(i - 1).rating) >= Float.parseFloat(typed.get(i).rating));
        }
        assertTrue(genres.size() > 3);
        assertTrue(typed.get(0).img.startsWith("file:///android_asset/"));
    }

    /**
     * field picks the answer column for the type. Each question must have one guess per row, with
     * options that are distinct values of that column and the right value at pos.
     */
    private static void check(List<DataModel> data, int type, Function<DataModel, String> field) {
        Set<String> values = new HashSet<>();
        for (DataModel m : data) values.add(field.apply(m));
        List<GuessModel> guesses = ThisUtils.getGuess(data, type);
        assertEquals(data.size(), guesses.size());
        for (int i = 0; i < data.size(); i++) {
            GuessModel g = guesses.get(i);
            List<String> options = g.mAddGuessModel.options;
            assertEquals(data.get(i), g.mDataModel);
            assertEquals(data.get(i).img, g.img);
            assertEquals(field.apply(data.get(i)), options.get(g.mAddGuessModel.pos));
            // The option count is min(4, distinct values). For example, a column with 2 distinct
            // values gives 2 options, and one with 100 gives 4.
            assertEquals(Math.min(4, values.size()), new HashSet<>(options).size());
            assertEquals(options.size(), new HashSet<>(options).size());
            assertTrue(values.containsAll(options));
        }
    }

    @Test
    public void guessOptionsHoldTheRightAnswerOfTheTypeAsked() {
        check(SQLdm.queryHomeList("热门"), 0, m -> m.content);
        check(SQLdm.queryData().subList(20, 100), 1, m -> m.actors);
        check(SQLdm.queryData().subList(300, 400), 2, m -> m.title);
        check(SQLdm.queryDataType(), 3, m -> m.movieType);
        // Two rows test the small case, where fewer than 4 distinct titles exist.
        check(SQLdm.queryData().subList(0, 2), 2, m -> m.title);
    }
}
