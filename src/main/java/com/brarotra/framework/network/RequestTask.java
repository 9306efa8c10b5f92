/*
 * A deferred unit of work that a request thread runs once.
 */
package com.brarotra.framework.network;

interface RequestTask
{
    void execute();
}
