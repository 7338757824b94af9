/*
 * Loads the page named by the "url" extra into a WebView, with JavaScript turned on.
 */
package com.obveren.ugvclbillcheckonline.Activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.obveren.ugvclbillcheckonline.R;

/**
 * Shows the consumer's mobile and e-mail update page given in the "url" extra.
 */
public class UpdateMobile extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_mobile);

        WebView webView = findViewById(R.id.web_view_um);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, tapping a link would hand the page off to an outside browser;
        // with one, the page stays in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
