package com.brarotra.framework.network;

import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Parser of every POST: puts the text of the 200 body under "response"; a failed read leaves the
 * bundle empty, so it never holds the error strings that HttpRequestThread writes.
 */
public class DefaultResponseHandler implements ResponseParser
{
    public boolean parse(InputStream inputStream, Bundle bundle)
    {
        try
        {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            // Reads to end of stream in 1 KB chunks, so a body of any length is kept whole.
            while ((count = inputStream.read(buffer)) != -1)
            {
                body.write(buffer, 0, count);
            }
            // Decoding happens only once the whole body is in, so a multibyte character split
            // across two reads stays intact.
            bundle.putString("response", body.toString("UTF-8"));
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
    }
}
