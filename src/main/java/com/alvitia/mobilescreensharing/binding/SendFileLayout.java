/*
 * Holds the two views of the send-file layout. inflate builds the layout with no parent and looks
 * up the required send_gif image. If that image is absent, inflate throws a NullPointerException
 * that names the missing id, so any binding it returns holds both views. getRoot returns the
 * RelativeLayout root.
 */
package com.alvitia.mobilescreensharing.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.alvitia.mobilescreensharing.R;

/**
 * Binding for send_file_layout, the dialog shown while SendFileActivity sends a file.
 */
public final class SendFileLayout {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView sendGif;

  private SendFileLayout(@NonNull RelativeLayout rootView, @NonNull ImageView sendGif) {
    this.rootView = rootView;
    this.sendGif = sendGif;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendFileLayout inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back unattached for the caller to place. The cast
    // below relies on the layout's root being a RelativeLayout.
    View rootView = inflater.inflate(R.layout.send_file_layout, null, false);
    int id = R.id.send_gif;
    ImageView sendGif = rootView.findViewById(id);
    if (sendGif == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new SendFileLayout((RelativeLayout) rootView, sendGif);
  }
}
