/*
 * Shows either the privacy policy or the user agreement in a web view, chosen by the "type" extra
 * that showRule sets. Each choice posts to the getPolicyInfo endpoint with the channel id and a
 * umengid value that tells the two documents apart. A 200 code loads the returned page path under
 * a fixed remote base. Any other code, or a failed request, loads a bundled asset page instead.
 * After each page finishes loading, the page's own script functions receive the company and app
 * names.
 */
package com.velvinia.television.player.common;

import android.content.Context;
import android.content.Intent;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.velvinia.television.player.base.BaseActivity;
import com.velvinia.television.player.model.ChannelIdConfig;
import com.velvinia.television.player.model.PolicyInfoModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.ResourceObserver;

import potplayer.film.quwei.R;

import rxhttp.wrapper.param.RxHttp;

public class PrivacyActivity extends BaseActivity {

    /**
     * These are the values for the type extra; only ShowPolicy is tested, so any other int shows
     * the user agreement.
     */
    public static final int ShowPolicy = 0;
    public static final int ShowUserAgreement = 1;

    @BindView(com.velvinia.television.player.R.id.webView)
    WebView webView;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    public static void showRule(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return com.velvinia.television.player.R.layout.activity_privacy;
    }

    @Override
    protected void init() {
        // A missing extra reads as 0, which is ShowPolicy.
        int type = getIntent().getIntExtra("type", 0);
        // JavaScript must be enabled for the evaluateJavascript calls below to run the page's
        // setCompany and textModify functions.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs on every finished load, remote or bundled. The page must define setCompany
                // and textModify, and the empty callbacks ignore their results. The names are
                // placed inside single quotes in the script text.
                webView.evaluateJavascript("setCompany('" + getString(com.velvinia.television.player.R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
                webView.evaluateJavascript("textModify('" + getString(com.velvinia.television.player.R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        });
        if (type == ShowPolicy) {
            topBar.setTitle("隐私政策");
            getPolicyInfo();
        } else {
            topBar.setTitle("用户协议");
            getUserRule();
        }
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
    }

    private void getUserRule() {
        showLoading("加载中...");
        RxHttp.postForm("api/getPolicyInfo")
                .add("umengid", "potplayer.film.quwei.UserRule")
                .add("channelId", ChannelIdConfig.getValue())
                .asClass(PolicyInfoModel.class)
                .to(RxLife.toMain(this)).subscribe(new ResourceObserver<PolicyInfoModel>() {
            @Override
            public void onNext(PolicyInfoModel o) {
                System.out.println("onNext" + ": " + o);
                hideLoading();
                if (o.getCode() == 200) {
                    // getObj() must be non-null whenever the code is 200, since its page URL is
                    // read without a check.
                    webView.loadUrl("https://advert.example/m/" + o.getObj().getPageUrl());
                } else {
                    webView.loadUrl("file:///android_asset/user_agreement.html");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any network or parsing failure falls back to the bundled user agreement page.
                hideLoading();
                System.out.println("onError" + ": " + e.getMessage());
                webView.loadUrl("file:///android_asset/user_agreement.html");
            }

            @Override
            public void onComplete() {
                System.out.println("onComplete");
                hideLoading();
            }
        });
    }

    private void getPolicyInfo() {
        showLoading("加载中...");
        // Same request as getUserRule except for the umengid value, which selects the policy
        // document; the fallbacks load the bundled privacy page.
        RxHttp.postForm("api/getPolicyInfo")
                .add("umengid", "potplayer.film.quwei")
                .add("channelId", ChannelIdConfig.getValue())
                .asClass(PolicyInfoModel.class)
                .to(RxLife.toMain(this)).subscribe(new ResourceObserver<PolicyInfoModel>() {
            @Override
            public void onNext(PolicyInfoModel o) {
                System.out.println("onNext" + ": " + o);
                hideLoading();
                if (o.getCode() == 200) {
                    webView.loadUrl("https://advert.example/m/" + o.getObj().getPageUrl());
                } else {
                    webView.loadUrl("file:///android_asset/privacy_policy.html");
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                System.out.println("onError" + ": " + e.getMessage());
                webView.loadUrl("file:///android_asset/privacy_policy.html");
            }

            @Override
            public void onComplete() {
                System.out.println("onComplete");
                hideLoading();
            }
        });
    }
}
