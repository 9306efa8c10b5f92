/*
 * Deferred POST request: execute passes the stored URL, body object and parser to the owning
 * thread's runPost, which serializes the body and sends it.
 */
package com.brarotra.framework.network;

class PostTask implements RequestTask
{
    final HttpRequestThread owner;
    private final String url;
    private final Object body;
    private final ResponseParser parser;

    PostTask(HttpRequestThread owner, String url, Object body, ResponseParser parser)
    {
        this.owner = owner;
        this.url = url;
        this.body = body;
        this.parser = parser;
    }

    public void execute()
    {
        owner.runPost(url, body, parser);
    }
}
