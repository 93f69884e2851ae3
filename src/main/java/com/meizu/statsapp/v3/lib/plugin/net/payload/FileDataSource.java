/*
 * Wraps a File as a DataSource and checks at construction that it is a regular, readable file. The
 * name is taken from the file unless an explicit one is given. A null file is accepted and then
 * acts as an empty source: length zero, the name "noname" and an empty stream.
 */
package com.meizu.statsapp.v3.lib.plugin.net.payload;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FileDataSource implements DataSource {
    private File file = null;
    private String fileName = null;

    public FileDataSource(File file) throws FileNotFoundException {
        this.file = file;
        if (this.file != null) {
            if (!this.file.isFile()) {
                throw new FileNotFoundException("File is not a normal file.");
            } else if (!this.file.canRead()) {
                throw new FileNotFoundException("File is not readable.");
            } else {
                this.fileName = this.file.getName();
            }
        }
    }

    /**
     * The file checks run first through this(file), so a bad file fails before any name is set; a
     * null fileName keeps the file's own name.
     */
    public FileDataSource(String fileName, File file) throws FileNotFoundException {
        this(file);
        if (fileName != null) {
            this.fileName = fileName;
        }
    }

    @Override
    public long getLength() {
        return this.file != null ? this.file.length() : 0L;
    }

    @Override
    public String getName() {
        return this.fileName == null ? "noname" : this.fileName;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // Each call opens a new stream, which the caller must close.
        return (InputStream) (this.file != null ? new FileInputStream(this.file) : new ByteArrayInputStream(new byte[0]));
    }
}
