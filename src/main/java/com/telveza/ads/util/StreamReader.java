/*
 * Reads a stream to its end in 4096-byte chunks and decodes the collected bytes as UTF-8; the
 * stream is left open for the caller to close.
 */
package com.telveza.ads.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamReader {

    public static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        // Decoding only after the last read keeps a multi-byte character that was split across two
        // chunks whole.
        return out.toString("UTF-8");
    }
}
