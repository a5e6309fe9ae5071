/*
 * Handles the server's reply to an event upload. When the reply is not "ok", when a code error is
 * reported or when the request fails, it writes the same event name and data to the local log so a
 * later batch upload can resend it.
 */
package com.alrebex.tools.eventagent;

import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener;
import com.alrebex.rcommonlib.nohttp.rest.Response;

public class REvent$SendEventTask$SendResponseListener extends RCustomResponseListener<String> {
    /**
     * The task that made the request; its name and data are the event written to the log.
     */
    public final REvent$SendEventTask sendTask;

    public REvent$SendEventTask$SendResponseListener(REvent$SendEventTask pThis) {
        this.sendTask = pThis;
    }

    @Override
    public void onRequestSucceed(int what, Response<String> response) {
        // a response other than "ok" keeps the event in the local log for a later upload
        if (!"ok".equalsIgnoreCase(response.get())) {
            REvent.logEvent(this.sendTask.eventName, this.sendTask.eventData);
        }
    }

    @Override
    public void onCodeError(int what, Response<String> response) {
        // Code errors and failed requests are treated like a non-"ok" reply, so the event is not
        // lost.
        REvent.logEvent(this.sendTask.eventName, this.sendTask.eventData);
    }

    @Override
    public void onRequestFailed(int what, Response<String> response) {
        REvent.logEvent(this.sendTask.eventName, this.sendTask.eventData);
    }
}
