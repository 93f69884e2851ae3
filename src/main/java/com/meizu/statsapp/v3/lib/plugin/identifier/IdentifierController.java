/*
 * Process-wide entry point that picks one identifier source when it is first created and routes
 * the public getters to it. The chosen fetcher is wrapped in CachedIdFetcher, so a value comes
 * back from the static cache once it has been fetched. When no fetcher applies, every getter
 * returns null and isSupported returns false, so callers must handle null ids.
 */
package com.meizu.statsapp.v3.lib.plugin.identifier;

import android.content.Context;

import com.meizu.statsapp.v3.lib.plugin.utils.FlymeOSUtils;
import com.meizu.statsapp.v3.lib.plugin.utils.Utils;
import com.meizu.statsapp.v3.utils.log.Logger;

public class IdentifierController {

    private static final String LOG_TAG = "IdentifierController";

    private Context context;
    private IdentifierFetcher fetcher;
    private volatile static IdentifierController instance;

    /**
     * Runs once per process and requires FlymeOSUtils.kaiJiXiangDao. When isBrandMeizu or
     * isBrandUnisoc holds and isPreFlyme8 is false, the source is SafeIdentifierFetcher;
     * otherwise, when Utils.isAndroidQ holds, it is ExtIdentifierFetcher; in every other case
     * there is no fetcher. This decision is never revisited.
     */
    private IdentifierController(Context context) {
        this.context = context;
        if (FlymeOSUtils.kaiJiXiangDao(context)) {
            if ((FlymeOSUtils.isBrandMeizu() || FlymeOSUtils.isBrandUnisoc()) && !FlymeOSUtils.isPreFlyme8()) {
                Logger.d(LOG_TAG,"SafeIdentifierFetcher init");
                SafeIdentifierFetcher safeIdentifierFetcher = new SafeIdentifierFetcher(context);
                fetcher = new CachedIdFetcher(context, safeIdentifierFetcher);
            } else if (Utils.isAndroidQ()) {
                Logger.d(LOG_TAG,"ExtIdentifierFetcher init");
                ExtIdentifierFetcher extIdentifierFetcher = new ExtIdentifierFetcher(context);
                fetcher = new CachedIdFetcher(context, extIdentifierFetcher);
            } else {
                Logger.d(LOG_TAG,"ExtIdentifierFetcher not init.");
                fetcher = null;
            }
        } else {
            fetcher = null;
        }
    }

    /**
     * Double-checked locking on the volatile field builds the instance once; the context from the
     * first call is kept and later contexts are ignored.
     */
    public static IdentifierController getInstance(Context context) {
        if (null == instance) {
            synchronized (IdentifierController.class) {
                if (null == instance) {
                    instance = new IdentifierController(context);
                }
            }
        }
        return instance;
    }

    public String getPrimaryId() {
        if (null != fetcher) {
            return fetcher.getPrimaryId();
        }
        return null;
    }

    public String getOaid() {
        if (null != fetcher) {
            return fetcher.getOaid2();
        }
        return null;
    }

    public String getVaid() {
        if (null != fetcher) {
            return fetcher.getVaid2();
        }
        return null;
    }

    public String getAaid() {
        if (null != fetcher) {
            return fetcher.getAaid2();
        }
        return null;
    }

    public boolean isSupported() {
        if (null != fetcher) {
            return fetcher.isSupported2();
        }
        return false;
    }

}
