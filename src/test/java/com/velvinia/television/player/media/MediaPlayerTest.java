/*
 * Plays a generated audio file on the audio screen and checks that the play button toggles
 * playback and that leaving the screen leaves it paused. It then checks that the video screen
 * closes at once on an empty path, and that back leaves full screen before it closes the screen.
 * The MediaTestSupport helpers idle the main looper after each tap.
 */
package com.velvinia.television.player.media;

import static com.velvinia.television.player.media.MediaTestSupport.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;

import org.robolectric.RuntimeEnvironment;

import com.filter.nicevideoplayer.NiceVideoPlayer;
import com.velvinia.television.player.App;
import com.velvinia.television.player.R;
import com.velvinia.television.player.common.VideoPlayer;
import com.velvinia.television.player.model.MediaModel;
import com.velvinia.television.player.ui.second.PlayAudioActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void media() {
        // Every data source reports a 60,000 ms duration and no preparation delay, so the shadow
        // player prepares at once and has something to play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    @Test
    public void audioPlaysPausesAndPausesWhenLeft() throws Exception {
        // The file must exist in the app's audio folder before the screen opens, because the model
        // carries its path and length.
        File song = file(App.getContext().getMyAudioPath(), "song.mp3");
        Intent intent = new Intent(app, PlayAudioActivity.class)
                .putExtra("model", new MediaModel(1, song.getPath(), song.getName(), song.length(), 0));
        ActivityController<PlayAudioActivity> controller = Robolectric.buildActivity(PlayAudioActivity.class, intent).setup();
        PlayAudioActivity screen = controller.get();
        // The screen shows a dialog while it loads; waiting until it has closed means the player
        // is ready before the first tap.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Read by reflection so the asserts check the same player that the screen drives.
        MediaPlayer player = ReflectionHelpers.getField(screen, "mediaPlayer");
        tap(screen.findViewById(R.id.play));
        assertTrue(player.isPlaying());
        tap(screen.findViewById(R.id.play));
        assertFalse(player.isPlaying());
        // The third tap resumes playback, so leaving the screen below is tested while playing.
        tap(screen.findViewById(R.id.play));
        controller.pause().stop();
        assertFalse(player.isPlaying());
        // left again while paused: it stays paused
        controller.restart().resume().pause().stop();
        assertFalse(player.isPlaying());
    }

    @Test
    public void videoPlayerClosesOnEmptyPathAndLeavesFullScreenFirst() throws Exception {
        // An empty path makes the video screen finish during setup.
        VideoPlayer.Companion.playVideo(app, "none", "");
        // getNextStartedActivity returns the intent that playVideo started, so building from it
        // opens the screen as the app would.
        assertTrue(Robolectric.buildActivity(VideoPlayer.class, shadowOf(app).getNextStartedActivity()).setup().get().isFinishing());

        File film = file(App.getContext().getMyVideoPath(), "film.mp4");
        VideoPlayer.Companion.playVideo(app, "film", film.getPath());
        VideoPlayer screen = Robolectric.buildActivity(VideoPlayer.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        NiceVideoPlayer player = screen.findViewById(R.id.video_player);
        assertTrue(player.isPlaying());
        player.enterFullScreen();
        // The first back press only leaves full screen, and the screen stays open until the
        // second.
        screen.onBackPressed();
        assertFalse(player.isFullScreen());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
