// Stand-in for the WeChat SDK's music content (see WXAPIFactory).
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class WXMusicObject implements WXMediaMessage.IMediaObject {
    public String musicUrl;
    public String musicDataUrl;

    @Override
    public void serialize(Bundle extras) {
        extras.putString("musicUrl", musicUrl);
        extras.putString("musicDataUrl", musicDataUrl);
    }
}
