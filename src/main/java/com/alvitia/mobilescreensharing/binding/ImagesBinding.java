/*
 * Inflates the images layout through HistoryTabBinding.inflate, with recycle as its required
 * recycler id. The result is built only by the private constructor passed as a reference.
 */
package com.alvitia.mobilescreensharing.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvitia.mobilescreensharing.R;

/**
 * Binding for images, the history tab of received images.
 */
public final class ImagesBinding extends HistoryTabBinding {
  private ImagesBinding(@NonNull RelativeLayout rootView, @NonNull MainBannerBinding adLayout) {
    super(rootView, adLayout);
  }

  @NonNull
  public static ImagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // adLayout on the result is the banner include, bound by MainBannerBinding.
    return inflate(inflater, R.layout.images, R.id.recycle, parent, attachToParent, ImagesBinding::new);
  }
}
