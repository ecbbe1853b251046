/*
 * Opens the article screen on a bundled HTML file, waits until its WebView has been given data
 * through loadDataWithBaseURL, and parses that data with jsoup. It then checks the cleaning:
 * images are full width with no style, links have no href, elements of class reply-read are
 * removed, and the text is still there.
 */
package com.velvinia.television.player.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.velvinia.television.player.App;
import com.velvinia.television.player.R;
import com.velvinia.television.player.common.DetailArtActivity;
import com.velvinia.television.player.model.ArticleModel;
import com.velvinia.television.player.view.ProgressWebView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The bundled article, cleaned by jsoup and shown. */
@RunWith(RobolectricTestRunner.class)
public class ArticleReaderTest {

    @Test
    public void articleIsShownCleaned() throws Exception {
        Intent intent = new Intent(App.getContext(), DetailArtActivity.class)
                .putExtra("model", new ArticleModel("观影指南", "article.html"));
        DetailArtActivity activity = Robolectric.buildActivity(DetailArtActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf((ProgressWebView) activity.findViewById(R.id.webView));
        // At most 500 rounds of a 10 ms sleep and a looper idle, about 5 s of real time, because
        // the page reaches the WebView only after work the screen starts.
        for (int i = 0; i < 500 && web.getLastLoadDataWithBaseURL() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Throws if no data ever arrived, which fails the test.
        Document shown = Jsoup.parse(web.getLastLoadDataWithBaseURL().data);
        assertEquals("100%", shown.selectFirst("img").attr("width"));
        assertFalse(shown.selectFirst("img").hasAttr("style"));
        assertFalse(shown.selectFirst("a").hasAttr("href"));
        assertTrue(shown.getElementsByClass("reply-read").isEmpty());
        assertTrue(shown.text().contains("如何挑选一部好电影"));
    }
}
