package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.jaldavia.shz.R;
import com.kg.framework.BaseActivity;

import unnamed.WebBackClickListener;
import unnamed.WebForwardClickListener;

/**
 * The in-app browser: shows the page of the "url" extra, with back and forward through its
 * history.
 */
public class WebActivity extends BaseActivity {

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = (WebView) findViewById(R.id.webView);
        findViewById(R.id.webBack).setOnClickListener(new WebBackClickListener(this));
        findViewById(R.id.webForward).setOnClickListener(new WebForwardClickListener(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
