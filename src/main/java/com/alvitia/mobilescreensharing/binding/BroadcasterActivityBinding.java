/*
 * Binds the layout inflated below and exposes its root, the camera and screen-share preview
 * frames, and the nested banner binding. inflate builds the view tree and defers to bind, which
 * confirms nine views by ID, including the back, share and start buttons, a layout and a text
 * view, and wraps the mainbanner view in a MainBannerBinding. bind either returns a complete
 * binding or throws with the resource name of the first view it could not find.
 */
package com.alvitia.mobilescreensharing.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvitia.mobilescreensharing.R;

public final class BroadcasterActivityBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Frame found under R.id.camera_preview; screenSharePreview comes from
   * R.id.screen_share_preview.
   */
  @NonNull
  public final FrameLayout cameraPreview;

  @NonNull
  public final MainBannerBinding mainBanner;

  @NonNull
  public final FrameLayout screenSharePreview;

  /**
   * Called from bind only, after each of the nine lookups returned a non-null view.
   */
  private BroadcasterActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButton, @NonNull ImageView shareButton,
      @NonNull FrameLayout cameraPreview, @NonNull MainBannerBinding mainBanner,
      @NonNull LinearLayout pattoLayout, @NonNull FrameLayout screenSharePreview,
      @NonNull Button startCameraButton, @NonNull ImageView startScreenShareButton,
      @NonNull TextView randomText) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
    this.mainBanner = mainBanner;
    this.screenSharePreview = screenSharePreview;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcasterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcasterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, possibly null, supplies layout params; attaching is left to the check below, so
    // the layout root is what gets returned and bound.
    View root = inflater.inflate(R.layout.com_pixapop_activity_broadcaster, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcasterActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // On a missing view, break jumps to the code after this block with id set to the ID just
    // tried; for a layout without R.id.patto, the four preceding lookups pass and patto is named
    // in the message.
    missingId: {
      id = R.id.backbtn;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btnshare;
      ImageView shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.camera_preview;
      FrameLayout cameraPreview = rootView.findViewById(id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.mainbanner;
      View mainbanner = rootView.findViewById(id);
      if (mainbanner == null) {
        break missingId;
      }
      // Nested binding created from the found banner view; the lookup above guarantees it is
      // non-null.
      MainBannerBinding mainBanner = MainBannerBinding.bind(mainbanner);

      id = R.id.patto;
      LinearLayout pattoLayout = rootView.findViewById(id);
      if (pattoLayout == null) {
        break missingId;
      }

      id = R.id.screen_share_preview;
      FrameLayout screenSharePreview = rootView.findViewById(id);
      if (screenSharePreview == null) {
        break missingId;
      }

      id = R.id.start_camera;
      Button startCameraButton = rootView.findViewById(id);
      if (startCameraButton == null) {
        break missingId;
      }

      id = R.id.start_screen_share;
      ImageView startScreenShareButton = rootView.findViewById(id);
      if (startScreenShareButton == null) {
        break missingId;
      }

      id = R.id.tvrandom;
      TextView randomText = rootView.findViewById(id);
      if (randomText == null) {
        break missingId;
      }

      return new BroadcasterActivityBinding((RelativeLayout) rootView, backButton, shareButton,
          cameraPreview, mainBanner, pattoLayout, screenSharePreview, startCameraButton,
          startScreenShareButton, randomText);
    }
    // Resource names read like package:id/start_camera, which is what the exception text carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
