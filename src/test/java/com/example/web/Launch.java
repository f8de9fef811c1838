/*
 * Walks through the app's activities one after another. It begins with the launcher activity of
 * com.example.web, or with the activity named by the activity system property. For each one it
 * prints the simple class name and, for LocalActivity or MainActivity, the last URL loaded into
 * their AgentWeb's WebView. It then lets the main looper run three seconds and follows the next
 * activity that one started, stopping when there is none.
 */
package com.example.web;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.just.agentweb.AgentWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

// Starts the app under Robolectric: mvn test -Dtest=Launch [-Dactivity=MainActivity]
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity");
        Intent intent = name == null
                ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.example.web")
                : new Intent().setClassName("com.example.web", "com.example.web." + name);
        while (intent != null) {
            // The class is loaded by name from the intent's component, so any activity the chain
            // reaches can be built with the intent that started it.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            AgentWeb agentWeb = activity instanceof LocalActivity ? ((LocalActivity) activity).agentWeb
                    : activity instanceof MainActivity ? ((MainActivity) activity).agentWeb : null;
            System.out.println(activity.getClass().getSimpleName()
                    + (agentWeb == null ? "" : " " + shadowOf(agentWeb.f().c()).getLastLoadedUrl()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }
}
