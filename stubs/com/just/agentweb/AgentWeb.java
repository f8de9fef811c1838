// Stand-in for the AgentWeb library, which no registry here serves: only the members that this app calls.
package com.just.agentweb;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {
    private final WebView webView;
    private final WebCreator creator = new WebCreator();
    private final WebLifeCycle lifeCycle = new WebLifeCycle();

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static Builder a(Activity activity) {
        return new Builder(activity);
    }

    public boolean a() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public Object d() {
        return null;
    }

    public WebCreator f() {
        return creator;
    }

    public WebLifeCycle g() {
        return lifeCycle;
    }

    public enum SecurityType {
        STRICT_CHECK
    }

    public class WebCreator {
        public WebView c() {
            return webView;
        }
    }

    public class WebLifeCycle {
        public void a() {
            webView.onPause();
        }

        public void b() {
            webView.onResume();
        }

        public void onDestroy() {
            webView.destroy();
        }
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup container;
        private ViewGroup.LayoutParams params;
        private int color;
        private IAgentWebSettings settings;
        private int errorLayout;
        private DefaultWebClient.OpenOtherPageWays ways;
        private WebChromeClient chromeClient;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder a(ViewGroup container, ViewGroup.LayoutParams params) {
            this.container = container;
            this.params = params;
            return this;
        }

        public Builder a(int color) {
            this.color = color;
            return this;
        }

        public Builder a(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        /**
         * reloadViewId is dropped in this stub, so nothing in the error layout reloads the page,
         * unlike AgentWeb, which reloads when that view is clicked.
         */
        public Builder a(int errorLayout, int reloadViewId) {
            this.errorLayout = errorLayout;
            return this;
        }

        public Builder a(SecurityType type) {
            return this;
        }

        public Builder a(DefaultWebClient.OpenOtherPageWays ways) {
            this.ways = ways;
            return this;
        }

        public Builder a(WebChromeClient chromeClient) {
            this.chromeClient = chromeClient;
            return this;
        }

        public Builder b() {
            return this;
        }

        public PreAgentWeb a() {
            WebView webView = new WebView(activity);
            FrameLayout frame = new FrameLayout(activity);
            FrameLayout errorView = new FrameLayout(activity);
            if (errorLayout != 0) {
                LayoutInflater.from(activity).inflate(errorLayout, errorView);
            }
            errorView.setVisibility(View.GONE);
            ProgressBar progress = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            progress.setIndeterminate(true);
            progress.setIndeterminateTintList(ColorStateList.valueOf(color));
            frame.addView(webView);
            frame.addView(errorView);
            frame.addView(progress, ViewGroup.LayoutParams.MATCH_PARENT, (int) (3 * activity.getResources().getDisplayMetrics().density));
            container.addView(frame, params);
            webView.setWebViewClient(new DefaultWebClient(ways, errorView, progress));
            webView.setWebChromeClient(chromeClient);
            return new PreAgentWeb(new AgentWeb(webView), (AbsAgentWebSettings) settings);
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;
        private final AbsAgentWebSettings settings;

        private PreAgentWeb(AgentWeb agentWeb, AbsAgentWebSettings settings) {
            this.agentWeb = agentWeb;
            this.settings = settings;
        }

        public PreAgentWeb a() {
            settings.a(agentWeb);
            settings.a(agentWeb.webView);
            settings.a(agentWeb.webView, null);
            return this;
        }

        public AgentWeb a(String url) {
            agentWeb.webView.loadUrl(url);
            return agentWeb;
        }
    }
}
