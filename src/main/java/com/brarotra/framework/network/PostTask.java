package com.brarotra.framework.network;

/**
 * Defers a POST with its body until the owning thread runs.
 */
class PostTask implements RequestTask
{
    final HttpRequestThread owner;
    private final String url;
    private final Object body;
    private final ResponseParser handler;

    PostTask(HttpRequestThread owner, String url, Object body, ResponseParser handler)
    {
        this.owner = owner;
        this.url = url;
        this.body = body;
        this.handler = handler;
    }

    public void execute()
    {
        owner.runPost(url, body, handler);
    }
}
