/*
 * Starts a local PolicyServer before each test, points RxHttp's domain at it, and restores the
 * domain and stops the server afterwards. It then checks which URL the privacy screen loads in its
 * WebView: a server page, the bundled agreement, or the bundled policy when the server is down.
 * loadedUrl polls until the WebView has been given a URL.
 */
package com.velvinia.television.player.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.velvinia.television.player.App;
import com.velvinia.television.player.R;
import com.velvinia.television.player.common.PrivacyActivity;
import com.velvinia.television.player.server.PolicyServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rxhttp.wrapper.param.RxHttp;

/** The policy and agreement pages, from the policy server or from the assets. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPageTest {
    /**
     * Captured when JUnit builds the test instance, once per test, before startServer replaces it,
     * so stopServer can restore it.
     */
    private final String domain = RxHttp.domain;
    private PolicyServer server;

    @Before
    public void startServer() throws Exception {
        server = new PolicyServer(0);
        // From here on the app's requests go to the local server.
        RxHttp.domain = server.getAddress();
    }

    @After
    public void stopServer() {
        server.stop();
        RxHttp.domain = domain;
    }

    private static String loadedUrl(int type) throws InterruptedException {
        Intent intent = new Intent(App.getContext(), PrivacyActivity.class).putExtra("type", type);
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.webView);
        // At most 500 rounds of a 10 ms sleep and a looper idle, about 5 s, because the URL is
        // chosen only after the server has answered or failed.
        for (int i = 0; i < 500 && shadowOf(web).getLastLoadedUrl() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void policyPageComesFromServer() throws Exception {
        server.putPage("potplayer.film.quwei", "privacy");
        // channel huawei is channelId 8
        assertEquals("https://advert.example/m/privacy_8.html", loadedUrl(PrivacyActivity.ShowPolicy));
    }

    @Test
    public void agreementFromAssetWhenServerAnswersAnotherCode() throws Exception {
        // A page is registered, but the agreement type still loads the bundled asset.
        server.putPage("potplayer.film.quwei", "privacy");
        assertEquals("file:///android_asset/user_agreement.html", loadedUrl(PrivacyActivity.ShowUserAgreement));
    }

    @Test
    public void policyFromAssetWhenServerIsDown() throws Exception {
        // Stopped before the screen opens, so the request fails and the screen falls back to the
        // asset.
        server.stop();
        assertEquals("file:///android_asset/privacy_policy.html", loadedUrl(PrivacyActivity.ShowPolicy));
    }
}
