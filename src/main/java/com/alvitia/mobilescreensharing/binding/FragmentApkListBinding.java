/*
 * Hands fragment_apk_list and its recycler id apkrecycle to HistoryTabBinding.inflate, which
 * checks the tab's views and calls the private constructor to build the result.
 */
package com.alvitia.mobilescreensharing.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvitia.mobilescreensharing.R;

/**
 * Binding for fragment_apk_list, the history tab of received apks.
 */
public final class FragmentApkListBinding extends HistoryTabBinding {
  private FragmentApkListBinding(@NonNull RelativeLayout rootView, @NonNull MainBannerBinding adLayout) {
    super(rootView, adLayout);
  }

  @NonNull
  public static FragmentApkListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The shared inflate throws NullPointerException if apkrecycle, image or adLayout is absent.
    return inflate(inflater, R.layout.fragment_apk_list, R.id.apkrecycle, parent, attachToParent, FragmentApkListBinding::new);
  }
}
