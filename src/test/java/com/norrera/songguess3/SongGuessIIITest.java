package com.norrera.songguess3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.adsmogo.adview.AdsMogoLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SongGuessIIITest {

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void launchAddsHiddenBannerRegistersWithWeChatAndSetsUpBilling() {
        SongGuessIII activity = Robolectric.setupActivity(SongGuessIII.class);

        AdsMogoLayout banner = find(activity.findViewById(android.R.id.content), AdsMogoLayout.class);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        Intent register = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.tencent.mm", register.getPackage());
        assertEquals("YOUR_WECHAT_APP_ID", register.getStringExtra("appId"));
        assertTrue(logged("GoogleIAP", "Setup finished."));
    }
}
