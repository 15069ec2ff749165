/*
 * Replaces a view's layout params with a new size scaled from design units to the screen, reading
 * the display metrics on each call. The ByHeight variants scale width against 1080 and height
 * against 1920, while the ByWidth variants scale both sides from screen width against 1080 and so
 * keep the design aspect ratio. The Relative variants build RelativeLayout params and the others
 * LinearLayout params, so the caller picks the one that matches the view's parent.
 */
package com.alvitia.mobilescreensharing;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class LayoutScaler {
    public static void setSizeByHeight(Context context, View view, int w, int h) {
        int screenWidthPixels = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeightPixels = context.getResources().getDisplayMetrics().heightPixels;
        int dpw = 1080;
        int dph = 1920;
        // A new params object replaces the old one, so margins or weights set earlier are dropped.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                screenWidthPixels * w / dpw, screenHeightPixels * h / dph);
        view.setLayoutParams(params);
    }

    public static void setSizeByWidth(Context context, View view, int w, int h) {
        int screen_width = context.getResources().getDisplayMetrics().widthPixels;
        int dpw = 1080;
        int dph = 1080;
        // On a 720-pixel-wide screen, 540 by 540 becomes 360 by 360.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                screen_width * w / dpw, screen_width * h / dph);
        view.setLayoutParams(params);
    }

    public static void setRelativeSizeByHeight(Context context, View view, int w, int h) {
        int screen_width = context.getResources().getDisplayMetrics().widthPixels;
        int screen_height = context.getResources().getDisplayMetrics().heightPixels;
        int dpw = 1080;
        int dph = 1920;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                screen_width * w / dpw, screen_height * h / dph);
        view.setLayoutParams(params);
    }

    public static void setRelativeSizeByWidth(Context context, View view, int w, int h) {
        int screen_width = context.getResources().getDisplayMetrics().widthPixels;
        int dpw = 1080;
        int dph = 1080;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                screen_width * w / dpw, screen_width * h / dph);
        view.setLayoutParams(params);
    }
}
