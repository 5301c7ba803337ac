package com.norrera.songguess3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.adsmogo.adview.AdsMogoLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SongGuessIIITest.ShadowJniTestHelper.class)
public class SongGuessIIITest {

    /** Records what the app hands to the native game. */
    @Implements(JniTestHelper.class)
    public static class ShadowJniTestHelper {
        static final List<Integer> golds = new ArrayList<>();
        static int exits;

        @Implementation
        protected static void nativeIapBuyed(int gold) {
            golds.add(gold);
        }

        @Implementation
        protected static void nativeExitApp() {
            exits++;
        }
    }

    ActivityController<SongGuessIII> controller;
    SongGuessIII activity;

    @Before
    public void launch() {
        ShadowJniTestHelper.golds.clear();
        ShadowJniTestHelper.exits = 0;
        controller = Robolectric.buildActivity(SongGuessIII.class).setup();
        activity = controller.get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends View> T find(View view, Class<T> type) {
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

    public static boolean logged(String tag, String prefix) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(prefix));
    }

    <T extends View> T find(Class<T> type) {
        return find(activity.findViewById(android.R.id.content), type);
    }

    Intent sent() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", intent.getPackage());
        return intent;
    }

    byte[] icon() {
        return Util.bmpToByteArray(BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon), true);
    }

    @Test
    public void launchAddsHiddenBannerRegistersWithWeChatAndSetsUpBilling() {
        assertEquals(View.INVISIBLE, find(AdsMogoLayout.class).getVisibility());
        Intent register = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.tencent.mm", register.getPackage());
        assertEquals("YOUR_WECHAT_APP_ID", register.getStringExtra("appId"));
        assertTrue(logged("GoogleIAP", "Setup finished."));
    }

    @Test
    public void exitDialogCancelsOrExits() {
        JniTestHelper.showTipDialog(0);
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());
        assertEquals("确定要退出游戏吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(0, ShadowJniTestHelper.exits);

        JniTestHelper.showTipDialog(0);
        idle();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, ShadowJniTestHelper.exits);
    }

    @Test
    public void bannerHidesOnlyWhenShowCountComesBackToZero() {
        AdsMogoLayout banner = find(AdsMogoLayout.class);
        JniTestHelper.showTipDialog(1);
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        JniTestHelper.showTipDialog(2);
        idle();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        JniTestHelper.showTipDialog(3);
        JniTestHelper.showTipDialog(1);
        JniTestHelper.showTipDialog(2);
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        JniTestHelper.showTipDialog(2);
        idle();
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    @Test
    public void rateMeOpensTheStorePage() {
        JniTestHelper.rateMe();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.norrera.songguess3", intent.getDataString());
    }

    @Test
    public void shareSongWithWeChatChat() {
        JniTestHelper.ShareAppWeixin(7);
        idle();
        Intent intent = sent();
        assertEquals(0, intent.getIntExtra("scene", -1));
        assertTrue(intent.getStringExtra("musicDataUrl").endsWith("/a007.mp3"));
        assertEquals("https://play.google.com/store/apps/details?id=com.norrera.songguess3", intent.getStringExtra("musicUrl"));
        assertArrayEquals(icon(), intent.getByteArrayExtra("thumbData"));
    }

    @Test
    public void shareSongWithFriendsNeedsTimelineSupport() {
        JniTestHelper.ShareAppFriends(12);
        idle();
        assertEquals(0, sent().getIntExtra("scene", -1));

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.versionCode = 0x21020001;
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        JniTestHelper.ShareAppFriends(12);
        idle();
        Intent intent = sent();
        assertEquals(1, intent.getIntExtra("scene", -1));
        assertTrue(intent.getStringExtra("musicDataUrl").endsWith("/a012.mp3"));
    }

    @Test
    public void shareScreenShot() {
        JniTestHelper.shareScreenShot();
        idle();
        Intent intent = sent();
        GLSurfaceView game = find(GLSurfaceView.class);
        byte[] shot = intent.getByteArrayExtra("imageData");
        Bitmap image = BitmapFactory.decodeByteArray(shot, 0, shot.length);
        assertEquals(game.getWidth(), image.getWidth());
        assertEquals(game.getHeight(), image.getHeight());
        assertArrayEquals(icon(), intent.getByteArrayExtra("thumbData"));
    }

    @Test
    public void payCodesCreditTheirGolds() {
        for (String payCode : JniTestHelper.LEASE_PAYCODE) {
            JniTestHelper.BuyCallback(payCode);
        }
        JniTestHelper.BuyCallback("30000286921799");
        assertEquals(Arrays.asList(300, 1600, 5000, 12000, 28000), ShadowJniTestHelper.golds);
    }

    @Test
    public void simpleChineseIsZhInCnOnly() {
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
            assertTrue(JniTestHelper.isSimpleChinese());
            Locale.setDefault(Locale.TRADITIONAL_CHINESE);
            assertFalse(JniTestHelper.isSimpleChinese());
            Locale.setDefault(new Locale("en", "CN"));
            assertFalse(JniTestHelper.isSimpleChinese());
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void scoreLeaderboardAndDismissShowNothing() {
        JniTestHelper.submitScore(120);
        JniTestHelper.showLeaderBoard();
        JniTestHelper.dismissProgressDialog();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void lifecycleReportsSessionsAndReleasesHelpers() {
        controller.pause();
        assertTrue(logged("MobclickAgent", "session end: SongGuessIII"));
        controller.resume();
        assertTrue(logged("MobclickAgent", "session continued: SongGuessIII"));
        AdsMogoLayout banner = find(AdsMogoLayout.class);
        controller.pause().stop().destroy();
        assertTrue(banner.getScheduler().schedule(() -> { }, 0, TimeUnit.SECONDS));
        assertTrue(logged("IabHelper", "Disposing."));
    }
}
