/*
 * Holds the name, content type, charset and transfer encoding that a MIME part reports through its
 * getters. It implements neither length nor body writing, which TextPart supplies. The name is the
 * one field kept non-null, checked both here and in setName. The other three may be null and can
 * be replaced at any time. A subclass that caches data derived from one of them, as TextPart does
 * for the charset, overrides the matching setter to drop that cache.
 */
package com.meizu.statsapp.v3.lib.plugin.net.payload;

public abstract class MimePart extends MimeEntity {
    private String name;
    private String contentType;
    private String charset;
    private String transferEncoding;

    public MimePart(String name, String contentType, String charset, String transferEncoding) {
        if (name == null) {
            throw new IllegalArgumentException("Name must not be null");
        } else {
            this.name = name;
            this.contentType = contentType;
            this.charset = charset;
            this.transferEncoding = transferEncoding;
        }
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setName(String name) {
        if (name == null) {
            throw new IllegalArgumentException("Name must not be null");
        } else {
            this.name = name;
        }
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getContentType() {
        return this.contentType;
    }

    @Override
    public String getCharset() {
        return this.charset;
    }

    @Override
    public String getTransferEncoding() {
        return this.transferEncoding;
    }

    public void setTransferEncoding(String transferEncoding) {
        this.transferEncoding = transferEncoding;
    }
}
