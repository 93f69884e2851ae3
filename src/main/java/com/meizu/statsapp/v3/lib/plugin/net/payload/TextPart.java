/*
 * Builds a text/plain part with 8bit transfer encoding whose body is a string encoded in the
 * part's charset, or in US-ASCII when none is given. getLength and writeTo both use the same
 * cached byte array, so the reported length always equals the number of bytes written. Changing
 * the charset clears the cache so that the next use encodes the text again.
 */
package com.meizu.statsapp.v3.lib.plugin.net.payload;

import java.io.IOException;
import java.io.OutputStream;

public class TextPart extends MimePart {
    public static final String DEFAULT_CHARSET = "US-ASCII";
    public static final String CONTENT_TYPE = "text/plain";
    public static final String ENCODING = "8bit";
    private String text;
    private byte[] bytes;

    public TextPart(String name, String text) {
        this(name, text, (String) null);
    }

    public TextPart(String name, String text, String charset) {
        super(name, "text/plain", charset == null ? "US-ASCII" : charset, "8bit");
        // A null text becomes an empty body of zero bytes.
        if (text == null) {
            text = "";
        }

        // indexOf(0) looks for the char U+0000, and one anywhere in the text rejects it.
        if (text.indexOf(0) != -1) {
            throw new IllegalArgumentException("NULs may not be present in string parts");
        } else {
            this.text = text;
        }
    }

    // Encoded lazily and cached until the charset changes.
    private byte[] getBytes() {
        if (this.bytes == null) {
            this.bytes = TextCodec.toBytes(this.text, this.getCharset());
        }

        return this.bytes;
    }

    @Override
    protected long getLength() {
        return (long) this.getBytes().length;
    }

    @Override
    public void setCharset(String charset) {
        super.setCharset(charset);
        this.bytes = null;
    }

    @Override
    protected void writeTo(OutputStream stream) throws IOException {
        stream.write(this.getBytes());
    }
}
