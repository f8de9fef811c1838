package com.example.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LocalActivityTest {
    @Test
    public void splashOpensLocalActivityWithTheAppsOwnPage() throws Exception {
        SPActivity splash = Robolectric.buildActivity(SPActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LocalActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        LocalActivity local = Robolectric.buildActivity(LocalActivity.class, next).setup().get();
        WebView webView = local.agentWeb.f().c();
        assertEquals(local.findViewById(R.id.lin_web), ((View) webView.getParent()).getParent());
        assertEquals("file:///android_asset/index.html", shadowOf(webView).getLastLoadedUrl());
        local.getAssets().open("index.html").close();
    }
}
