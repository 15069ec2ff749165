/*
 * Inflates fragment_audio_list through HistoryTabBinding.inflate, naming recycleaudio as the
 * required recycler. The private constructor is passed as a reference, so only that call builds
 * the binding.
 */
package com.alvitia.mobilescreensharing.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvitia.mobilescreensharing.R;

/**
 * Binding for fragment_audio_list, the history tab of received audio.
 */
public final class FragmentAudioListBinding extends HistoryTabBinding {
  private FragmentAudioListBinding(@NonNull RelativeLayout rootView, @NonNull MainBannerBinding adLayout) {
    super(rootView, adLayout);
  }

  @NonNull
  public static FragmentAudioListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true the root is added to parent, which must then be non-null.
    return inflate(inflater, R.layout.fragment_audio_list, R.id.recycleaudio, parent, attachToParent, FragmentAudioListBinding::new);
  }
}
