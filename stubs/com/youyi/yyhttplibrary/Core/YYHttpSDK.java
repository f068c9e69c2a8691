// Stand-in for the maker's yyhttplibrary YYHttpSDK: keeps the app's context, version tag and device id.
package com.youyi.yyhttplibrary.Core;

import android.content.Context;

public class YYHttpSDK {
    private static final YYHttpSDK sInstance = new YYHttpSDK();
    private Context mContext;
    private String mVersion;
    private String mDeviceId;

    public static YYHttpSDK getInstance() {
        return sInstance;
    }

    public void init(Context context, String version, String deviceId) {
        mContext = context.getApplicationContext();
        mVersion = version;
        mDeviceId = deviceId;
    }
}
