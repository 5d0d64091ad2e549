/*
 * Reads the device's last cached location, reverse-geocodes it for callers, and opens the system
 * location settings so it can report afterwards whether GPS is on. requestLocation checks
 * isGpsEnabled and tries the GPS, network and passive providers in turn. It then fills the public
 * static fields, passes the raw Address list to any listener set with setAddressCallback, and
 * finally hands a GPSEntity to the caller's callback. openLocationSettings starts the settings
 * screen with LOCATION_REQUEST_CODE; the host must forward that request code to onSettingsResult,
 * which then tells the listener from setGpsStateCallback the current GPS state. All state here is
 * static and shared by every caller.
 */
package com.meta.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.blankj.utilcode.util.PermissionUtils;
import com.meta.common.entity.GPSEntity;
import com.meta.core.callback.OnCallbackResult;
import com.meta.core.utils.CollectionUtils;
import com.meta.core.utils.Utils;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public class GPSUtils {

    // gps设置界面请求码
    private static final int LOCATION_REQUEST_CODE = 10201;
    /**
     * Last fix as "longitude,latitude". These fields keep their previous values when a call finds
     * no location or no address, and each processed address overwrites them.
     */
    public static String  lngLat            = "";
    public static String  countryCode        = "";
    public static String  countryName        = "";
    public static String  adminArea        = "";

    public static String  locality        = "";

    /**
     * Each listener is held statically as a single slot: setting a new one replaces the old, and
     * null switches it off.
     */
    private static OnCallbackResult<Boolean> s_gpsStateCallback;
    private static OnCallbackResult<List<Address>> s_addressCallback;

    /**
     * True only when one of the two location permissions is granted and the GPS provider is
     * switched on; a null manager or any exception reads as false.
     */
    public static boolean isGpsEnabled() {

        if (PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                || PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            try {
                LocationManager locService = getLocationManager();
                if (locService != null) {
                    return locService.isProviderEnabled(LocationManager.GPS_PROVIDER);
                }
            }
            catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Asks the Geocoder for at most one address. Any exception, such as an I/O failure, yields
     * null rather than an empty list, so callers see null and empty as different outcomes.
     */
    public static List<Address> getAddress(double lat,double lng){
        Geocoder geocoder = new Geocoder(Utils.d().getApplicationContext());
        try {
            List<Address> addresses = geocoder.getFromLocation(lat,lng, 1);

            return addresses;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Status codes passed to the callback: 0 with coordinates and addresses, -1 when isGpsEnabled
     * is false, -2 when GPS was switched off between the two checks, and -3 when there is no
     * manager or no cached fix. A null callback is allowed.
     */
    public static void requestLocation(OnCallbackResult<GPSEntity> onGpsCallback) {

        if (isGpsEnabled()) {
            LocationManager locService = getLocationManager();
            if (locService != null) {
                //优先使用gps定位
                Location loc = locService.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (loc == null) {
                    //gps获取不到，使用network
                    loc = locService.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
                // getLastKnownLocation only returns cached fixes, so all three providers can give
                // null on a device that has not located recently; no fresh fix is requested here.
                if(loc==null){
                    loc = locService.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                }
                if (loc != null) {
                    lngLat = loc.getLongitude() +","+loc.getLatitude();
                    // 有无数据都进行回调
                    List<Address> addresses = getAddress(loc.getLatitude(), loc.getLongitude());
                    List<GPSEntity.AddressBean> addressBeans = new ArrayList<>();
                    // Beans are built only when CollectionUtils.c accepts the list; otherwise the
                    // entity carries an empty list, never null.
                    if(CollectionUtils.c(addresses)){
                        for (Address address:addresses){
                            GPSEntity.AddressBean addressBean = new GPSEntity.AddressBean();
                            // The statics are rewritten for each address, so with the one-result
                            // limit they end up holding that address's values.
                            countryCode = CountryCodeTransverterKt.transverseCountryCode(address.getCountryCode());
                            addressBean.setCountryCode(countryCode);

                            countryName = address.getCountryName();
                            addressBean.setCountryName(countryName);

                            adminArea = address.getAdminArea();
                            addressBean.setAdminArea(adminArea);

                            locality = address.getLocality();
                            addressBean.setLocality(locality);

                            addressBean.setSubLocality(address.getSubLocality());

                            addressBean.setThoroughfare(address.getThoroughfare());

                            addressBean.setSubThoroughfare(address.getSubThoroughfare());

                            // An exception from getAddressLine leaves the bean's address line
                            // unset rather than dropping the whole address.
                            try {
                                addressBean.setAddressLine(address.getAddressLine(0));
                            }catch (Exception e){}
                            addressBeans.add(addressBean);
                        }
                    }

                    // The address listener gets the raw list, possibly null, before the caller's
                    // callback runs.
                    OnCallbackResult<List<Address>> addressCallback = GPSUtils.s_addressCallback;
                    if(addressCallback != null) {
                        addressCallback.onResult(addresses);
                    }
                    OnCallbackResult<GPSEntity> callback = onGpsCallback;
                    if (callback != null) {
                        final double lng = loc.getLongitude();
                        final double lat = loc.getLatitude();
                        // Longitude comes before latitude: a cached fix at lat 39.9, lng 116.4
                        // gives GPSEntity(0, 116.4, 39.9, beans).
                        callback.onResult(new GPSEntity(0, lng, lat,addressBeans));
                    }
                    return;
                }
                // Reached only when no provider had a cached fix. GPS was on moments earlier, so
                // -2 means it was switched off in between.
                if (!locService.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    // gps关闭
                    OnCallbackResult<GPSEntity> callback = onGpsCallback;
                    if (callback != null) {
                        callback.onResult(new GPSEntity(-2));
                    }
                    return;
                }
            }
            // -3 covers both a null manager and GPS still on with no cached fix.
            OnCallbackResult<GPSEntity> callback = onGpsCallback;
            if (callback != null) {
                callback.onResult(new GPSEntity(-3));
            }
        }
        else {
            // gps关闭
            OnCallbackResult<GPSEntity> callback = onGpsCallback;
            if (callback != null) {
                callback.onResult(new GPSEntity(-1));
            }
        }
    }

    /**
     * The result of Utils.d() is used as the Context for the system service lookup.
     */
    private static LocationManager getLocationManager() {
        Context context = Utils.d();
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager;
    }

    /**
     * Other request codes are ignored. The state is read again through isGpsEnabled rather than
     * taken from any result data.
     */
    public static void onSettingsResult(int requestCode) {
        if (requestCode == LOCATION_REQUEST_CODE) {
            OnCallbackResult<Boolean> gpsStateCallback = GPSUtils.s_gpsStateCallback;
            if (null != gpsStateCallback) {
                gpsStateCallback.onResult(isGpsEnabled());
            }

        }
    }

    /**
     * Does nothing when there is no current Unity activity; in that case the state callback never
     * fires.
     */
    public static void openLocationSettings() {
        Activity activity = UnityPlayer.currentActivity;
        if (null != activity) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);//ACTION_LOCATION_SOURCE_SETTINGS
            activity.startActivityForResult(intent, LOCATION_REQUEST_CODE);
        }
    }

    public static void setGpsStateCallback(OnCallbackResult<Boolean> s_gpsStateCallback) {
        GPSUtils.s_gpsStateCallback = s_gpsStateCallback;
    }

    public static void setAddressCallback(OnCallbackResult<List<Address>> s_addressCallback) {
        GPSUtils.s_addressCallback = s_addressCallback;
    }
}
