/*
 * Reads an HTTP 200 response stream and stores its results in the bundle.
 */
package com.brarotra.framework.network;

import android.os.Bundle;

import java.io.InputStream;

public interface ResponseParser
{
    public boolean parse(InputStream inputStream, Bundle bundle);
}
