/*
 * Opens DetailActivity for one movie through both showDetail forms and compares each text view
 * with the movie's field. In the labelled form each value follows a prefix such as 产地：, and the
 * form given 0 shows bare values.
 */
package com.velvinia.television.player.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.velvinia.television.player.R;
import com.velvinia.television.player.common.DetailActivity;
import com.velvinia.television.player.model.DataModel;
import com.velvinia.television.player.util.SQLdm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The movie detail, with label prefixes and without them (type 0). */
@RunWith(RobolectricTestRunner.class)
public class MovieDetailTest {

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(Activity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void showsFieldsWithAndWithoutLabels() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DataModel movie = SQLdm.queryData().get(3);

        DetailActivity.showDetail(host, movie);
        // showDetail only starts the activity from the host, so the test takes the started intent
        // and builds DetailActivity from it.
        Activity labelled = Robolectric.buildActivity(DetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(movie.title, text(labelled, R.id.tv_title));
        assertEquals("产地：" + movie.locationName, text(labelled, R.id.tv_locationName));
        assertEquals("评分：" + movie.rating, text(labelled, R.id.tv_rating));
        assertEquals("演员：" + movie.actors, text(labelled, R.id.tv_actors));
        assertEquals("简介：" + movie.content, text(labelled, R.id.tv_content));

        DetailActivity.showDetail(host, movie, 0);
        Activity plain = Robolectric.buildActivity(DetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(movie.locationName, text(plain, R.id.tv_locationName));
        assertEquals(movie.rating, text(plain, R.id.tv_rating));
        // Only the plain form checks directors, and only the labelled form checks the title.
        assertEquals(movie.directors, text(plain, R.id.tv_directors));
        assertEquals(movie.actors, text(plain, R.id.tv_actors));
    }
}
