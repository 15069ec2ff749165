/*
 * Gives typed access to the views of the delete_dialog layout: the cancel and okay icons, an icon,
 * the content layout and a row layout, all under a ConstraintLayout root. inflate produces the
 * view tree and hands it to bind, which looks up seven IDs, including two text views, and
 * constructs the binding only when all of them are present.
 */
package com.alvitia.mobilescreensharing.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvitia.mobilescreensharing.R;

public final class DeleteDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView okayButton;

  /**
   * Bound from the view with ID r in bind.
   */
  @NonNull
  public final RelativeLayout buttonRow;

  /**
   * Private; bind is the only caller and supplies only non-null views.
   */
  private DeleteDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cancelButton,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView icon,
      @NonNull ImageView okayButton, @NonNull RelativeLayout buttonRow, @NonNull TextView text,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.contentLayout = contentLayout;
    this.icon = icon;
    this.okayButton = okayButton;
    this.buttonRow = buttonRow;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the dialog's root, which bind then
    // casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.delete_dialog, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Each null result breaks out to the code after the block; because id is updated just before
    // each findViewById, it identifies the failed view, for example R.id.okay when the okay icon
    // is missing but cancle, constraint and icon are present.
    missingId: {
      id = R.id.cancle;
      ImageView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.constraint;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.okay;
      ImageView okayButton = rootView.findViewById(id);
      if (okayButton == null) {
        break missingId;
      }

      id = R.id.r;
      RelativeLayout buttonRow = rootView.findViewById(id);
      if (buttonRow == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DeleteDialogBinding((ConstraintLayout) rootView, cancelButton, contentLayout, icon,
          okayButton, buttonRow, text, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
