package com.alvitia.mobilescreensharing.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alvitia.mobilescreensharing.R;

import java.util.function.BiFunction;

/**
 * Shared part of the five history tab bindings. Each tab layout holds its recycler, the empty
 * image "image" and the banner include adLayout; only the root and adLayout are kept.
 */
public abstract class HistoryTabBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MainBannerBinding adLayout;

  HistoryTabBinding(@NonNull RelativeLayout rootView, @NonNull MainBannerBinding adLayout) {
    this.rootView = rootView;
    this.adLayout = adLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates layoutId against parent, as the other bindings do, and checks the tab's views in
   * order: the recycler with recyclerId, the empty image, then adLayout.
   */
  @NonNull
  static <T> T inflate(@NonNull LayoutInflater inflater, int layoutId, int recyclerId,
      @Nullable ViewGroup parent, boolean attachToParent,
      @NonNull BiFunction<RelativeLayout, MainBannerBinding, T> create) {
    View rootView = inflater.inflate(layoutId, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    int id;
    missingId: {
      id = recyclerId;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.adLayout;
      View adLayout = rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }

      return create.apply((RelativeLayout) rootView, MainBannerBinding.bind(adLayout));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
