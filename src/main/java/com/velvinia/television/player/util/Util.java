/*
 * Reads a whole asset file from the app context into a String, copying it through an 8 KB buffer
 * and decoding it as UTF-8; an open or read failure gives null instead of an exception.
 */
package com.velvinia.television.player.util;

import com.velvinia.television.player.App;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class Util {

    /**
     * The whole text of an asset file (UTF-8), or null when it cannot be read.
     */
    public static String getStringFromAssets(String assetPath) {
        try (InputStream in = App.getContext().getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 only at end of stream, and n can be smaller than the buffer, so only
            // the first n bytes are copied.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            return null;
        }
    }
}
