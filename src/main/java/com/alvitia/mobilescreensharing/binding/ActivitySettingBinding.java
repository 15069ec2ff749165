/*
 * Maps the activity_setting layout, whose root is a ConstraintLayout, onto final fields for the
 * back, privacy, rate and share icons, two text views and the top bar. The two inflate overloads
 * inflate that layout and hand its root to bind, which finds the seven children by ID and builds
 * the binding, or throws naming the first absent one.
 */
package com.alvitia.mobilescreensharing.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvitia.mobilescreensharing.R;

public final class ActivitySettingBinding {
  /**
   * Unlike the RelativeLayout roots elsewhere in this package, this root is a ConstraintLayout,
   * matching the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView privacyButton;

  @NonNull
  public final ImageView rateButton;

  @NonNull
  public final ImageView shareButton;

  /**
   * Bound to R.id.text; secondaryText is bound to R.id.text2.
   */
  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final ConstraintLayout topBar;

  private ActivitySettingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView privacyButton, @NonNull ImageView rateButton,
      @NonNull ImageView shareButton, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.privacyButton = privacyButton;
    this.rateButton = rateButton;
    this.shareButton = shareButton;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.topBar = topBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root carries no parent layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attachment, if asked for, happens through addView below.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // The IDs are tried in alphabetical order of their names; on the first null, break skips the
    // return and id still holds the failing ID, for example R.id.rate if only the rate icon is
    // missing.
    missingId: {
      id = R.id.back;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.privacy;
      ImageView privacyButton = rootView.findViewById(id);
      if (privacyButton == null) {
        break missingId;
      }

      id = R.id.rate;
      ImageView rateButton = rootView.findViewById(id);
      if (rateButton == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView primaryText = rootView.findViewById(id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView secondaryText = rootView.findViewById(id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.topbar;
      ConstraintLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // All seven lookups found views; the cast of rootView fails if the root is not a
      // ConstraintLayout.
      return new ActivitySettingBinding((ConstraintLayout) rootView, backButton, privacyButton,
          rateButton, shareButton, primaryText, secondaryText, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
