package com.alvitia.mobilescreensharing.base;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvitia.mobilescreensharing.R;

public class LoadingDialog extends Dialog {

    private final ImageView loadingIcon;
    private final TextView hintText;
    private final Animation spinAnimation;

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialogTheme);

        // The content view must be set before the findViewById calls, or they find no views.
        setContentView(R.layout.dialog_loading);
        loadingIcon = findViewById(R.id.iv_loading);
        hintText = findViewById(R.id.tv_hint);
        // Loaded once here and reused by every later show.
        spinAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_dialog);
    }

    /**
     * cancelable sets whether the back key cancels the dialog, and canceledOnTouchOutside whether a
     * touch outside does. The spin restarts on every call.
     */
    public void show(String hint, boolean cancelable, boolean canceledOnTouchOutside) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        hintText.setText(hint);
        loadingIcon.startAnimation(spinAnimation);
        show();
    }

    @Override
    public void cancel() {
        super.cancel();
        spinAnimation.cancel();
        loadingIcon.clearAnimation();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        spinAnimation.cancel();
        loadingIcon.clearAnimation();
    }
}
