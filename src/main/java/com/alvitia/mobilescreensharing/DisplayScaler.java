/*
 * Scales sizes from a 1080 by 1920 design layout to the screen, using static pixel dimensions
 * cached by initScreenSize. The scale methods read those fields, so they return 0 until
 * initScreenSize or the update methods have run.
 */
package com.alvitia.mobilescreensharing;

import android.content.Context;
import android.view.View;

public class DisplayScaler {

    public static int screenWidth;
    public static int screenHeight;

    public static int updateScreenHeight(Context ctx) {
        screenHeight = ctx.getResources().getDisplayMetrics().heightPixels;
        return screenHeight;
    }

    public static void initScreenSize(Context ctx)
    {
        updateScreenHeight(ctx);
        updateScreenWidth(ctx);
    }

    public static int updateScreenWidth(Context ctx) {
        screenWidth = ctx.getResources().getDisplayMetrics().widthPixels;
        return screenWidth;
    }

    /**
     * Multiplies before dividing in integers; on a 2400-pixel-high screen, 100 becomes
     * 2400*100/1920 = 125.
     */
    public static int scaleHeight(int h) {
        int margin = screenHeight * h / 1920;
        return margin;
    }

    public static void setViewSize(View view, int w, int h) {
        view.getLayoutParams().height = scaleHeight(h);
        view.getLayoutParams().width = scaleWidth(w);
    }


    public static int scaleWidth(int w) {
        int margin = screenWidth * w / 1080;
        return margin;
    }
}
