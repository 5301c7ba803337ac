// Stand-in for the WeChat SDK's image content (see WXAPIFactory).
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public byte[] imageData;

    @Override
    public void serialize(Bundle extras) {
        extras.putByteArray("imageData", imageData);
    }
}
