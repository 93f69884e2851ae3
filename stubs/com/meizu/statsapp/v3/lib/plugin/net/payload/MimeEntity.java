/*
 * Stand-in for the usage-stats SDK's multipart entity base.
 */
package com.meizu.statsapp.v3.lib.plugin.net.payload;

import java.io.IOException;
import java.io.OutputStream;

public abstract class MimeEntity {

    public abstract String getName();

    public abstract String getContentType();

    public abstract String getCharset();

    public abstract String getTransferEncoding();

    protected abstract long getLength();

    protected abstract void writeTo(OutputStream stream) throws IOException;
}
