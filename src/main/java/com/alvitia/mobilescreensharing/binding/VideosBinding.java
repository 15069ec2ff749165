/*
 * Binds the received-videos tab by handing HistoryTabBinding's shared inflate the videos layout,
 * its videorecycele list id and this class's constructor. The base helper inflates the layout and
 * builds the result through that constructor reference.
 */
package com.alvitia.mobilescreensharing.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvitia.mobilescreensharing.R;

/**
 * Binding for videos, the history tab of received videos.
 */
public final class VideosBinding extends HistoryTabBinding {
  /**
   * Private, so instances come only from inflate; the root and banner binding go straight to the
   * base class.
   */
  private VideosBinding(@NonNull RelativeLayout rootView, @NonNull MainBannerBinding adLayout) {
    super(rootView, adLayout);
  }

  @NonNull
  public static VideosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return inflate(inflater, R.layout.videos, R.id.videorecycele, parent, attachToParent, VideosBinding::new);
  }
}
