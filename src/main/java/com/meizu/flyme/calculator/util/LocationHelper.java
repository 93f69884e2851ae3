/*
 * Gets a one-off device location, reverse-geocodes it into a city and a province, and reports the
 * outcome through local broadcasts. startLocating makes a helper and calls requestLocation, which
 * tries the network provider and then GPS. A fix comes either from the last known location or from
 * the first update sent to WeakLocationListener. notifyLocation runs the geocoding through
 * BackgroundExecutor and sends "code_lbs_success", whose "city" extra holds a two-element array,
 * or null when geocoding fails. "code_lbs_fail" is sent only when both providers are disabled.
 */
package com.meizu.flyme.calculator.util;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ruiwei.rv.calculator.R;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public class LocationHelper {
    /**
     * Holds the context and LocationManager only weakly, so a registered listener does not keep
     * them alive; once either is collected, that step is skipped.
     */
    private static class WeakLocationListener implements LocationListener {

        WeakReference<Context> contextRef;
        WeakReference<LocationManager> managerRef;

        public WeakLocationListener(Context context, LocationManager locationManager) {
            contextRef = new WeakReference<Context>(context);
            managerRef = new WeakReference<LocationManager>(locationManager);
        }

        @Override
        public void onLocationChanged(Location location) {
            // Null fixes are ignored and leave the listener registered.
            if (location != null) {
                Context context = contextRef.get();
                if (context != null) {
                    notifyLocation(context, location);
                }
                LocationManager locationManager = managerRef.get();
                if (locationManager != null) {
                    // Unregisters after the first usable fix, so at most one success broadcast
                    // comes from each listener.
                    locationManager.removeUpdates(this);
                }
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

    }

    /**
     * 获取城市和省份  Get city and province
     */
    private static String[] getCityAndProvince(final Context context, final Location location) {
        // getFromLocation blocks on a lookup, which is why callers only reach this method through
        // notifyLocation's background task; only the best match (max 1) is asked for.
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        List<Address> addressList = null;
        try {
            addressList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

        } catch (IOException e) {
            Log.e("LBSHelper",
                    context.getString(R.string.IO_Exception_getFromLocation));
            e.printStackTrace();
            return null;
        } catch (IllegalArgumentException e1) {
            Log.e("LBSHelper",
                    context.getString(R.string.illegal_argument_exception, location.getLatitude(), location.getLongitude()));
            e1.printStackTrace();
            return null;
        }

        // An empty or null address list is treated like a failure and yields null.
        if (addressList != null && addressList.size() > 0) {
            Address address = addressList.get(0);

            String city = address.getLocality();
            String district = address.getSubAdminArea();
            // Strips the last character whenever the name contains 市 anywhere, e.g. "深圳市" becomes
            // "深圳"; if the locality has no 市, the sub-admin area is tried and, if it matches,
            // replaces the city.
            if (!TextUtils.isEmpty(city) && city.contains("市")) {
                int index = city.length();
                city = city.substring(0, index - 1);
            } else if (!TextUtils.isEmpty(district) && district.contains("市")) {
                int index = district.length();
                city = district.substring(0, index - 1);
            }

            String province = address.getAdminArea();
            // Same trimming for the province, e.g. "广东省" becomes "广东"; names without 省 are kept as
            // they are.
            if (!TextUtils.isEmpty(province) && province.contains("省")) {
                int index = province.length();
                province = province.substring(0, index - 1);
            }

            // Index 0 is the city and index 1 the province, and either entry may be null if the
            // geocoder left that field empty.
            String[] cityAndProvince = new String[2];
            cityAndProvince[0] = city;
            cityAndProvince[1] = province;

            return cityAndProvince;

        } else {
            return null;
        }

    }

    /**
     * 通知LBS获取城市和省份成功  Notify LBS to get city and province successfully
     */
    private static void notifyLocation(final Context context, final Location location) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String[] cityAndProvince = getCityAndProvince(context, location);
                Intent intent = new Intent("code_lbs_success");
                // cityAndProvince may be null here, so receivers of the success broadcast must
                // handle a null "city" extra.
                intent.putExtra("city", cityAndProvince);
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                        .getInstance(context.getApplicationContext());
                localBroadcastManager.sendBroadcast(intent);
            }
        });
    }

    /**
     * 请求LBS（基于网络反馈的城市、省份的信息）first request net provider
     *
     * @param context
     */
    private void requestLocation(final Context context) throws SecurityException {
        Location lastKnowLocation = null;
        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        LocationListener weakLocationListener = new WeakLocationListener(context, locationManager);

        boolean isNetEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (isNetEnable) {
            // Updates at most every 1000 ms with no distance threshold; these updates are
            // delivered on the calling thread's Looper, so that thread needs one.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, weakLocationListener);
            final LocationListener locationListener = weakLocationListener;
            // Removes the network listener after 60000 ms on the main looper, so a device that
            // never sends a fix does not keep requesting updates.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    locationManager.removeUpdates(locationListener);
                }
            }, 60000);
            lastKnowLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        // A cached network fix is reported at once, and the listener just registered is removed so
        // no second report follows.
        if (lastKnowLocation != null) {
            notifyLocation(context, lastKnowLocation);
            locationManager.removeUpdates(weakLocationListener);
            return;
        }
        // Reached only when no cached network fix exists; GPS is tried even if network updates are
        // still pending.
        boolean isGpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isGpsEnable) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, weakLocationListener);
            lastKnowLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        if (lastKnowLocation != null) {
            notifyLocation(context, lastKnowLocation);
            return;
        }
        // If one provider is enabled but has no cached fix, no failure is sent; the answer comes
        // later through the listener, if at all.
        if (!isNetEnable && !isGpsEnable) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                    .getInstance(context.getApplicationContext());
            localBroadcastManager.sendBroadcast(new Intent("code_lbs_fail"));
        }
    }

    /**
     * 定位
     *
     * @param context
     */
    public static void startLocating(Context context) {
        // Any exception, including a SecurityException when the location permission is missing, is
        // only printed, so the caller gets no broadcast at all.
        try {
            LocationHelper locationHelper = new LocationHelper();
            locationHelper.requestLocation(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
