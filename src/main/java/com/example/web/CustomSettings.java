/*
 * Configures a WebView for the AgentWeb library. a(WebView) writes JavaScript, zoom, cache,
 * storage, font, file-access and user-agent settings and returns itself. a(WebView,
 * DownloadListener) installs a download handler on the view. The settings are written in two
 * passes, a first block through the field b and a second through b(). The second sets many of the
 * same options again with other values, such as text encoding, built-in zoom controls, wide
 * viewport, overview mode and file access.
 */
package com.example.web;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.AgentWebUtils;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.LogUtils;
import com.just.agentweb.WebListenerManager;
import com.just.agentweb.download.DefaultDownloadImpl;

public class CustomSettings extends AbsAgentWebSettings {


    public CustomSettings(Context context) {
        super();

    }

    @Override
    public IAgentWebSettings a(WebView view) {
        this.b = view.getSettings();
        this.b.setJavaScriptEnabled(true);
        this.b.setSupportZoom(true);
        this.b.setBuiltInZoomControls(false);
        this.b.setSavePassword(false);
        // Cache mode follows a check on the view's context. When it passes, LOAD_DEFAULT is used.
        // Otherwise cached content is used even if expired, and the network only on a miss.
        if (AgentWebUtils.a(view.getContext())) {
            this.b.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            this.b.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // API 21 and up also refuses http content inside https pages. API 19 and up render in a
        // hardware layer, older versions in a software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.b.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        this.b.setTextZoom(100);
        this.b.setDatabaseEnabled(true);
        this.b.setAppCacheEnabled(true);
        this.b.setLoadsImagesAutomatically(true);
        this.b.setSupportMultipleWindows(false);
        this.b.setBlockNetworkImage(false);
        this.b.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.b.setAllowFileAccessFromFileURLs(false);
            this.b.setAllowUniversalAccessFromFileURLs(false);
        }

        this.b.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.b.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        } else {
            this.b.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        this.b.setLoadWithOverviewMode(false);
        this.b.setUseWideViewPort(false);
        this.b.setDomStorageEnabled(true);
        this.b.setNeedInitialFocus(true);
        this.b.setDefaultTextEncodingName("utf-8");
        this.b.setDefaultFontSize(16);
        this.b.setMinimumFontSize(12);
        this.b.setGeolocationEnabled(true);
        // One directory serves geolocation, database and app-cache storage, with no cap on
        // app-cache size.
        String dir = AgentWebConfig.a(view.getContext());
        LogUtils.b(a_3, "dir:" + dir + "   appcache:" + AgentWebConfig.a(view.getContext()));
        this.b.setGeolocationDatabasePath(dir);
        this.b.setDatabasePath(dir);
        this.b.setAppCachePath(dir);
        this.b.setAppCacheMaxSize(Long.MAX_VALUE);

        // Appends two identifying tokens to the current user agent; another agentweb token is
        // appended in the second pass below.
        this.b.setUserAgentString(this.b().getUserAgentString().concat(" agentweb/" + "4.0.2 ").concat(" UCBrowser/" + "11.6.4.950 "));
        LogUtils.b(a_3, "UserAgentString : " + this.b.getUserAgentString());

        // Initial scale is given in percent, so 10 asks the page to start at one tenth size.
        view.setInitialScale(10);

        this.b().setBlockNetworkImage(false);

        // File access is set off here after the first block set it on.
        this.b().setAllowFileAccess(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.b().setAllowFileAccessFromFileURLs(false);
            this.b().setAllowUniversalAccessFromFileURLs(false);
        }
        this.b().setNeedInitialFocus(true);
        // Encoding is set to gb2312 here after utf-8 in the first block.
        this.b().setDefaultTextEncodingName("gb2312"); // 设置编码格式
        this.b().setDefaultFontSize(16);
        this.b().setMinimumFontSize(12);// 设置 WebView 支持的最小字体大小
        this.b().setGeolocationEnabled(true);
        this.b().setUserAgentString(this.b().getUserAgentString().concat("agentweb/" + "3.1.0"));
        this.b().setTextZoom(100);
        this.b().setJavaScriptEnabled(true);
        this.b().setSupportZoom(true);
        this.b().setBuiltInZoomControls(true);

        this.b().setUseWideViewPort(true);
        this.b().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局
        this.b().setLoadWithOverviewMode(true);

        return this;
    }

    /**
     * Empty hook: nothing is done with the AgentWeb instance.
     */
    @Override
    protected void b(AgentWeb agentweb) {

    }

    /**
     * Ignores the listener passed in and sets the handler built by DefaultDownloadImpl from the
     * view's context. That context is cast to Activity, so the view must sit directly in an
     * Activity or the cast throws.
     */
    @Override
    public WebListenerManager a(WebView view, DownloadListener listener) {

        view.setDownloadListener(DefaultDownloadImpl.a((Activity) view.getContext(), view, null, null, c.d()));
        return this;
    }


}
