/*
 * Carries the result of a location lookup: a ResStatus code, longitude and latitude as strings,
 * and a list of AddressBean entries. The status-only and double-coordinate constructors both
 * delegate to the String constructor, so an instance built with GPSEntity(int) has empty
 * coordinates and an empty, non-null address list. The no-argument constructor differs: it leaves
 * addressList null. AddressBean setters turn null into an empty string, so its fields stay
 * non-null when written through them.
 */
package com.meta.common.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * GPS 定位信息实体类
 */
public class GPSEntity {

    /**
     * status 值
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ResStatus {

        /**
         * 成功
         */
        int SUCCESS                  = 0;
        /**
         * 定位权限未授予
         */
        int NEED_LOCATION_PERMISSION = -1;
        /**
         * GPS 服务未打开
         */
        int NEED_OPEN_GPS            = -2;
        /**
         * 未知
         */
        int UNKNOWN                  = -3;

    }

    /**
     * status : 请求状态。详见{@link ResStatus}
     */
    private int            status;

    /**
     * longitude : GPS 经度
     */
    private String         longitude = "";

    /**
     * latitude : GPS 纬度
     */
    private String         latitude  = "";

    /**
     * addressList : 地址集合
     */
    private List<AddressBean> addressList;


    /**
     * Leaves status at 0, which equals ResStatus.SUCCESS, coordinates at empty strings from the
     * field initializers, and addressList null, so a failure must be set explicitly with
     * setStatus.
     */
    public GPSEntity() {
    }

    /**
     * Can be null after the no-argument constructor or setAddressList(null); the other
     * constructors store whatever list they are given.
     */
    public List<AddressBean> getAddressList() {
        return addressList;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getStatus() {
        return status;
    }

    public void setAddressList(List<AddressBean> addressList) {
        this.addressList = addressList;
    }

    /**
     * Unlike the AddressBean setters, this stores null as given and replaces the empty-string
     * default; setLongitude behaves the same.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Delegates with empty coordinate strings and a new ArrayList, so getAddressList is non-null
     * for any status passed here.
     */
    public GPSEntity(@ResStatus int status) {
        this(status, "",
            "",
            new ArrayList<>());
    }

    /**
     * Note the order is longitude then latitude. String.valueOf(double) turns 116.4 into "116.4",
     * and very small values use exponent form, e.g. 0.00001 becomes "1.0E-5".
     */
    public GPSEntity(@ResStatus int status, double longitude, double latitude,
                     List<AddressBean> addressList) {
        this(status, String.valueOf(longitude), String.valueOf(latitude), addressList);
    }

    /**
     * Stores the arguments as they are: null coordinates stay null instead of falling back to
     * empty strings, and the caller's list is shared, not copied.
     */
    public GPSEntity(@ResStatus int status, String longitude, String latitude, List<AddressBean> addressList) {
        this.status = status;
        this.longitude = longitude;
        this.latitude = latitude;
        this.addressList = addressList;
    }

    /**
     * Static nested address record whose eight string fields start as empty strings and whose
     * setters map null to an empty string, so nothing written through them is null.
     */
    public static class AddressBean {

        /**
         * countryCode : 国家码
         */
        private String countryCode = "";

        /**
         * countryName : 国家名
         */
        private String countryName = "";

        /**
         * adminArea : 省、自治州名
         */
        private String adminArea   = "";

        /**
         * locality : 市、县名
         */
        private String locality    = "";

        /**
         * subLocality : 区名
         */
        private String subLocality = "";

        /**
         * thoroughfare : 街道名
         */
        private String thoroughfare = "";

        /**
         * subThoroughfare : 门牌号
         */
        private String subThoroughfare = "";

        /**
         * addressLine : 拼接后的地址
         */
        private String addressLine = "";

        public String getAddressLine() {
            return addressLine;
        }

        public String getAdminArea() {
            return adminArea;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getCountryName() {
            return countryName;
        }

        public String getLocality() {
            return locality;
        }

        public String getSubLocality() {
            return subLocality;
        }

        public String getSubThoroughfare() {
            return subThoroughfare;
        }

        public String getThoroughfare() {
            return thoroughfare;
        }

        /**
         * Same null-to-empty rule as every setter below: setAddressLine(null) leaves addressLine
         * as an empty string.
         */
        public void setAddressLine(String addressLine) {
            this.addressLine = addressLine == null ? "" : addressLine;
        }

        public void setAdminArea(String adminArea) {
            this.adminArea = adminArea == null ? "" : adminArea;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode == null ? "" : countryCode;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName == null ? "" : countryName;
        }

        public void setLocality(String locality) {
            this.locality = locality == null ? "" : locality;
        }

        public void setSubLocality(String subLocality) {
            this.subLocality = subLocality == null ? "" : subLocality;
        }

        public void setSubThoroughfare(String subThoroughfare) {
            this.subThoroughfare = subThoroughfare == null ? "" : subThoroughfare;
        }

        public void setThoroughfare(String thoroughfare) {
            this.thoroughfare = thoroughfare == null ? "" : thoroughfare;
        }
    }
}
