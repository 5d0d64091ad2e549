/*
 * Holds numeric server status codes as int constants on a source-retained annotation; the
 * annotation disappears after compilation, while each constant is inlined where it is used. Each
 * name is just its code number.
 */
package com.meta.common.network.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface NetStatus {

    int NET_CODE_0 = 0;
    int NET_CODE_9004 = 9004;
    int NET_CODE_9012 = 9012;
    int NET_CODE_10052 = 10052;
    int NET_CODE_10053 = 10053;
    int NET_CODE_10015 = 10015;
    int NET_CODE_10030 = 10030;
    int NET_CODE_10043 = 10043;
    int NET_CODE_10064 = 10064;
    int NET_CODE_10065 = 10065;

    int NET_CODE_2001 = 2001;
    int NET_CODE_2002 = 2002;
    int NET_CODE_2008 = 2008;
    int NET_CODE_2010 = 2010;
    int NET_CODE_2011 = 2011;
    int NET_CODE_2013 = 2013;
    int NET_CODE_10059 = 10059;
}
