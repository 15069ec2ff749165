package com.alvitia.mobilescreensharing.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.alvitia.mobilescreensharing.R;
import com.alvitia.mobilescreensharing.base.LoadingView;

/**
 * Binding for the native_ad include of the first screen: the panel, its background, the loading
 * view shown until an ad arrives and the holder whose frame receives the ad.
 */
public final class NativeAdBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adBackground;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final AdHolderBinding adHolder;

  private NativeAdBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout adBackground,
      @NonNull LoadingView loadingView, @NonNull AdHolderBinding adHolder) {
    this.rootView = rootView;
    this.adBackground = adBackground;
    this.loadingView = loadingView;
    this.adHolder = adHolder;
  }

  /**
   * The whole panel, which the first screen hides when no ad comes.
   */
  @NonNull
  public RelativeLayout adLayout() {
    return rootView;
  }

  @NonNull
  public static NativeAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_background;
      RelativeLayout adBackground = rootView.findViewById(id);
      if (adBackground == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.ad_holder;
      View adHolder = rootView.findViewById(id);
      if (adHolder == null) {
        break missingId;
      }

      id = R.id.ad_frame;
      FrameLayout adFrame = adHolder.findViewById(id);
      if (adFrame == null) {
        break missingId;
      }

      return new NativeAdBinding((RelativeLayout) rootView, adBackground, loadingView,
          new AdHolderBinding(adFrame));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The ad holder of the panel; adFrame stays hidden until an ad is loaded into it.
   */
  public static final class AdHolderBinding {
    @NonNull
    public final FrameLayout adFrame;

    private AdHolderBinding(@NonNull FrameLayout adFrame) {
      this.adFrame = adFrame;
    }
  }
}
