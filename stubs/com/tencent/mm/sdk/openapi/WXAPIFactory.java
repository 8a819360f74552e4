// Stand-in for the WeChat SDK's WXAPIFactory: WeChat counts as installed when its package
// (com.tencent.mm) is present per PackageManager; registering needs it installed and an app id.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class WXAPIFactory {

    /**
     * The appId and checkSignature given here are ignored in this stub, so no signature of the
     * WeChat package is ever checked, unlike the WeChat SDK when checkSignature is true.
     */
    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return !TextUtils.isEmpty(id) && isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }
        };
    }
}
