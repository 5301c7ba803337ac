/*
 * Static bridge between native game code and the Android UI thread. Most methods turn a request
 * into a Message with one of the codes below and post it to the Handler given to init, where the
 * actual work happens; init must therefore run before any of them. Purchase results come back
 * through the BuyCallback overloads, which pass a gold amount to native code. The class also
 * builds share file names and checks whether the default locale is simplified Chinese.
 */
package com.norrera.songguess3;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Locale;

public class JniTestHelper {
  public static final int SHOW_Exit = 1;
  public static final int SHOW_AD = 2;
  public static final int REMOVE_AD = 3;
  public static final int IAP = 4;
  public static final int TotalScore = 5;
  public static final int Leaderboard = 6;
  public static final int RateMe = 7;
  public static final int SHOW_AD_Banner = 8;
  public static final int SendRequestWeixin = 9;
  public static final int SendRequestFriends = 10;
  public static final int DismissDialog = 11;
  public static final int ShareScreenShot = 12;

  /**
   * Shared by every static method; it stays null until init is called.
   */
  private static Handler mHandler;
  /**
   * Gold credited per pack, indexed 0 to 4. The same index serves LEASE_PAYCODE positions and
   * GoogleIAP SKU digits minus one.
   */
  private static final int[] goldsOfPay = new int[]{
	  300, 1600, 5000, 12000, 28000 	  
  };
  public static final String[] LEASE_PAYCODE = {
	  "30000286921701",
	  "30000286921702",
	  "30000286921703",
	  "30000286921704",
	  "30000286921705",
	  };
  public static void init(Handler handler)
  {
	  mHandler = handler;
  }

  public static void showTipDialog(int what)
  {
	  Message msg = mHandler.obtainMessage();

	  // Maps native codes 0 to 3 to message codes; any other value sends the message without
	  // setting what.
	  if(what == 0)
		  msg.what = JniTestHelper.SHOW_Exit;
	  else if(what == 1)
		  msg.what = JniTestHelper.SHOW_AD;
	  else if(what == 2)
		  msg.what = JniTestHelper.REMOVE_AD;
	  else if(what == 3)
		  msg.what = JniTestHelper.SHOW_AD_Banner;

	  msg.sendToTarget();
  }

  public static void submitScore(int score)
  {
	  Message msg = mHandler.obtainMessage();

	  msg.what = JniTestHelper.TotalScore;
	  // The score travels in arg1, so it is limited to the int range.
	  msg.arg1 = score;
	  msg.sendToTarget();
  }

  public static void showLeaderBoard()
  {
	  Message msg = mHandler.obtainMessage();

	  msg.what = JniTestHelper.Leaderboard;

	  msg.sendToTarget();
  }

  public static void iapBuy(int ind)
  {
	  Message msg = mHandler.obtainMessage();

	  msg.what = JniTestHelper.IAP;
	  msg.arg1 = ind;

	  msg.sendToTarget();
  }
  
  public static void rateMe()
  {
	  Message msg = mHandler.obtainMessage();

	  msg.what = JniTestHelper.RateMe;

	  msg.sendToTarget();
  }
  

  public static void ShareAppWeixin(int fileId)
  {
	  Log.d("AdsMOGO SDK", "ShareAppWeixin fileId = "+fileId);
	  // %03d pads to at least three digits, so fileId 7 gives "a007.mp3" and fileId 1234 gives
	  // "a1234.mp3"; the handler reads the name from the "filename" key in the bundle.
	  String filename = "a" + String.format("%03d", fileId) + ".mp3";
	  Message msg = mHandler.obtainMessage();

	  msg.what = JniTestHelper.SendRequestWeixin;
	  Bundle bundle = new Bundle();
	  bundle.putString("filename", filename);
	  msg.setData(bundle);
	  msg.sendToTarget();
	  Log.d("AdsMOGO SDK", "filename = "+filename);
  }

  public static void ShareAppFriends(int fileId)
  {
	  Log.d("AdsMOGO SDK", "ShareAppFriends fileId = "+fileId);
	  String filename = "a" + String.format("%03d", fileId) + ".mp3";
	  Message msg = mHandler.obtainMessage();

	  msg.what = JniTestHelper.SendRequestFriends;
	  Bundle bundle = new Bundle();
	  bundle.putString("filename", filename);
	  msg.setData(bundle);
	  msg.sendToTarget();
	  Log.d("AdsMOGO SDK", "filename = "+filename);
  }

  public static void dismissProgressDialog()
  {
	  Message msg = mHandler.obtainMessage();

	  msg.what = JniTestHelper.DismissDialog;
	  msg.sendToTarget();
  }
  /**
   * Implemented in the native library and called on whichever thread calls the Java methods below.
   */
  public static native void nativeExitApp();
  public static native void nativeIapBuyed(int golds);
  public static native void nativeSetPackageName(String packageName);

  public static void BuyCallback(int idx) // for google
  {
	  // idx must be between 0 and 4; for example, an idx of 4 credits 28000 gold.
	  JniTestHelper.nativeIapBuyed(goldsOfPay[idx]);
	  Log.d("AdsMOGO SDK", "IAP Buy Callback ,golds=" + goldsOfPay[idx]);
  }
  
  public static void BuyCallback(String payCode)
  {
	  // Compares the code against all five entries, and each match credits that pack's gold; a
	  // code that matches none credits nothing.
	  for(int i = 0; i < 5; i++)
	  {
		  if(LEASE_PAYCODE[i].equals(payCode))
		  {
			  JniTestHelper.nativeIapBuyed(goldsOfPay[i]);
			  Log.d("AdsMOGO SDK", "IAP Buy Callback payCode = "+payCode+",golds=" + goldsOfPay[i]);
		  }
	  }
  }
  
  public static void shareScreenShot()
  {
	  Log.d("AdsMOGO SDK", "shareScreenShot callback." );
	  Message msg = mHandler.obtainMessage();

	  msg.what = JniTestHelper.ShareScreenShot;
	  msg.sendToTarget();
  }

  public static boolean isSimpleChinese() {
      Locale l = Locale.getDefault();
      String language = l.getLanguage();
      // The country is lowercased so that "CN" matches; the method returns true only when the
      // language is "zh" and the country is "cn".
      String country = l.getCountry().toLowerCase();
      if ("zh".equals(language)) {
          if ("cn".equals(country)) {
              return true;
          } 
      }
      return false;
  }
}
