// Stand-in for xUtils 2 (served by no registry here): the handle of a running request.
package com.lidroid.xutils.http;

public class HttpHandler<T> {
    private volatile boolean cancelled = false;

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Stops the transfer after the chunk being read; no callback runs after this.
     */
    public void cancel() {
        // Only sets the flag in this stub; xUtils also aborts the request.
        cancelled = true;
    }
}
