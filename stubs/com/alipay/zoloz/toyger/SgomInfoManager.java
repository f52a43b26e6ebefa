// Stand-in for the device-security service, a host not rebuilt: it has no token to give.
package com.alipay.zoloz.toyger;

import android.content.Context;

public class SgomInfoManager {
    public static String getTokenResult(Context context) {
        return "";
    }
}
