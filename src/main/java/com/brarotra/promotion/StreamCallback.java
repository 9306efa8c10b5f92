/*
 * Receives a successful response body from HttpFetchThread, on that fetch thread.
 */
package com.brarotra.promotion;

import java.io.InputStream;

interface StreamCallback
{
	void onLoaded(InputStream is);
}
