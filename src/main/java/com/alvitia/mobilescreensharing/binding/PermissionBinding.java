package com.alvitia.mobilescreensharing.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvitia.mobilescreensharing.R;

public final class PermissionBinding {
  /**
   * The top view of the layout, returned by getRoot; bind casts it, so the layout's root must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView imgCameraPermission;

  @NonNull
  public final ImageView imgLocationPermission;

  @NonNull
  public final ImageView imgRecordPermission;

  @NonNull
  public final ImageView imgStoragePermission;

  @NonNull
  public final ImageView imgWIFIPermission;

  @NonNull
  public final ConstraintLayout relCamera;

  @NonNull
  public final ConstraintLayout relLocation;

  @NonNull
  public final ConstraintLayout relRecord;

  @NonNull
  public final ConstraintLayout relStoragePermission;

  @NonNull
  public final ConstraintLayout relWifi;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null.
   */
  private PermissionBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout actionBar,
      @NonNull ImageView back, @NonNull ImageView imgCameraPermission,
      @NonNull ImageView imgLocationPermission, @NonNull ImageView imgRecordPermission,
      @NonNull ImageView imgStoragePermission, @NonNull ImageView imgWIFIPermission,
      @NonNull ConstraintLayout relCamera, @NonNull ConstraintLayout relLocation,
      @NonNull ConstraintLayout relRecord, @NonNull ConstraintLayout relStoragePermission,
      @NonNull ConstraintLayout relWifi, @NonNull TextView text, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView text3, @NonNull TextView text4) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.back = back;
    this.imgCameraPermission = imgCameraPermission;
    this.imgLocationPermission = imgLocationPermission;
    this.imgRecordPermission = imgRecordPermission;
    this.imgStoragePermission = imgStoragePermission;
    this.imgWIFIPermission = imgWIFIPermission;
    this.relCamera = relCamera;
    this.relLocation = relLocation;
    this.relRecord = relRecord;
    this.relStoragePermission = relStoragePermission;
    this.relWifi = relWifi;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false, so the returned
    // root is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent. The parent only supplies layout params, and attaching is done by hand below so
    // that bind still gets the layout root.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    // Passing attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the inflated activity_permission root. It is cast to ConstraintLayout only
   * after all lookups succeed, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  public static PermissionBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      // id is set before each lookup, so on a break it still holds the id that failed; for
      // example, if relWifi is absent, id is R.id.relWifi when the block is left.
      id = R.id.action_bar;
      ConstraintLayout actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.imgCameraPermission;
      ImageView imgCameraPermission = rootView.findViewById(id);
      if (imgCameraPermission == null) {
        break missingId;
      }

      id = R.id.imgLocationPermission;
      ImageView imgLocationPermission = rootView.findViewById(id);
      if (imgLocationPermission == null) {
        break missingId;
      }

      id = R.id.imgRecordPermission;
      ImageView imgRecordPermission = rootView.findViewById(id);
      if (imgRecordPermission == null) {
        break missingId;
      }

      id = R.id.imgStoragePermission;
      ImageView imgStoragePermission = rootView.findViewById(id);
      if (imgStoragePermission == null) {
        break missingId;
      }

      id = R.id.imgWIFIPermission;
      ImageView imgWIFIPermission = rootView.findViewById(id);
      if (imgWIFIPermission == null) {
        break missingId;
      }

      id = R.id.relCamera;
      ConstraintLayout relCamera = rootView.findViewById(id);
      if (relCamera == null) {
        break missingId;
      }

      id = R.id.relLocation;
      ConstraintLayout relLocation = rootView.findViewById(id);
      if (relLocation == null) {
        break missingId;
      }

      id = R.id.relRecord;
      ConstraintLayout relRecord = rootView.findViewById(id);
      if (relRecord == null) {
        break missingId;
      }

      id = R.id.relStoragePermission;
      ConstraintLayout relStoragePermission = rootView.findViewById(id);
      if (relStoragePermission == null) {
        break missingId;
      }

      id = R.id.relWifi;
      ConstraintLayout relWifi = rootView.findViewById(id);
      if (relWifi == null) {
        break missingId;
      }

      // The text views text through text4 are required like the others, so bind fails if any of
      // them is missing.
      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = rootView.findViewById(id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4;
      TextView text4 = rootView.findViewById(id);
      if (text4 == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view.
      return new PermissionBinding((ConstraintLayout) rootView, actionBar, back,
          imgCameraPermission, imgLocationPermission, imgRecordPermission, imgStoragePermission,
          imgWIFIPermission, relCamera, relLocation, relRecord, relStoragePermission, relWifi, text,
          text1, text2, text3, text4);
    }
    // Turns the numeric id into its resource name so the message is readable; getResourceName
    // throws Resources.NotFoundException for an id the resources don't know.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported here, at bind time, rather than later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
