/*
 * Wraps another identifier fetcher and keeps the first non-empty primary id, VAID, OAID and AAID
 * it returns. Each public getter reads a static cache field first, and calls the delegate through
 * the superclass only when that field is null or empty, storing the result if it is non-empty. The
 * cache fields are static, so every instance in the process shares them, and a value cached by one
 * instance is returned by later instances whatever their delegate. Null or empty delegate results
 * are not stored, so the delegate is asked again on the next call.
 */
package com.meizu.statsapp.v3.lib.plugin.identifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 缓存第一次获取到的非空值。
 */

public class CachedIdFetcher extends DelegatingFetcher {

    private static final String SP_FILE_NAME = "sp_id_identifier";

    /**
     * Context passed in at construction; used here to open the private preferences file.
     */
    private Context context;

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public CachedIdFetcher(Context context,IdentifierFetcher delegate) {
        super(delegate);
        this.context = context;
        this.prefs = this.context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        this.editor = prefs.edit();
    }

    /**
     * Process-wide caches, one per identifier. Each is null until its cache method stores a
     * non-empty value, and is not replaced after that because the getters fetch only when the
     * cache is empty.
     */
    private static String primaryId;
    private static String vaidCache;
    private static String oaidCache;
    private static String aaidCache;

    /**
     * Returns the static cached primary id, or the same null or empty value when nothing is cached
     * yet; the caller treats either as a miss, and the delegate is never reached from here.
     */
    private String getCachedPrimaryId() {
        if (!TextUtils.isEmpty(primaryId)) {
            return primaryId;
        }
        String primaryId = this.primaryId;
        // 写入缓存
        if (!TextUtils.isEmpty(primaryId)) {
            this.primaryId = primaryId;
        }
        return primaryId;
    }

    private String getCachedVaid() {
        if (!TextUtils.isEmpty(vaidCache)) {
            return vaidCache;
        }
        String vaid = this.vaidCache;
        // 写入缓存
        if (!TextUtils.isEmpty(vaid)) {
            this.vaidCache = vaid;
        }
        return vaid;
    }

    private String getCachedOaid() {
        if (!TextUtils.isEmpty(oaidCache)) {
            return oaidCache;
        }
        String oaid = this.oaidCache;
        // 写入缓存
        if (!TextUtils.isEmpty(oaid)) {
            this.oaidCache = oaid;
        }
        return oaid;
    }

    private String getCachedAaid() {
        if (!TextUtils.isEmpty(aaidCache)) {
            return aaidCache;
        }
        String aaid = this.aaidCache;
        // 写入缓存
        if (!TextUtils.isEmpty(aaid)) {
            this.aaidCache = aaid;
        }
        return aaid;
    }

    @Override
    public String getPrimaryId() {
        String primaryId = getCachedPrimaryId();
        if (TextUtils.isEmpty(primaryId)) {
            // On a cache miss the delegate is asked. For example, a first call that gets "abc"
            // stores it, and later calls return "abc" without reaching the delegate.
            primaryId = super.getPrimaryId();
            cachePrimaryId(primaryId);
        }
        return primaryId;
    }

    @Override
    public String getVaid2() {
        String vaid2 = getCachedVaid();
        if (TextUtils.isEmpty(vaid2)) {
            vaid2 = super.getVaid2();
            cacheVaid(vaid2);
        }
        return vaid2;
    }

    @Override
    public String getOaid2() {
        String oaid2 = getCachedOaid();
        if (TextUtils.isEmpty(oaid2)) {
            oaid2 = super.getOaid2();
            cacheOaid(oaid2);
        }
        return oaid2;
    }

    @Override
    public String getAaid2() {
        String aaid2 = getCachedAaid();
        if (TextUtils.isEmpty(aaid2)) {
            aaid2 = super.getAaid2();
            cacheAaid(aaid2);
        }
        return aaid2;
    }

    /**
     * Null and empty values are ignored, so a failed lookup does not block a later retry.
     */
    private void cachePrimaryId(String primaryId) {
        if (!TextUtils.isEmpty(primaryId)) {
            this.primaryId = primaryId;
        }
    }

    private void cacheVaid(String vaid) {
        if (!TextUtils.isEmpty(vaid)) {
            this.vaidCache = vaid;
        }
    }

    private void cacheOaid(String oaid) {
        if (!TextUtils.isEmpty(oaid)) {
            this.oaidCache = oaid;
        }
    }

    private void cacheAaid(String aaid) {
        if (!TextUtils.isEmpty(aaid)) {
            this.aaidCache = aaid;
        }
    }
}
