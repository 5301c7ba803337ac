// Stand-in for the AdsMogo SDK's screen helper: dp to pixels.
package com.adsmogo.util;

import android.app.Activity;

public class AdsMogoScreenCalc {
    public static double getDensity(Activity activity) {
        return activity.getResources().getDisplayMetrics().density;
    }

    public static int convertToScreenPixels(int dp, double density) {
        return (int) Math.round(dp * density);
    }
}
