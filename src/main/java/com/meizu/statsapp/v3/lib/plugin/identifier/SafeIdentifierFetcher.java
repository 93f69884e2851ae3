/*
 * Reads each identifier and the support flag straight from SafeIdManager's static methods, passing
 * the stored context. Nothing is cached at this level.
 */
package com.meizu.statsapp.v3.lib.plugin.identifier;

import android.content.Context;

import device.safeid.provider.api.SafeIdManager;

public class SafeIdentifierFetcher implements IdentifierFetcher {
    private Context context;

    SafeIdentifierFetcher(Context context) {
        this.context = context;
    }

    @Override
    public String getPrimaryId() {
        return SafeIdManager.getPrimaryId(context);
    }

    @Override
    public String getVaid2() {
        return SafeIdManager.getVaid(context);
    }

    @Override
    public String getOaid2() {
        return SafeIdManager.getOaid(context);
    }

    @Override
    public String getAaid2() {
        return SafeIdManager.getAaid(context);
    }

    /**
     * Does nothing; no setup is done before the SafeIdManager calls.
     */
    @Override
    public void init2() {
    }

    @Override
    public boolean isSupported2() {
        return SafeIdManager.isSupported();
    }
}
