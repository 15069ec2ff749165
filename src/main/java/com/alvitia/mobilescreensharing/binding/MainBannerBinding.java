package com.alvitia.mobilescreensharing.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.alvitia.mobilescreensharing.R;

/**
 * Binding for the main_banner include: the outer ad placeholder, hidden until a screen starts a
 * load, and the container that BannerAdManager adds its AdView to.
 */
public final class MainBannerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout adPlaceholder;

  @NonNull
  public final FrameLayout adContainer;

  private MainBannerBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout adPlaceholder,
      @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.adPlaceholder = adPlaceholder;
    this.adContainer = adContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_placeholder;
      RelativeLayout adPlaceholder = rootView.findViewById(id);
      if (adPlaceholder == null) {
        break missingId;
      }

      id = R.id.ad_container;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      // The include's root must be a LinearLayout, or this cast throws ClassCastException.
      return new MainBannerBinding((LinearLayout) rootView, adPlaceholder, adContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
