/*
 * Binds the layout inflated below, keeping its root, the back button and the nested banner binding
 * in fields. The inflate overloads inflate that layout and call bind, which looks up eight IDs,
 * including several more buttons, a logo and a menu icon, wraps the mainbanner view in a
 * MainBannerBinding and then builds the binding. The first absent view instead causes a
 * NullPointerException naming it.
 */
package com.alvitia.mobilescreensharing.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvitia.mobilescreensharing.R;

public final class MainActivityBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final MainBannerBinding mainBanner;

  /**
   * Only bind calls this, after all eight lookups have produced non-null views.
   */
  private MainActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView audienceButton, @NonNull ImageView broadcasterButton,
      @NonNull ImageView saveListButton, @NonNull ImageView saveListButton2,
      @NonNull ImageView logo, @NonNull MainBannerBinding mainBanner, @NonNull ImageView menu) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.mainBanner = mainBanner;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps the
    // return value equal to the layout root.
    View root = inflater.inflate(R.layout.com_pixapop_activity_main, parent, false);
    if (attachToParent) {
      // parent must be non-null here, as addView is invoked on it unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Lookups run in alphabetical order of ID names; on a null, break skips the return and leaves
    // id at the failed ID, so a missing btn_savelist2 is reported even when the menu view is
    // missing too.
    missingId: {
      id = R.id.back;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_audience;
      ImageView audienceButton = rootView.findViewById(id);
      if (audienceButton == null) {
        break missingId;
      }

      id = R.id.btn_broadcaster;
      ImageView broadcasterButton = rootView.findViewById(id);
      if (broadcasterButton == null) {
        break missingId;
      }

      id = R.id.btn_savelist;
      ImageView saveListButton = rootView.findViewById(id);
      if (saveListButton == null) {
        break missingId;
      }

      id = R.id.btn_savelist2;
      ImageView saveListButton2 = rootView.findViewById(id);
      if (saveListButton2 == null) {
        break missingId;
      }

      id = R.id.logo1;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.mainbanner;
      View mainbanner = rootView.findViewById(id);
      if (mainbanner == null) {
        break missingId;
      }
      MainBannerBinding mainBanner = MainBannerBinding.bind(mainbanner);

      id = R.id.menu;
      ImageView menu = rootView.findViewById(id);
      if (menu == null) {
        break missingId;
      }

      return new MainActivityBinding((RelativeLayout) rootView, backButton, audienceButton,
          broadcasterButton, saveListButton, saveListButton2, logo, mainBanner, menu);
    }
    // getResourceName turns the int ID into a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
