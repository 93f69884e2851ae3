/*
 * Contract for a named source of a known byte length whose content is read through an InputStream.
 */
package com.meizu.statsapp.v3.lib.plugin.net.payload;

import java.io.IOException;
import java.io.InputStream;

public interface DataSource {
    long getLength();

    String getName();

    InputStream getInputStream() throws IOException;
}
