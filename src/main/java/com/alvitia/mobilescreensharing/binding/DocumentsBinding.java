/*
 * Inflates the documents layout through HistoryTabBinding.inflate, with contactrecycle as the
 * recycler it requires, and builds this type through the private constructor reference.
 */
package com.alvitia.mobilescreensharing.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvitia.mobilescreensharing.R;

/**
 * Binding for documents, the history tab of received documents.
 */
public final class DocumentsBinding extends HistoryTabBinding {
  /**
   * Reached only through DocumentsBinding::new in inflate.
   */
  private DocumentsBinding(@NonNull RelativeLayout rootView, @NonNull MainBannerBinding adLayout) {
    super(rootView, adLayout);
  }

  @NonNull
  public static DocumentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return inflate(inflater, R.layout.documents, R.id.contactrecycle, parent, attachToParent, DocumentsBinding::new);
  }
}
