/*
 * Forwards every IdentifierFetcher call unchanged to the fetcher given at construction, so
 * subclasses can override single methods and still reach the wrapped fetcher through super.
 */
package com.meizu.statsapp.v3.lib.plugin.identifier;

/**
 * An {@link IdentifierFetcher} implementation that simply delegates to another
 * {@link IdentifierFetcher} object.
 */
public class DelegatingFetcher implements IdentifierFetcher {
    /**
     * Wrapped fetcher; it is set once in the package-private constructor and used by all six
     * methods.
     */
    private IdentifierFetcher delegate;

    DelegatingFetcher(IdentifierFetcher delegate) {
        this.delegate = delegate;
    }

    @Override
    public String getPrimaryId() {
        return delegate.getPrimaryId();
    }

    @Override
    public String getVaid2() {
        return delegate.getVaid2();
    }

    @Override
    public String getOaid2() {
        return delegate.getOaid2();
    }

    @Override
    public String getAaid2() {
        return delegate.getAaid2();
    }

    @Override
    public void init2() {
        delegate.init2();
    }

    @Override
    public boolean isSupported2() {
        return delegate.isSupported2();
    }
}
