package com.alvitia.mobilescreensharing;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class ScreenScaler {

    /**
     * These stay 0 until initScreenSize or an update method runs; until then every scaled size is
     * 0.
     */
    public static int screenWidth;
    public static int screenHeight;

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

    /**
     * For example, h=100 with screenHeight 2400 gives 125.
     */
    public static int scaleHeight(int h) {
        int margin = screenHeight * h / 1920;
        return margin;
    }

    /**
     * Reads the display on each call, so it does not depend on initScreenSize.
     */
    public static void setHeightByScreen(Context ctx, View view, int h) {
        int dpWidth = ctx.getResources().getDisplayMetrics().heightPixels;
        int dpDesign = designHeight;
        int margin = dpWidth * h / dpDesign;
        view.getLayoutParams().height = margin;
    }
    /**
     * The view must already have layout params; they are changed in place.
     */
    public static void setSizeScaled(View view, int w, int h) {
        view.getLayoutParams().height = scaleHeight(h);
        view.getLayoutParams().width = scaleWidth(w);
    }

    /**
     * With flag true both sides scale from screen width, keeping the design aspect ratio. With
     * false both sides scale from screen height.
     */
    public static void setViewSize(View view, int w, int h,boolean flag) {
        ViewGroup.LayoutParams layoutParams;
        if(flag){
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
        int margin = screenWidth * w / 1080;
        return margin;
    }

    public static void setWidthByScreen(Context ctx, View view, int w) {
        int dpWidth = ctx.getResources().getDisplayMetrics().widthPixels;
        int dpDesign = designWidth;
        int margin = dpWidth * w / dpDesign;
        view.getLayoutParams().width = margin;
    }
}
