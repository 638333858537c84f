/*
 * Delegates to SDKTools.getMetaData with YZXSDK's current activity, so the SDK must have been
 * given an activity before this is called.
 */
package com.lanlevio.platfrom.utils;

import com.lanlevio.platfrom.core.YZXSDK;

public class MetaDataUtil {

    /**
     * The application's meta-data value, read through the SDK's activity; "" when absent.
     */
    public static String getMetaDataInApplicaiton(String key) {
        return SDKTools.getMetaData(YZXSDK.getInstance().getActivity(), key);
    }
}
