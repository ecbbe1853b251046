/*
 * Checks the remote-control tab and its two remotes. A fake infrared service is registered as the
 * consumer-IR binder, so the screens' emitter check and every transmit reach it and are recorded.
 * The tests check that brand taps open the right remote, that key presses send patterns and update
 * the state line, and that without an emitter the screen shows a tip and sends nothing.
 */
package com.velvinia.television.player.remote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.IConsumerIrService;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.velvinia.television.player.App;
import com.velvinia.television.player.MainActivity;
import com.velvinia.television.player.R;
import com.velvinia.television.player.mine.MineTest;
import com.velvinia.television.player.ui.ChooseKtFragment;
import com.velvinia.television.player.ui.second.OperateKtActivity;
import com.velvinia.television.player.ui.second.OperateTvActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The remote-control tab and the two remotes. */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlTest {

    /** Stand-in for the device's infrared emitter service: records what it is asked to send. */
    static class FakeIrService extends IConsumerIrService.Stub {
        /**
         * The patterns in the order they were sent; frequency keeps the carrier of the latest
         * transmit.
         */
        final List<int[]> sent = new ArrayList<>();
        /**
         * Fixed per test: it decides what hasIrEmitter answers.
         */
        final boolean emitter;
        int frequency;

        FakeIrService(boolean emitter) {
            this.emitter = emitter;
        }

        @Override
        public boolean hasIrEmitter() {
            return emitter;
        }

        @Override
        public void transmit(String packageName, int carrierFrequency, int[] pattern) {
            frequency = carrierFrequency;
            sent.add(pattern);
        }

        @Override
        public int[] getCarrierFrequencies() {
            return new int[]{30000, 60000};
        }
    }

    private static FakeIrService install(boolean emitter) {
        FakeIrService ir = new FakeIrService(emitter);
        // Every test that uses the fake installs it before building a remote, so the screen's
        // setup check already reaches it.
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, ir);
        return ir;
    }

    private static Activity remote(Class<? extends Activity> type, String brand) {
        // The brand extra is shown as the top-bar title.
        Intent intent = new Intent(App.getContext(), type).putExtra("brand", brand);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String state(Activity remote) {
        return ((TextView) remote.findViewById(R.id.tv_state)).getText().toString();
    }

    private static Intent tapBrand(FragmentActivity host, int list, int position) {
        // the home tab has an rv too: look inside the remote-control tab
        Fragment tab = host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChooseKtFragment).findFirst().get();
        RecyclerView rv = tab.requireView().findViewById(list);
        // Clicks the row's item view; the returned intent is whatever the tap started.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void brandTapOpensItsRemote() {
        FragmentActivity host = MineTest.openTab(3);
        Intent ac = tapBrand(host, R.id.rv, 1);
        assertEquals(OperateKtActivity.class.getName(), ac.getComponent().getClassName());
        assertEquals("海尔空调", ac.getStringExtra("brand"));
        Intent tv = tapBrand(host, R.id.rv2, 3);
        assertEquals(OperateTvActivity.class.getName(), tv.getComponent().getClassName());
        assertEquals("创维电视", tv.getStringExtra("brand"));

        // choose() opens the app on this tab.
        ChooseKtFragment.Companion.choose(host, 2);
        // choose started MainActivity; building from that intent must open with the remote-control
        // tab visible.
        Intent chosen = shadowOf(host).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), chosen.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(MainActivity.class, chosen).setup().get().getSupportFragmentManager()
                .getFragments().stream().anyMatch(f -> f instanceof ChooseKtFragment && f.isVisible()));
    }

    @Test
    public void airConditionerKeysSendPatternsAndUpdateState() {
        FakeIrService ir = install(true);
        Activity remote = remote(OperateKtActivity.class, "格力空调");
        assertEquals("格力空调", ((QMUITopBarLayout) remote.findViewById(R.id.topBar)).getTitleView().getText().toString());
        assertEquals(View.GONE, remote.findViewById(R.id.tv_tip).getVisibility());

        remote.findViewById(R.id.btn_temp_up).performClick();
        // Keys other than power are refused while off, and the toast is shown instead of sending.
        assertEquals("请先打开电源", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ir.sent.size());

        remote.findViewById(R.id.btn_power).performClick();
        remote.findViewById(R.id.btn_mode).performClick();
        // One power press and one mode press give this state.
        assertEquals("已开机  模式：制热  温度：26℃", state(remote));
        for (int i = 0; i < 6; i++) {
            remote.findViewById(R.id.btn_temp_up).performClick();
        }
        assertEquals("已开机  模式：制热  温度：30℃", state(remote));
        // 1 power + 1 mode + 6 temperature presses = 8 patterns; the temperature stops at 30 (26 +
        // 6 would be 32), yet every press still sends.
        assertEquals(8, ir.sent.size());
        // The remote transmits at 38000, not either frequency the fake offers.
        assertEquals(38000, ir.frequency);
        assertArrayEquals(new int[]{9000, 4500}, new int[]{ir.sent.get(0)[0], ir.sent.get(0)[1]});
        // The power pattern and the mode pattern differ.
        assertFalse(Arrays.equals(ir.sent.get(0), ir.sent.get(1)));

        remote.findViewById(R.id.btn_power).performClick();
        assertEquals("已关机", state(remote));
    }

    @Test
    public void tvKeysChangeVolumeAndChannel() {
        FakeIrService ir = install(true);
        Activity remote = remote(OperateTvActivity.class, "索尼电视");
        remote.findViewById(R.id.btn_power).performClick();
        remote.findViewById(R.id.btn_vol_up).performClick();
        remote.findViewById(R.id.btn_ch_down).performClick();
        remote.findViewById(R.id.btn_ch_up).performClick();
        assertEquals("已开机  音量：21  频道：2", state(remote));
        // Each of the four presses sent one pattern.
        assertEquals(4, ir.sent.size());
    }

    @Test
    public void withoutEmitterTheScreenSaysSo() {
        FakeIrService ir = install(false);
        Activity remote = remote(OperateTvActivity.class, "索尼电视");
        TextView tip = remote.findViewById(R.id.tv_tip);
        // With no emitter the tip shows as soon as the screen opens.
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(remote.getString(R.string.ir_no_emitter), tip.getText().toString());
        remote.findViewById(R.id.btn_power).performClick();
        assertEquals(remote.getString(R.string.ir_no_emitter), ShadowToast.getTextOfLatestToast());
        // The power press is refused with a toast, so the state stays off and nothing is sent.
        assertEquals("已关机", state(remote));
        assertEquals(0, ir.sent.size());
    }
}
