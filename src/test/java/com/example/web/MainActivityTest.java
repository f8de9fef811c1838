/*
 * Checks that MainActivity loads its site into the AgentWeb WebView. It then checks that a swipe
 * from x = 50 to 300 goes back and a swipe from 300 to 50 goes forward, using LocalActivityTest's
 * swipe and history helpers.
 */
package com.example.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void loadsTheSiteAndFlingsThroughItsHistory() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("https://www.baidu.com/", shadowOf(activity.agentWeb.f().c()).getLastLoadedUrl());
        ShadowWebView web = LocalActivityTest.history(activity.agentWeb.f().c());
        LocalActivityTest.swipe(activity, 50, 300);
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(0, web.getGoForwardInvocations());
        LocalActivityTest.swipe(activity, 300, 50);
        assertEquals(1, web.getGoForwardInvocations());
    }
}
