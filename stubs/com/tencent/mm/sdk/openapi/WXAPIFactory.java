// Stand-in for the WeChat SDK: registration and messages go to the installed WeChat app
// (package com.tencent.mm) as intents; nothing is sent when it is not installed.
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class WXAPIFactory {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String ACTION_REGISTER = "com.tencent.mm.sdk.openapi.REGISTER";
    public static final String ACTION_SEND = "com.tencent.mm.sdk.openapi.SEND";

    public static IWXAPI createWXAPI(final Context context, final String appId, final boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                Log.i("WXAPI", "registerApp " + id);
                context.sendBroadcast(new Intent(ACTION_REGISTER).setPackage(WECHAT_PACKAGE).putExtra("appId", id));
                return true;
            }

            @Override
            public int getWXAppSupportAPI() {
                try {
                    return context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    return 0;
                }
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                WXMediaMessage message = req.message;
                Bundle extras = new Bundle();
                extras.putString("appId", appId);
                extras.putString("transaction", req.transaction);
                extras.putInt("scene", req.scene);
                extras.putString("title", message.title);
                extras.putString("description", message.description);
                extras.putByteArray("thumbData", message.thumbData);
                message.mediaObject.serialize(extras);
                try {
                    context.startActivity(new Intent(ACTION_SEND).setPackage(WECHAT_PACKAGE).putExtras(extras));
                    return true;
                } catch (ActivityNotFoundException e) {
                    Log.w("WXAPI", "WeChat is not installed");
                    return false;
                }
            }
        };
    }
}
