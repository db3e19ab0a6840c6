/*
 * Hosts a WebView that loads the "url" extra, with JavaScript on and the share parameters exposed
 * to scripts as androidShareItem. The chrome client, the view client and the button listeners call
 * back into the static methods here. The page's title and loaded URL are stored as fallbacks for
 * sharing. Every link passes through handleUrlLoading, which either posts two query values to the
 * server or loads the link in the same view.
 */
package com.jaldavia.shz.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;

import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.WebBackClickListener;
import unnamed.WebChromeHandler;
import unnamed.WebForwardClickListener;
import unnamed.WebShareClickListener;
import unnamed.WebShareParams;
import unnamed.WebViewNavClient;
import unnamed.ZmAuthCallback;

/**
 * The in-app browser: shows the page of the "url" extra with its title and loading progress, keeps
 * links inside, goes back and forward through its history, and shares the page (with what the
 * page sets in window.ShareItem). Zhima credit's authorisation result, when a page hands it back,
 * goes to the server.
 */
public class WebActivity extends BaseActivity {

    public WebView webView;
    /**
     * Final and created with the activity, so the object scripts write to is the same one that
     * shareData hands to the share listener.
     */
    private final WebShareParams shareParams = new WebShareParams();
    private String pageTitle;
    private String pageUrl;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = (WebView) findViewById(R.id.webView);
        findViewById(R.id.action_bar_button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack(v);
            }
        });
        TextView share = (TextView) findViewById(R.id.action_bar_button_right);
        share.setText(R.string.label_share);
        share.setOnClickListener(new WebShareClickListener(this));
        findViewById(R.id.webBack).setOnClickListener(new WebBackClickListener(this));
        findViewById(R.id.webForward).setOnClickListener(new WebForwardClickListener(this));
        webView.getSettings().setJavaScriptEnabled(true);
        // Added before loadUrl, so the first page already sees the interface.
        webView.addJavascriptInterface(shareParams, "androidShareItem");
        webView.setWebChromeClient(new WebChromeHandler(this));
        webView.setWebViewClient(new WebViewNavClient(this));
        // Also serves as the share fallback until a loaded page replaces it through onPageLoaded.
        pageUrl = getIntent().getStringExtra("url");
        webView.loadUrl(pageUrl);
    }

    /** What the tracker script of a page is given: the user and the app. */
    public String buildTrackerPayload() {
        JSONObject payload = new JSONObject();
        // Example result: {"uid":<user id>,"platform":"android"}, serialised by fastjson.
        payload.put("uid", AppConfig.getInstance().getUserId());
        payload.put("platform", "android");
        return payload.toJSONString();
    }

    public static void rememberTitle(WebActivity activity, String title) {
        activity.pageTitle = title;
    }

    public static void onPageLoaded(WebActivity activity, String url) {
        activity.pageUrl = url;
    }

    /**
     * A link of the page: Zhima credit's authorisation result (its params and sign) goes to the
     * server, which closes the page once it took it; any other link opens in the page.
     */
    public static void handleUrlLoading(WebActivity activity, WebView view, String url) {
        Uri uri = Uri.parse(url);
        // isHierarchical is checked first because getQueryParameter throws on opaque URIs such as
        // mailto: links. Only a link carrying both params and sign is taken.
        if (uri.isHierarchical() && uri.getQueryParameter("params") != null && uri.getQueryParameter("sign") != null) {
            JSONObject result = new JSONObject();
            result.put("params", uri.getQueryParameter("params"));
            result.put("sign", uri.getQueryParameter("sign"));
            // The values are posted instead of loaded, so the WebView never opens that link.
            ApiClient.post("1.0/user/zmAuth", result, String.class, new ZmAuthCallback(activity));
        } else {
            // Loading the link in this same view keeps every other link inside the in-app browser.
            view.loadUrl(url);
        }
    }

    public static WebShareParams shareData(WebActivity activity) {
        return activity.shareParams;
    }

    /** The page shown now, shared when the page names no link of its own. */
    public static String defaultUrl(WebActivity activity) {
        return activity.pageUrl;
    }

    public static String defaultTitle(WebActivity activity) {
        // The app name is used until a title has been remembered.
        return activity.pageTitle == null ? activity.getString(R.string.app_name) : activity.pageTitle;
    }
}
