// Stand-in for the AgentWeb library, which no registry here serves: only the members that this app calls.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public interface IAgentWebSettings {
    IAgentWebSettings a(WebView webView);

    WebSettings b();
}
