/*
 * Covers the local media screens. These are the media manager tab with its video, audio and photo
 * lists, the video tab's eight-row refresh, AddPlayerFragment for the app's own videos, and the
 * audio, photo and video browsers. Each test adds files with the MediaTestSupport helpers, opens a
 * screen and waits for its list with waitFor. It then taps rows and checks the intent reported by
 * next. Picks go through PickerMediaActivity's result, and storage and settings show that nothing
 * is listed or picked until permission is granted.
 */
package com.velvinia.television.player.media;

import static com.velvinia.television.player.media.MediaTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velvinia.television.player.App;
import com.velvinia.television.player.MainActivity;
import com.velvinia.television.player.R;
import com.velvinia.television.player.common.VideoPlayer;
import com.velvinia.television.player.model.MediaModel;
import com.velvinia.television.player.ui.AddPlayerFragment;
import com.velvinia.television.player.ui.AllPlayerFragment;
import com.velvinia.television.player.ui.PlayerVideoFragment;
import com.velvinia.television.player.ui.second.AudioActivity;
import com.velvinia.television.player.ui.second.PhotoActivity;
import com.velvinia.television.player.ui.second.PickerMediaActivity;
import com.velvinia.television.player.ui.second.PlayAudioActivity;
import com.velvinia.television.player.ui.second.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import cc.shinichi.library.view.ImagePreviewActivity;

@RunWith(RobolectricTestRunner.class)
public class LocalMediaTest {

    private MainActivity main;

    /** MainActivity after consent, on the given bottom tab; returns the tab's list. */
    private RecyclerView tab(int index) {
        // A fresh activity shows the consent dialog first, and it has to be accepted before the
        // tabs are used.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        tap(((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(index));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Returns the list of the first AllPlayerFragment or PlayerVideoFragment among the
            // attached fragments, or null if there is neither.
            if (f instanceof AllPlayerFragment || f instanceof PlayerVideoFragment) return f.requireView().findViewById(R.id.rv);
        }
        return null;
    }

    @Test
    public void mediaManagerTabsAddAndOpen() throws Exception {
        App app = App.getContext();
        // One file in each app folder, so each of the three lists should show exactly one row
        // before anything is added.
        file(app.getMyVideoPath(), "old.mp4");
        file(app.getMyAudioPath(), "song.mp3");
        file(app.getMyPhotoPath(), "pic.png");
        File picked = device("new.mp4");
        RecyclerView rv = tab(2);
        // At first only old.mp4 is listed. new.mp4 is not in the app's video folder until it is
        // picked.
        waitFor(() -> shown(rv).size() == 1 && shown(rv).get(0).getName().equals("old.mp4"));

        tap(main.findViewById(R.id.qib_add));
        pick(main, "new.mp4");
        File copy = new File(app.getMyVideoPath(), "new.mp4");
        waitFor(() -> shown(rv).size() == 2);
        // The pick copied the device file into the video folder byte for byte.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(copy.toPath()));
        // indexOf finds the row equal to a model built from the copy's path with flag 2, so this
        // depends on MediaModel's equals matching that row.
        tapRow(rv, shown(rv).indexOf(new MediaModel(2, copy.getPath(), "", 0, 0)));
        assertEquals(copy.getPath(), next(main, VideoPlayer.class).getStringExtra("VIDEO"));

        RecyclerView tabs = main.findViewById(R.id.btnList);
        // Tab row 1 switches the list to audio, whose rows carry flag 1. Tab row 2 below switches
        // to photos, which carry flag 0.
        tapRow(tabs, 1);
        waitFor(() -> shown(rv).size() == 1 && shown(rv).get(0).getFlag() == 1);
        tapRow(rv, 0);
        assertEquals("song.mp3", next(main, PlayAudioActivity.class).<MediaModel>getParcelableExtra("model").getName());

        tapRow(tabs, 2);
        waitFor(() -> shown(rv).size() == 1 && shown(rv).get(0).getFlag() == 0);
        tapRow(rv, 0);
        assertTrue(next(main, ImagePreviewActivity.class).getStringExtra("image").endsWith("pic.png"));
    }

    @Test
    public void videoTabShowsEightAndRefreshesReachEveryVideo() throws Exception {
        // Nine videos, one more than the tab shows, so a refresh has something to swap in.
        for (int i = 0; i < 9; i++) device("v" + i + ".mp4");
        RecyclerView rv = tab(1);
        waitFor(() -> shown(rv).size() == 8);
        Set<String> seen = new HashSet<>();
        // Refreshes at most 40 times, stopping once all nine names have appeared. Every refresh
        // must still show exactly eight.
        for (int i = 0; i < 40 && seen.size() < 9; i++) {
            tap(main.findViewById(R.id.qib_refresh));
            assertEquals(8, shown(rv).size());
            shown(rv).forEach(video -> seen.add(video.getName()));
        }
        assertEquals(9, seen.size());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void videoTabWithEightHasNothingToRefresh() throws Exception {
        for (int i = 0; i < 8; i++) device("v" + i + ".mp4");
        RecyclerView rv = tab(1);
        waitFor(() -> shown(rv).size() == 8);
        tap(main.findViewById(R.id.qib_refresh));
        // With exactly eight videos every one is already shown, so refresh toasts instead of
        // changing the list.
        assertEquals("已找到所有视频，无须刷新", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myVideosListAddAndPlay() throws Exception {
        file(App.getContext().getMyVideoPath(), "mine.mp4");
        device("clip.mp4");
        AddPlayerFragment screen = Robolectric.buildActivity(AddPlayerFragment.class).setup().get();
        RecyclerView rv = screen.findViewById(R.id.rv);
        // Only mine.mp4 from the app folder is listed. clip.mp4 joins after it is picked.
        waitFor(() -> shown(rv).size() == 1);
        tap(screen.findViewById(R.id.qib_add));
        pick(screen, "clip.mp4");
        waitFor(() -> shown(rv).size() == 2);
        tapRow(rv, 0);
        assertEquals(shown(rv).get(0).getPath(), next(screen, VideoPlayer.class).getStringExtra("VIDEO"));
    }

    @Test
    public void myVideosCopiesOffTheUiThread() throws Exception {
        AddPlayerFragment screen = Robolectric.buildActivity(AddPlayerFragment.class).setup().get();
        tap(screen.findViewById(R.id.qib_add));
        // A slow source, as a large file is: its bytes come 2 s later.
        File big = new File(App.getContext().getCacheDir(), "slow.mp4");
        // mkfifo creates a named pipe, and reading it blocks until the writer thread writes 2 s
        // later. The test therefore needs a host that has mkfifo, and it asserts exit code 0.
        assertEquals(0, new ProcessBuilder("mkfifo", big.getPath()).start().waitFor());
        AtomicBoolean written = new AtomicBoolean();
        Thread writer = new Thread(() -> {
            try {
                Thread.sleep(2000);
                Files.write(big.toPath(), "data".getBytes());
                written.set(true);
            } catch (Exception ignored) {
            }
        });
        writer.start();
        Intent picked = new Intent().putExtra(PickerMediaActivity.REQUEST_CODE, 2).putParcelableArrayListExtra(
                PickerMediaActivity.DATA, new ArrayList<>(Collections.singletonList(new MediaModel(2, big.getPath(), "slow.mp4", 0, 0))));
        // Gives the screen a picker result with request code 2 for the pipe, answering the picker
        // that the add tap started.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        // receiveResult has returned while the pipe is still unwritten, so the copy did not block
        // the calling thread.
        assertFalse(written.get());
        writer.join();
        RecyclerView rv = screen.findViewById(R.id.rv);
        // Once the writer finishes, the copied file appears as the list's only row.
        waitFor(() -> shown(rv).size() == 1);
    }

    @Test
    public void addWaitsForStoragePermission() throws Exception {
        storage(false);
        file(App.getContext().getMyVideoPath(), "mine.mp4");
        device("clip.mp4");
        AddPlayerFragment screen = Robolectric.buildActivity(AddPlayerFragment.class).setup().get();
        RecyclerView rv = screen.findViewById(R.id.rv);
        tap(screen.findViewById(R.id.qib_add));
        tapDialog("是");
        settings(screen, false);
        // Declining in settings starts no picker. The list stays empty even though mine.mp4
        // exists, so the list waits for permission as well.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertTrue(shown(rv).isEmpty());

        tap(screen.findViewById(R.id.qib_add));
        tapDialog("是");
        // Granting in settings lets the same add flow reach the picker, and both files are then
        // listed.
        settings(screen, true);
        pick(screen, "clip.mp4");
        waitFor(() -> shown(rv).size() == 2);
    }

    @Test
    public void allMediaScreensAskPermissionThenListAndOpen() throws Exception {
        device("tune.mp3");
        device("shot.jpg");
        device("film.mp4");
        storage(false);
        AudioActivity audio = Robolectric.buildActivity(AudioActivity.class).setup().get();
        View prompt = audio.findViewById(R.id.empty_video);
        // Without permission the audio screen shows its prompt view instead of rows.
        assertEquals(View.VISIBLE, prompt.getVisibility());
        tapText(prompt, "去授权");
        tapDialog("是");
        settings(audio, true);
        RecyclerView rv = audio.findViewById(R.id.rv);
        waitFor(() -> shown(rv).size() == 1);
        assertEquals(View.GONE, prompt.getVisibility());
        tapRow(rv, 0);
        assertEquals("tune.mp3", next(audio, PlayAudioActivity.class).<MediaModel>getParcelableExtra("model").getName());

        Class<?>[] screens = {PhotoActivity.class, VideoActivity.class};
        Class<?>[] opens = {ImagePreviewActivity.class, VideoPlayer.class};
        for (int i = 0; i < 2; i++) {
            // No prompt is tapped on the photo and video screens, so they rely on the grant made
            // above to list their file.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            RecyclerView list = screen.findViewById(R.id.rv);
            waitFor(() -> shown(list).size() == 1);
            tapRow(list, 0);
            // Only the target class of the started screen is checked here.
            next(screen, opens[i]);
        }
    }
}
