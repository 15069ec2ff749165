/*
 * Binds the layout inflated below, exposing its root and the nested native ad binding. Both entry
 * points follow the same path: the view tree is inflated, then bind checks four IDs, wraps the
 * mainNative view with NativeAdBinding.bind and builds the binding, throwing if any of the four
 * views is absent.
 */
package com.alvitia.mobilescreensharing.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvitia.mobilescreensharing.R;

public final class FirstActivityBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Built by NativeAdBinding.bind from the view with ID mainNative.
   */
  @NonNull
  public final NativeAdBinding nativeAd;

  private FirstActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView logo,
      @NonNull NativeAdBinding nativeAd, @NonNull ImageView start, @NonNull TextView text) {
    this.rootView = rootView;
    this.nativeAd = nativeAd;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; with attachToRoot false the returned view is the
    // layout root.
    View root = inflater.inflate(R.layout.com_pixapop_activity_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // A null lookup breaks to the error code with id still set to the failing ID; with logo1
    // missing, nothing after it is looked up.
    missingId: {
      id = R.id.logo1;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.mainNative;
      View mainNative = rootView.findViewById(id);
      if (mainNative == null) {
        break missingId;
      }
      NativeAdBinding nativeAd = NativeAdBinding.bind(mainNative);

      id = R.id.start;
      ImageView start = rootView.findViewById(id);
      if (start == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // Every lookup succeeded; the root must be a RelativeLayout or the cast throws.
      return new FirstActivityBinding((RelativeLayout) rootView, logo, nativeAd, start, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
