/*
 * Binds the layout inflated below, exposing its root and the nested banner binding. After
 * inflation, bind checks four IDs (backbtn, empty, list, mainbanner), wraps the banner view in a
 * MainBannerBinding and constructs the binding, or throws naming the first absent view.
 */
package com.alvitia.mobilescreensharing.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvitia.mobilescreensharing.R;

public final class SavedActivityBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Built from the view found under R.id.mainbanner, the last of the four lookups.
   */
  @NonNull
  public final MainBannerBinding mainBanner;

  private SavedActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView empty, @NonNull ListView list, @NonNull MainBannerBinding mainBanner) {
    this.rootView = rootView;
    this.mainBanner = mainBanner;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, comes back and is passed to bind.
    View root = inflater.inflate(R.layout.com_pixapop_activity_saved, parent, false);
    // A true flag with a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // break leaves the block on the first null lookup; id is then the ID just tried, so a layout
    // lacking R.id.list reports list after backbtn and empty were found.
    missingId: {
      id = R.id.backbtn;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.empty;
      ImageView empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.mainbanner;
      View mainbanner = rootView.findViewById(id);
      if (mainbanner == null) {
        break missingId;
      }
      MainBannerBinding mainBanner = MainBannerBinding.bind(mainbanner);

      // The cast requires the root to be a RelativeLayout.
      return new SavedActivityBinding((RelativeLayout) rootView, backButton, empty, list,
          mainBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
