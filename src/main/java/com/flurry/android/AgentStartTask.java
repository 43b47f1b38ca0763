package com.flurry.android;

import android.content.Context;

final class AgentStartTask implements Runnable {
    private Context      context;
    private FlurryAgent  agent;
    private boolean     hasContents;

    AgentStartTask(FlurryAgent fAgent, Context ctx, boolean pFlag) {
        agent    = fAgent;
        context  = ctx;
        hasContents = pFlag;
    }

    @Override
    public final void run() {
        // run the first step only if the agent's flag is not yet set
        if (!agent.w) {
            FlurryAgent.access$1400(agent, context);
        }

        FlurryAgent.access$2100(agent, context, hasContents);
    }
}
