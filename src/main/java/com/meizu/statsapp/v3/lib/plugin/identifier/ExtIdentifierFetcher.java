/*
 * Supplies VAID, OAID and AAID through DeviceIdProxy and returns an empty string instead of null.
 * Each non-empty value is kept in an instance field, so the proxy is called only until it yields
 * one. Every getter checks isRestricted first and returns "" while it holds, even when a value was
 * already fetched. The primary id is not provided here and is always empty.
 */
package com.meizu.statsapp.v3.lib.plugin.identifier;

import android.content.Context;
import android.text.TextUtils;

import com.meizu.statsapp.v3.lib.plugin.utils.DeviceIdProxy;
import com.meizu.statsapp.v3.lib.plugin.utils.FlymeOSUtils;

public class ExtIdentifierFetcher implements IdentifierFetcher{

    private static final String LOG_TAG = "ExtIdentifierFetcher";
    private Context context ;
    private String vaid="";
    private String oaid="";
    private String aaid="";

    public ExtIdentifierFetcher(Context context) {
        this.context = context;
    }

    /**
     * Restricted when FlymeOSUtils.kaiJiXiangDao is false and FlymeOSUtils.isCTA is true; any
     * other combination lets lookups proceed.
     */
    private boolean isRestricted() {
        return !FlymeOSUtils.kaiJiXiangDao(context) && FlymeOSUtils.isCTA();
    }

    @Override
    public String getVaid2() {
        if (isRestricted()) {
            return "";
        }
        if (TextUtils.isEmpty(vaid)) {
            vaid = DeviceIdProxy.getInstance().getVaid(context);
        }
        return TextUtils.isEmpty(vaid) ? "" : vaid;
    }

    @Override
    public String getOaid2() {
        if (isRestricted()) {
            return "";
        }
        if (TextUtils.isEmpty(oaid)) {
            oaid = DeviceIdProxy.getInstance().getOaid(context);
        }
        return TextUtils.isEmpty(oaid) ? "" : oaid;
    }

    @Override
    public String getAaid2() {
        if (isRestricted()) {
            return "";
        }
        if (TextUtils.isEmpty(aaid)) {
            aaid = DeviceIdProxy.getInstance().getAaid(context);
        }
        return TextUtils.isEmpty(aaid) ? "" : aaid;
    }

    @Override
    public void init2() {
        DeviceIdProxy.getInstance().init(context);
    }

    @Override
    public boolean isSupported2() {
        return DeviceIdProxy.getInstance().isSupported();
    }

    @Override
    public String getPrimaryId() {
        return "";
    }
}
