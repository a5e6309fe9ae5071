package com.alrebex.core.interactivead.listener;

/**
 * What the interactive page's JS bridge asks of its activity.
 */
public interface BrowserActivityCallback {
    /**
     * @param goBack 1 to go back in the page's history, else close the page
     */
    void onGameClose(String gameId, int goBack);
}
