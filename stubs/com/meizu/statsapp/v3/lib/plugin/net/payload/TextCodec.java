/*
 * Stand-in for the usage-stats SDK's text encoder: the charset's bytes, UTF-8 when the charset is
 * missing or unknown.
 */
package com.meizu.statsapp.v3.lib.plugin.net.payload;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class TextCodec {

    public static byte[] toBytes(String text, String charset) {
        try {
            return text.getBytes(charset == null ? StandardCharsets.UTF_8 : Charset.forName(charset));
        } catch (IllegalArgumentException e) {
            return text.getBytes(StandardCharsets.UTF_8);
        }
    }
}
