/*
 * Deferred GET request: execute hands the stored URL and parser to the owning thread's runGet,
 * which performs the request.
 */
package com.brarotra.framework.network;

class GetTask implements RequestTask
{
    final HttpRequestThread owner;
    private final String url;
    private final ResponseParser parser;

    GetTask(HttpRequestThread owner, String url, ResponseParser parser)
    {
        this.owner = owner;
        this.url = url;
        this.parser = parser;
    }

    public void execute()
    {
        owner.runGet(url, parser);
    }
}
