/*
 * The states of the shared fetch, which HttpFetchThread sets and startFetch checks.
 */
package com.brarotra.promotion;

enum ConnectionState
{
	NotConnected,
	Connecting,
	Connected,
}
