/*
 * Drives LocalActivity and checks it through the shadow of the WebView inside its AgentWeb. The
 * tests cover the splash hand-off, settings chosen by network state, edge swipes, file chooser
 * results, the back key, downloads, the error page, link filtering and lifecycle forwarding. start
 * runs before each test and can be called again to rebuild the activity under changed conditions,
 * as the settings test does. The swipe and history helpers are shared with MainActivityTest, and
 * request fakes a WebResourceRequest with a dynamic proxy.
 */
package com.example.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalActivityTest {
    /**
     * Kept so that lifecycleReachesTheWebView can pause, stop and destroy the same activity.
     */
    private ActivityController<LocalActivity> controller;
    private LocalActivity activity;
    private WebView webView;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(LocalActivity.class).setup();
        activity = controller.get();
        webView = activity.agentWeb.f().c();
    }

    /**
     * Sends a down, a move to the midpoint and an up at y = 200, 50 ms apart in event time, so the
     * activity sees one horizontal fling. For example, swipe(activity, 10, 200) passes through x =
     * 105.
     */
    static void swipe(Activity activity, float fromX, float toX) {
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    /**
     * Three pushed entries give the page a history to move through, which the back-key and swipe
     * tests rely on.
     */
    static ShadowWebView history(WebView webView) {
        ShadowWebView web = shadowOf(webView);
        web.pushEntryToHistory("file:///a");
        web.pushEntryToHistory("file:///b");
        web.pushEntryToHistory("file:///c");
        return web;
    }

    /**
     * The proxy answers getUrl with the parsed URL and every other call with mainFrame, which
     * serves isForMainFrame, so it suits only callers that use those two methods.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url) : mainFrame);
    }

    @Test
    public void splashOpensLocalActivityWithTheAppsOwnPage() throws Exception {
        SPActivity splash = Robolectric.buildActivity(SPActivity.class).setup().get();
        // Nothing has started at 2.5 s, but LocalActivity has started by 3 s and the splash is
        // finishing, so the hand-off falls between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LocalActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        LocalActivity local = Robolectric.buildActivity(LocalActivity.class, next).setup().get();
        WebView webView = local.agentWeb.f().c();
        // The WebView sits in a frame inside lin_web, so its grandparent is that container.
        assertEquals(local.findViewById(R.id.lin_web), ((View) webView.getParent()).getParent());
        assertEquals("file:///android_asset/index.html", shadowOf(webView).getLastLoadedUrl());
        // Opening the asset proves that index.html is packaged, because AssetManager.open throws
        // when it is absent.
        local.getAssets().open("index.html").close();
    }

    @Test
    public void splashLeftEarlyOpensNothing() {
        ActivityController<SPActivity> splash = Robolectric.buildActivity(SPActivity.class).setup();
        // Tearing the splash down before its delay runs out must cancel the pending start.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void customSettingsFollowTheNetwork() {
        WebSettings settings = webView.getSettings();
        String agent = settings.getUserAgentString();
        assertTrue(settings.getJavaScriptEnabled());
        // The user agent must contain both added tokens and end with agentweb/3.1.0.
        assertTrue(agent, agent.contains(" agentweb/4.0.2 ") && agent.contains(" UCBrowser/11.6.4.950 ") && agent.endsWith("agentweb/3.1.0"));
        assertEquals(100, settings.getTextZoom());
        assertEquals("gb2312", settings.getDefaultTextEncodingName());
        assertEquals(WebSettings.LOAD_DEFAULT, settings.getCacheMode());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());

        // Rebuilding through start() with no active network must switch the cache mode to
        // cache-else-network.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        start();
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, webView.getSettings().getCacheMode());
    }

    @Test
    public void edgeSwipesGoBackAndForward() {
        ShadowWebView web = history(webView);
        // A swipe counts only when it starts near an edge: from x = 10 rightward goes back, from x
        // = 300 leftward goes forward, and neither swipe starting at x = 160 does anything.
        swipe(activity, 10, 200);
        assertEquals(1, web.getGoBackInvocations());
        swipe(activity, 160, 300);
        swipe(activity, 160, 20);
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(0, web.getGoForwardInvocations());
        swipe(activity, 300, 100);
        assertEquals(1, web.getGoForwardInvocations());
    }

    @Test
    public void fileInputPicksAnImageForThePage() {
        List<Uri[]> picks = new ArrayList<>();
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        ShadowActivity shadow = shadowOf(activity);
        Uri image = Uri.parse("content://media/image/1");
        Uri other = Uri.parse("content://media/image/2");

        assertTrue(chrome.onShowFileChooser(webView, picks::add, null));
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertEquals(10000, chooser.requestCode);
        assertEquals("image/*", chooser.intent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
        // A single picked image arrives as the result's data.
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(image));

        // Several picked images arrive as ClipData, and every item's URI must reach the page in
        // order.
        ClipData clip = ClipData.newRawUri("", image);
        clip.addItem(new ClipData.Item(other));
        Intent picked = new Intent();
        picked.setClipData(clip);
        chrome.onShowFileChooser(webView, picks::add, null);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        chrome.onShowFileChooser(webView, picks::add, null);
        // A cancelled pick must still answer the callback, with null, since a WebView file chooser
        // waits for onReceiveValue before it can open again.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        assertEquals(3, picks.size());
        assertArrayEquals(new Uri[]{image}, picks.get(0));
        assertArrayEquals(new Uri[]{image, other}, picks.get(1));
        assertNull(picks.get(2));
    }

    @Test
    public void firstBackPressGoesBackAndAsksForASecond() {
        ShadowWebView web = history(webView);
        // With history present, the first back press goes back, shows the press-again-to-exit
        // toast and leaves the activity running.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pageDownloadGoesToDownloadManager() {
        // The listener installed on the WebView must queue the file in the system DownloadManager
        // under Download, named from Content-Disposition.
        shadowOf(webView).getDownloadListener().onDownloadStart("https://example.com/files/report.pdf", "agent",
                "attachment; filename=\"report.pdf\"", "application/pdf", 10);
        DownloadManager manager = activity.getSystemService(DownloadManager.class);
        assertEquals(1, shadowOf(manager).getRequestCount());
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertEquals(Uri.parse("https://example.com/files/report.pdf"), shadowOf(request).getUri());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/report.pdf"));
    }

    @Test
    public void failedPageLoadShowsTheErrorPageUntilTheNextLoad() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // An error on a resource that is not the main frame leaves the WebView visible, while a
        // main-frame error hides it and shows the error layout.
        client.onReceivedError(webView, request("file:///android_asset/logo.png", false), null);
        assertTrue(webView.isShown());
        client.onReceivedError(webView, request("file:///android_asset/index.html", true), null);
        ArrayList<View> errorPage = new ArrayList<>();
        // The error layout is found by its page-failed-to-load text.
        activity.getWindow().getDecorView().findViewsWithText(errorPage, "页面加载失败", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(errorPage.get(0).isShown());
        assertFalse(webView.isShown());
        // Starting a new page hides the error layout and shows the WebView again.
        client.onPageStarted(webView, "file:///android_asset/index.html", null);
        assertFalse(errorPage.get(0).isShown());
        assertTrue(webView.isShown());
    }

    @Test
    public void linksWithOtherSchemesAreNeitherLoadedNorHandedOn() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A tel: link is consumed without loading and starts no activity, while an https link is
        // left for the WebView to load.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("tel:10086", true)));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://www.baidu.com/", true)));
    }

    @Test
    public void lifecycleReachesTheWebView() {
        ShadowWebView web = shadowOf(webView);
        // setup resumes the activity, which must already have resumed the WebView; pause and
        // destroy must reach it only as the activity goes through them.
        assertTrue(web.wasOnResumeCalled());
        assertFalse(web.wasOnPauseCalled());
        controller.pause();
        assertTrue(web.wasOnPauseCalled());
        assertFalse(web.wasDestroyCalled());
        controller.stop().destroy();
        assertTrue(web.wasDestroyCalled());
    }
}
