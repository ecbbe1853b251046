/*
 * Shows an article built from text tied to a file path. init fetches the string for the model's
 * filePath, and getArticle reshapes it with Jsoup on a background thread. Images are made full
 * width, link targets are stripped and "reply-read" elements are removed. The result is then
 * posted to the main thread and loaded into the web view, or an error tip is shown if any step
 * throws.
 */
package com.velvinia.television.player.common;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.velvinia.television.player.ad.AdActivity;
import com.velvinia.television.player.model.ArticleModel;
import com.velvinia.television.player.util.Util;
import com.velvinia.television.player.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import potplayer.film.quwei.R;

public class DetailArtActivity extends AdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(com.velvinia.television.player.R.id.webView)
    ProgressWebView webView;


    public static void showDetail(Context context, ArticleModel model) {
        Intent intent = new Intent(context, DetailArtActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return com.velvinia.television.player.R.layout.activity_detail;
    }

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        ArticleModel model = (ArticleModel) getIntent().getSerializableExtra("model");
        topBar.setTitle(model.title);
        // The string obtained for model.filePath is passed on as the markup that getArticle
        // parses.
        String content = Util.getStringFromAssets(model.filePath);
        getArticle(content);
    }

    private void getArticle(final String url) {
        showLoading("加载中...");
        // Parsing runs off the main thread, and every view change is posted back through topBar
        // because views may only be touched on the main thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Document doc = Jsoup.parse(url);  //获取html文档
                    Elements es = doc.getElementsByTag("img");
                    for (Element e : es) {
                        // Dropping the inline style and setting width 100% with auto height makes
                        // each image fit the web view width while keeping its aspect ratio.
                        e.removeAttr("style");
                        e.attr("width", "100%").attr("height", "auto");
                    }
                    Elements as = doc.getElementsByTag("a");
                    for (Element e : as) {
                        // Without href, anchors still render as text but can no longer navigate
                        // the web view away from the article.
                        e.removeAttr("href");
                    }
                    Elements es2 = doc.getElementsByClass("reply-read");
                    if (es2 != null) {
                        es2.remove();
                    }
                    final String finalResult = doc.html();
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            // With a null base URL, relative resources in the markup have no base
                            // to resolve against.
                            webView.loadDataWithBaseURL(null, finalResult, "text/html", "utf-8", null);
                        }
                    });
                } catch (Exception e) {
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            showErrorTip(topBar, "加载失败，请重试！");
                        }
                    });
                }
            }
        }.start();
    }
}
