package com.alvitia.mobilescreensharing.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.alvitia.mobilescreensharing.R;

/**
 * Icon shown while an ad loads; startLoading turns it as the loading dialog turns its icon.
 */
public class LoadingView extends ImageView {
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLoading() {
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.loading_dialog));
    }
}
