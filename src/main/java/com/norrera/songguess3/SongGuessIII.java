/*
 * Runs the Cocos2d-x game activity and bridges requests from native game code to Android services.
 * Native code posts Messages to mHandler, which JniTestHelper receives in onCreate; handleMessage
 * switches on msg.what to show the exit dialog, control AdMogo ads, start GoogleIAP purchases,
 * open the store rating page or share to WeChat. onCreate also sets up the WeChat API, Umeng
 * analytics and config, and the ad and billing objects the handler calls. Lifecycle callbacks
 * forward to Umeng, billing and ads, and activity results go to the billing helper first.
 */
package com.norrera.songguess3;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXMusicObject;
import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.lib.Cocos2dxActivity;

public class SongGuessIII extends Cocos2dxActivity{
    static final String TAG = "SongGuessIII";
    private IWXAPI api;
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	/**
	 * Compared with api.getWXAppSupportAPI(); an installed WeChat reporting less than this cannot
	 * post to the timeline, so shares fall back to a chat session.
	 */
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001; 
	/**
	 * Taken from the Umeng online parameter "url"; SendReq uses it as the shared music page link,
	 * and an empty value switches to the store link.
	 */
	private String URL;
    private AdMogo adMogo;
    private GoogleIAP gIAP;
   static
   {
    	// Runs once when the class is initialized, so the native library is loaded before any
    	// native method such as nativeExitApp can be called.
    	System.loadLibrary("game");
    }
    @Override 
    protected void onCreate(Bundle savedInstanceState) { 
    	// mHandler is a field initializer, so it already exists here even though this runs before
    	// super.onCreate.
    	JniTestHelper.init(this.mHandler);
        super.onCreate(savedInstanceState); 
        initWX_UMeng();
        initAdMogo_IAP();
         
    } 
    
    //init App ID and register to weixin. Init Umeng analytics
    private void initWX_UMeng(){
    	api = WXAPIFactory.createWXAPI(this, APP_ID, false);
		api.registerApp(APP_ID);
		//UMeng Analytic
		MobclickAgent.setSessionContinueMillis(60000);
		MobclickAgent.updateOnlineConfig(this);
		URL = MobclickAgent.getConfigParams(this, "url");
		Log.d("SongGuess", "URL = " + URL);
    }
    //init Admogo and in-app purchase
    private void initAdMogo_IAP(){
        adMogo = new AdMogo(this);
        gIAP = new GoogleIAP(this);
    }
    
       /**
        * Created while the activity is being constructed on the main thread, so the no-argument
        * Handler binds to the main looper and handleMessage can build dialogs and call ad views.
        */
       private Handler mHandler = new Handler(){
 
             @Override
             public void handleMessage(Message msg) {
	            Resources res = getResources();
	            switch (msg.what) { 	    
	            case JniTestHelper.SHOW_Exit: 
	            {
	                new AlertDialog.Builder(SongGuessIII.this) 
	                    .setTitle(res.getString(R.string.exit_title)) 
	                    .setMessage(res.getString(R.string.exit_message)) 
	                    .setNegativeButton(res.getString(R.string.exit_btn_cancel), 
                        new DialogInterface.OnClickListener() { 
	                        public void onClick(DialogInterface dialog, int which) { 
	                            dialog.dismiss(); 
	                        } 
	                    }) .setPositiveButton(res.getString(R.string.exit_btn_confirm),
                        new DialogInterface.OnClickListener() { 
	                        public void onClick(DialogInterface dialog, int which) { 
	                       		dialog.dismiss(); 
	                    		// Only the confirm button reaches native exit; cancel just closes
	                    		// the dialog.
	                    		JniTestHelper.nativeExitApp();	                       
	                        } 
	                    }) 
	                    .create().show(); 
	            }break;
	            case JniTestHelper.SHOW_AD: 
	            {
	            	adMogo.ShowAd();
	            	Log.d("SongGuessIII","SHOW_AD");
	            }break;
	            case JniTestHelper.REMOVE_AD: 
	            {
	            	adMogo.HideAdBanner();
	            }break;
	            case JniTestHelper.SHOW_AD_Banner: 
	            {
	            	adMogo.ShowAdBanner();
	            }break;
	            case JniTestHelper.IAP: 
	            {
	            	// msg.arg1 carries the purchase tier index chosen on the native side.
	            	Log.d("SongGuessIII","IAP invoked. tie = " + msg.arg1);
	            	gIAP.iapBuy(msg.arg1);
	            }break;
	            case JniTestHelper.RateMe: 
	            {
	            	rateMe();
	            }break;
	            case JniTestHelper.SendRequestWeixin: 
	            {
	            	Log.d("SongGuessIII",msg.getData().getString("filename"));
	            	// true forces a chat session share; the SendRequestFriends case passes false
	            	// to try the timeline.
	            	SendReq(msg.getData().getString("filename"),true);
	            }break;
	            case JniTestHelper.SendRequestFriends: 
	            {
	            	Log.d("SongGuessIII",msg.getData().getString("filename"));
	            	SendReq(msg.getData().getString("filename"),false);
	            }break;
	            case JniTestHelper.DismissDialog: 
	            {
	            	Log.d("cocos2d", "Dismiss Dialog.");
	            }break;
	            case JniTestHelper.ShareScreenShot: 
	            {
	                //take screen shot and share it
	            	ShareScreenShot(false);
	            }break;
	            } 
             }
    };   
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing helper gets the first look and returns true when the result belonged to its
        // purchase flow.
        if (!gIAP.HandleActivityResult(requestCode,resultCode,data)) {
            // not handled by in-app billing, so pass it on
            super.onActivityResult(requestCode, resultCode, data);
        }
        else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }
    
    @Override
    protected void onResume() { 
        super.onResume(); 
        MobclickAgent.onResume(this);
    } 

    @Override
    protected void onPause() { 
        super.onPause(); 
        MobclickAgent.onPause(this);
    } 
    @Override
    protected void  onDestroy(){
		super.onDestroy();
        // Ads and billing are released after the Cocos2d-x teardown in super.onDestroy.
        adMogo.Destroy();
        gIAP.Destroy();
    }
	private void ShareScreenShot(Boolean isWeixin){
		Log.d("cocos2d","ShareScreenShot weixin is invoked.");
		// Captures the GL surface where the game is drawn.
		Bitmap bmp = ScreenShot.takeScreenShot(this,mGLSurfaceView);
		
		WXImageObject imgObj = new WXImageObject();
		imgObj.imageData = Util.bmpToByteArray(bmp, true);
		
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;

		Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
		msg.thumbData = Util.bmpToByteArray(thumb, true);
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");
		req.message = msg;
		// true gives a chat session; false gives the timeline only when WeChat reports a supported
		// API level of at least TIMELINE_SUPPORTED_VERSION, else a chat session.
		if (isWeixin)
			req.scene = SendMessageToWX.Req.WXSceneSession;
		else if (api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) { //check version
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		} else {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		}
		
		api.sendReq(req);
	}
	//share with weixin
	private void SendReq(String fileName, Boolean isWeixin) {
		WXMusicObject music = new WXMusicObject();
		// A zero-length config URL falls back to the store page; either way musicUrl is also
		// appended to the description below.
		if (URL.length() == 0)
			music.musicUrl = "https://play.google.com/store/apps/details?id=com.norrera.songguess3";
		else
			music.musicUrl = URL;
		// The playable stream is this base plus the file name, so fileName "a.mp3" is fetched from
		// songs.example/a.mp3.
		music.musicDataUrl = "http://songs.example/"+fileName;

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = music;
		msg.title = "疯狂猜歌名III";
		msg.description ="听前奏，猜歌名~ 这首歌名是什么啊?" + "\nAndroid link: "+ music.musicUrl;

		Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
		msg.thumbData = Util.bmpToByteArray(thumb, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("music");
		req.message = msg;
		if (isWeixin)
			req.scene = SendMessageToWX.Req.WXSceneSession;
		else if (api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) { //check version
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		} else {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		}

		api.sendReq(req);
	}
   
   	private String buildTransaction(final String type) {
     	// Makes the request transaction ID from the type plus the current milliseconds, such as
     	// "music" followed by the digits, so requests sent in different milliseconds get different
     	// IDs; a null type gives only the digits.
     	return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
   	}
 	
    // rate me
   	private void rateMe(){
		Log.d("cocos2d","rateMe invoked package name = " + getPackageName());
    	// Opens this package's page through the market scheme.
    	Uri uri = Uri.parse("market://details?id=" + getPackageName());
    	Intent goToMarket = new Intent(Intent.ACTION_VIEW,uri);
    	
    	try {
    	    startActivity(goToMarket);
       	} catch (ActivityNotFoundException e) {
    	    // When no app handles market URIs the exception is only printed, so nothing opens and
    	    // the game continues.
    	    e.printStackTrace();
      	}
   	}
   	
}
