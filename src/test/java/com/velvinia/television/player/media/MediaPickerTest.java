/*
 * Runs PickerMediaActivity through PickerMediaContract from end to end. createIntent builds the
 * launch intent from a parameter, rows are tapped and done closes the picker. parseResult then
 * turns the result code and intent into a Result. Each tapped model is kept in tapped, in order,
 * so results can be compared with the taps.
 */
package com.velvinia.television.player.media;

import static com.velvinia.television.player.media.MediaTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.velvinia.television.player.R;
import com.velvinia.television.player.model.MediaModel;
import com.velvinia.television.player.model.PickerMediaParameter;
import com.velvinia.television.player.ui.second.PickerMediaActivity;
import com.velvinia.television.player.view.PickerMediaContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaPickerTest {
    private final PickerMediaContract contract = new PickerMediaContract();
    private final List<MediaModel> tapped = new ArrayList<>();

    private PickerMediaContract.Result pick(PickerMediaParameter parameter, int... rows) throws Exception {
        // Three pictures and one audio file. A picture picker should list only the three pictures,
        // which the wait checks.
        for (String name : new String[]{"a.png", "b.png", "c.png", "d.mp3"}) device(name);
        PickerMediaActivity picker = Robolectric.buildActivity(PickerMediaActivity.class,
                contract.createIntent(RuntimeEnvironment.getApplication(), parameter)).setup().get();
        RecyclerView rv = picker.findViewById(R.id.rv);
        waitFor(() -> shown(rv).size() == 3);
        for (int row : rows) {
            tapped.add(shown(rv).get(row));
            tapRow(rv, row);
        }
        picker.findViewById(R.id.tv_done).performClick();
        // Reads the result code and intent the picker set, the same pair a launcher would pass to
        // parseResult.
        return contract.parseResult(shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void picksUpToMaxAndEchoesRequestCode() throws Exception {
        PickerMediaContract.Result result = pick(new PickerMediaParameter().picture().max(2).requestCode(7), 0, 1, 2);
        // With max 2 the third tap is refused with a toast, and the result keeps the first two
        // taps.
        assertEquals("最多只能选择2个", ShadowToast.getTextOfLatestToast());
        assertTrue(result.isPicker());
        assertEquals(7, result.getRequestCode());
        assertEquals(tapped.subList(0, 2), result.getResultData());
        assertEquals(result.getFirst().getPath(), result.getFirstPath());
    }

    @Test
    public void maxOneKeepsOnlyTheLastTap() throws Exception {
        PickerMediaContract.Result result = pick(new PickerMediaParameter().picture().max(1).requestCode(3), 0, 2);
        // With max 1 a second tap replaces the first instead of being refused, so only row 2's
        // model is returned.
        assertEquals(tapped.subList(1, 2), result.getResultData());
        assertTrue(result.isPicker());
    }
}
