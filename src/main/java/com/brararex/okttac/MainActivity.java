/*
 * Shows one website in a WebView and drives the views around it from the page's events. The
 * WebViewClient hides the splash image and stops the pull spinner when a page finishes. The
 * WebChromeClient copies load progress into a bar and a percent label, and swaps the WebView for a
 * fullscreen container when the page asks for one. A pull on the swipe layout reloads the page,
 * and a banner ad is requested last.
 */
package com.brararex.okttac;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity {

    /** The app's site: set its address here. */
    static final String SITE = "https://example.com/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        final WebView webView = (WebView) findViewById(R.id.webView);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.pB1);
        final TextView percent = (TextView) findViewById(R.id.tV1);
        final ImageView splash = (ImageView) findViewById(R.id.imageLoading1);
        final SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        final FrameLayout customViewContainer = (FrameLayout) findViewById(R.id.customViewContainer);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                splash.setVisibility(View.GONE);
                swipeContainer.setRefreshing(false);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            private CustomViewCallback customViewCallback;

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Both progress widgets stay visible below 100: progress 30 shows the bar and
                // "30%", while 100 hides both and leaves the label text at "100%".
                int visibility = progress < 100 ? View.VISIBLE : View.GONE;
                progressBar.setProgress(progress);
                progressBar.setVisibility(visibility);
                percent.setText(progress + "%");
                percent.setVisibility(visibility);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Kept so that onHideCustomView can tell the WebView the fullscreen view has
                // closed.
                customViewCallback = callback;
                customViewContainer.addView(view);
                customViewContainer.setVisibility(View.VISIBLE);
                // The WebView is hidden while the custom view fills the container;
                // onHideCustomView shows it again.
                webView.setVisibility(View.GONE);
            }

            @Override
            public void onHideCustomView() {
                customViewContainer.removeAllViews();
                customViewContainer.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                customViewCallback.onCustomViewHidden();
            }
        });
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is not handled here: onPageFinished turns it off once the reload
                // completes.
                webView.reload();
            }
        });
        // The page is loaded after both clients are set, so the first page's progress and finish
        // events reach them.
        webView.loadUrl(SITE);

        ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
    }
}
