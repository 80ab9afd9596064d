/*
 * Shows a URL in a WebView with back and close controls, configured by string extras on the
 * launching intent. handleWindowParams runs before setContentView so a dialog theme can take
 * effect; then views are found, the page loads and handleParams hides the action bar or sizes the
 * web view for dialog mode, again on each configuration change. A chrome client drives the
 * progress bar, and a view client leaves URLs starting with "http" to the WebView and hands every
 * other URL to Yodo1GameUtils.openReviewPage.
 */
package com.drateno.android.sdk.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.sdk.kit.RR;
import com.drateno.sdk.kit.YLog;

public class Yodo1WebActivity extends Activity {
    
    private static String TAG = "Yodo1WebActivity";
    
    private WebView drateno_webpage_web;
    private ProgressBar drateno_webpage_progress;
    private View body;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent intent = getIntent();
        
        // setTheme only applies when called before setContentView, so this step must stay ahead of
        // it.
        handleWindowParams(intent);
        
        setContentView(RR.layout(this, "drateno_web_layout"));
        drateno_webpage_web = (WebView) this.findViewById(RR.id(this, "drateno_webpage_web"));
        drateno_webpage_progress = (ProgressBar) this.findViewById(RR.id(this, "drateno_webpage_progress"));
        body = this.findViewById(RR.id(this, "drateno_webpage_body"));
        
        TextView drateno_webpage_back = (TextView) this.findViewById(RR.id(this, "drateno_webpage_back"));
        TextView drateno_webpage_finish = (TextView) this.findViewById(RR.id(this, "drateno_webpage_finish"));
        
        // intent is checked only here, though handleWindowParams already handled a null intent.
        if (intent == null || drateno_webpage_web == null) {
            YLog.i(TAG, "intent or webview is null.intent:" + intent + " web:" + drateno_webpage_web);
            finish();
            return;
        }
        
        String url = intent.getStringExtra("url");
        initWebView(drateno_webpage_web);
        
        drateno_webpage_web.loadUrl(url);
        
        handleParams(intent);
        drateno_webpage_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back only within the page history; on the first page the button does
                // nothing.
                if (drateno_webpage_web.canGoBack()) {
                    drateno_webpage_web.goBack();
                }
            }
        });
        
        drateno_webpage_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
    }
    
    private void handleWindowParams(Intent intent) {
        if (intent == null) {
            return;
        }
        // Extras count as set only when equal to "true" ignoring case; absent or other values mean
        // false.
        if ("true".equalsIgnoreCase(intent.getStringExtra("isDialog"))) {
            setTheme(RR.style(this, "Yodo1WebDialgStyle"));
        }
        
        // Unless isCloseTouchOutSide is "true", FLAG_NOT_TOUCH_MODAL lets touches outside this
        // window reach the windows behind it.
        if (!"true".equalsIgnoreCase(intent.getStringExtra("isCloseTouchOutSide"))) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        // Re-applies sizing with the new display size, e.g. after rotation.
        handleParams(this.getIntent());
    }
    
    private void handleParams(Intent intent) {
        if (intent == null) {
            return;
        }
        
        if ("true".equalsIgnoreCase(intent.getStringExtra("hideActionBar"))) {
            this.findViewById(RR.id(this, "drateno_webpage_actionbar")).setVisibility(View.GONE);
        }
        
        if ("true".equalsIgnoreCase(intent.getStringExtra("isDialog"))) {
            Display display = getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            // Dialog mode trims a seventh of the width and a third of the height: 1080x1920 gives
            // 926x1280.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width - width / 7, height - height / 3);
            drateno_webpage_web.setLayoutParams(lp);
        }
        
    }
    
    private void initWebView(WebView drateno_webpage_web) {
        WebSettings settings = drateno_webpage_web.getSettings();
        
        settings.setDefaultTextEncodingName("UTF-8");
        // JavaScript is on; pages that declare no encoding are read as UTF-8.
        settings.setJavaScriptEnabled(true);
        drateno_webpage_web.setWebChromeClient(new Yodo1WebChromeClient());
        drateno_webpage_web.setWebViewClient(new Yodo1WebClient());
    }
    
    private class Yodo1WebClient extends WebViewClient {
        
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            
            YLog.i(TAG, "web loading error.errorCode:" + errorCode + " description:" + description + " failUrl:" + failingUrl);
        }
        
        /**
         * The base implementation forwards to the String overload below, so both paths apply its
         * scheme check.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            
            return super.shouldOverrideUrlLoading(view, request);
        }
        
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            YLog.i(TAG, "url:" + url);
            if (url.startsWith("http")) {
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                // Returning true stops the WebView from loading a non-http URL after handing it
                // off.
                Yodo1GameUtils.openReviewPage(url);
                return true;
            }
        }
    }
    
    private class Yodo1WebChromeClient extends WebChromeClient {
        
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            
            // The bar is shown up to 94 and hidden and reset above it, so it disappears at 95 or
            // more.
            if (newProgress <= 94) {
                drateno_webpage_progress.setVisibility(View.VISIBLE);
                drateno_webpage_progress.setProgress(newProgress);
            } else {
                drateno_webpage_progress.setVisibility(View.GONE);
                drateno_webpage_progress.setProgress(0);
            }
            
        }
    }
    
}
