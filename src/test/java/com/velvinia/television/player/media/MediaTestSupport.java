/*
 * Shared helpers for the media tests, and withText is also used by the mosaic test. They write
 * small real files, set or answer all-files access, and drive the main looper. They also tap
 * views, list rows and dialog buttons, and answer the picker screen by relaying its result to the
 * screen that launched it. Almost every helper ends with idle(), so posted work has run before the
 * next assert.
 */
package com.velvinia.television.player.media;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvinia.television.player.R;
import com.velvinia.television.player.model.MediaModel;
import com.velvinia.television.player.ui.second.PickerMediaActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

public final class MediaTestSupport {

    /**
     * Creates missing parent folders and writes "data of " plus the name, so each file is
     * non-empty and its length depends on its name. A second call overwrites the same file.
     */
    static File file(String dir, String name) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), ("data of " + name).getBytes());
        return f;
    }

    static File device(String name) throws Exception {
        // The picker lists files from here; pick() rebuilds these paths to find its rows.
        return file(new File(Environment.getExternalStorageDirectory(), "DCIM").getPath(), name);
    }

    /** All-files access, as the system settings page sets it. */
    static void storage(boolean granted) {
        Context c = RuntimeEnvironment.getApplication();
        // Denial is set as MODE_ERRORED rather than left at the default, so the screen sees an
        // explicit refusal.
        shadowOf(c.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                c.getApplicationInfo().uid, c.getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** Answers the system's all-files access page that a prompt opened. */
    static void settings(Activity from, boolean grant) {
        // Must come after the prompt has launched, because it takes the next intent started for a
        // result.
        Intent page = shadowOf(from).getNextStartedActivityForResult().intent;
        // The mode is set before the result is delivered, so whatever the screen checks on return
        // already sees the new answer.
        storage(grant);
        shadowOf(from).receiveResult(page, grant ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        idle();
    }

    static void idle() {
        // Runs main-looper tasks due within the next 100 ms of simulated time, advancing the clock
        // by that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        // At most 200 rounds of a 5 ms real sleep plus idle(): about 1 s of real time and 20 s of
        // simulated time, for work finishing on other threads.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(5);
            idle();
        }
        // If the condition still fails after the last round, the assert fails the test instead of
        // letting it go on.
        assertTrue(condition.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    static List<MediaModel> shown(RecyclerView rv) {
        // Only works while the list's adapter is a BaseQuickAdapter; its data list is what the
        // rows show.
        return ((BaseQuickAdapter<MediaModel, ?>) rv.getAdapter()).getData();
    }

    static void tapRow(RecyclerView rv, int position) {
        // Idling first lets the RecyclerView lay out, since findViewHolderForAdapterPosition
        // returns null for rows that are not laid out.
        idle();
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    public static View withText(View view, String text) {
        // Depth-first search in child order that returns the first exact match, or null when no
        // view has the text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    static void tapText(View root, String text) {
        tap(withText(root, text));
    }

    static void tapDialog(String text) {
        // Works on the most recently shown dialog, so the dialog being answered must be the latest
        // one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        tapText(dialog.getWindow().getDecorView(), text);
    }

    /** Answers the picker that host launched: ticks the named files and confirms. */
    static void pick(Activity host, String... names) throws Exception {
        ShadowActivity.IntentForResult launched = shadowOf(host).getNextStartedActivityForResult();
        PickerMediaActivity picker = Robolectric.buildActivity(PickerMediaActivity.class, launched.intent).setup().get();
        RecyclerView rv = picker.findViewById(R.id.rv);
        waitFor(() -> !shown(rv).isEmpty());
        // indexOf depends on MediaModel.equals matching the shown entry for the same path, even
        // though the other fields here are zero or empty.
        for (String name : names) tapRow(rv, shown(rv).indexOf(new MediaModel(0, device(name).getPath(), "", 0, 0)));
        picker.findViewById(R.id.tv_done).performClick();
        // Passes the picker's result code and intent back to the host, as the system would when
        // the picker closes.
        shadowOf(host).receiveResult(launched.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    static Intent next(Activity from, Class<?> screen) {
        Intent intent;
        // Skips started activities of other classes, consuming them, until one matches or none are
        // left.
        do intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && !intent.getComponent().getClassName().equals(screen.getName()));
        assertTrue(intent != null);
        return intent;
    }
}
