package com.brarotra.framework.network;

/**
 * Defers a GET until the owning thread runs.
 */
class GetTask implements RequestTask
{
    final HttpRequestThread owner;
    private final String url;
    private final ResponseParser handler;

    GetTask(HttpRequestThread owner, String url, ResponseParser handler)
    {
        this.owner = owner;
        this.url = url;
        this.handler = handler;
    }

    public void execute()
    {
        owner.runGet(url, handler);
    }
}
