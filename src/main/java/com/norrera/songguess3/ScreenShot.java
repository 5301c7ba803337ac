package com.norrera.songguess3;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;

public class ScreenShot {

	// Draws what the activity shows into a bitmap of the game view's size.
	public static Bitmap takeScreenShot(Activity activity, GLSurfaceView view) {
		Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		activity.getWindow().getDecorView().draw(new Canvas(bmp));
		return bmp;
	}
}
