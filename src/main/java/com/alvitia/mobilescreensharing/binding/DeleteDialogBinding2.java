/*
 * inflate inflates delete_dialog2, finds its six required views one after another and wraps them
 * together with the root. The first missing view stops the lookup and throws a
 * NullPointerException naming its resource. getRoot returns the layout root, for use as the
 * dialog's content.
 */
package com.alvitia.mobilescreensharing.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.alvitia.mobilescreensharing.R;

/**
 * Binding for delete_dialog2, the delete confirmation of the image, audio and video previews.
 * icon and title are images, which the previews may replace with their own.
 */
public final class DeleteDialogBinding2 {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout panel;

  @NonNull
  public final RelativeLayout divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView title;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final ImageView deleteButton;

  private DeleteDialogBinding2(@NonNull RelativeLayout rootView, @NonNull RelativeLayout panel,
      @NonNull RelativeLayout divider, @NonNull ImageView icon, @NonNull ImageView title,
      @NonNull ImageView cancelButton, @NonNull ImageView deleteButton) {
    this.rootView = rootView;
    this.panel = panel;
    this.divider = divider;
    this.icon = icon;
    this.title = title;
    this.cancelButton = cancelButton;
    this.deleteButton = deleteButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteDialogBinding2 inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters from the XML are not applied until the
    // caller adds the view somewhere, such as a dialog.
    View rootView = inflater.inflate(R.layout.delete_dialog2, null, false);
    // Holds the id looked up last, so the error after the block names the view that was missing.
    int id;
    // Each break leaves this block and skips the return, falling through to the throw below.
    missingId: {
      id = R.id.panel;
      RelativeLayout panel = rootView.findViewById(id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.divider;
      RelativeLayout divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      ImageView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.cancel;
      ImageView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a RelativeLayout.
      return new DeleteDialogBinding2((RelativeLayout) rootView, panel, divider, icon, title,
          cancelButton, deleteButton);
    }
    // getResourceName gives the full name, in the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
