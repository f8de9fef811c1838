// Stand-in for the AgentWeb library, which no registry here serves: only the members that this app calls.
package com.just.agentweb;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DefaultWebClient extends WebViewClient {
    private final OpenOtherPageWays ways;
    private final View errorView;
    private final View progress;

    DefaultWebClient(OpenOtherPageWays ways, View errorView, View progress) {
        this.ways = ways;
        this.errorView = errorView;
        this.progress = progress;
    }

    public enum OpenOtherPageWays {
        DISALLOW
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return ways == OpenOtherPageWays.DISALLOW && !String.valueOf(request.getUrl().getScheme()).matches("https?|file");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        errorView.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            view.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }
    }
}
