/*
 * Sets an activity fullscreen and scales sizes from a 1080 by 1920 design space to the screen.
 * Most scale methods use screen sizes cached in static fields by initScreenSize, so they give 0
 * until it has run; setHeightByScreen and setWidthByScreen read the display metrics on each call
 * instead. Unlike LayoutScaler, these methods change the view's existing layout params in place,
 * so the view must already have params.
 */
package com.alvitia.mobilescreensharing;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class ScreenScaler {

    public static int screenWidth;
    public static int screenHeight;

    /**
     * Public and not final, so changing them changes every later scaled result.
     */
    public static int designWidth = 1080;
    public static int designHeight = 1920;


    public static void setFullscreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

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

    public static int scaleHeight(int h) {
        // Integer division truncates: on a 2340-pixel-high screen, 300 gives 2340*300/1920 =
        // 365.6, stored as 365.
        return screenHeight * h / designHeight;
    }

    public static void setHeightByScreen(Context ctx, View view, int h) {
        int screenPixels = ctx.getResources().getDisplayMetrics().heightPixels;
        view.getLayoutParams().height = screenPixels * h / designHeight;
    }
    public static void setSizeScaled(View view, int w, int h) {
        view.getLayoutParams().height = scaleHeight(h);
        view.getLayoutParams().width = scaleWidth(w);
    }

    /**
     * With scaleByWidth true both sides scale from screen width, keeping the design aspect ratio.
     * With false both sides scale from screen height.
     */
    public static void setViewSize(View view, int w, int h,boolean scaleByWidth) {
        ViewGroup.LayoutParams layoutParams;
        // With scaleByWidth on a 720-pixel-wide screen, w 985 and h 552 become 656 by 368.
        if(scaleByWidth){
            view.getLayoutParams().height = scaleWidth(h);
            layoutParams = view.getLayoutParams();
            layoutParams.width = scaleWidth(w);
        }else {
            view.getLayoutParams().height = scaleHeight(h);
            layoutParams = view.getLayoutParams();
            layoutParams.width = scaleHeight(w);
        }
    }

    public static int scaleWidth(int w) {
        return screenWidth * w / designWidth;
    }

    public static void setWidthByScreen(Context ctx, View view, int w) {
        int screenPixels = ctx.getResources().getDisplayMetrics().widthPixels;
        view.getLayoutParams().width = screenPixels * w / designWidth;
    }
}
