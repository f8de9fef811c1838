// Stand-in for the AgentWeb library, which no registry here serves: only the members that this app calls.
package com.just.agentweb;

import android.webkit.WebSettings;

public abstract class AbsAgentWebSettings implements IAgentWebSettings, WebListenerManager {
    protected static final String a_3 = "AgentWebSettings";
    protected WebSettings b;
    protected AgentWeb c;

    final void a(AgentWeb agentWeb) {
        c = agentWeb;
        b(agentWeb);
    }

    @Override
    public WebSettings b() {
        return b;
    }

    protected abstract void b(AgentWeb agentweb);
}
