/*
 * Binds the activity_receive_file layout and exposes its root and the nested banner binding. Both
 * inflate overloads inflate the layout and pass the root to bind, which requires ten views to be
 * present, including button, text, image, list and toolbar views, before building the binding.
 * Either every lookup succeeds or bind throws, so callers reaching these fields know the whole
 * layout matched.
 */
package com.alvitia.mobilescreensharing.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alvitia.mobilescreensharing.R;

public final class ActivityReceiveFileBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Built in bind from the view with ID mainbanner through MainBannerBinding.bind.
   */
  @NonNull
  public final MainBannerBinding mainBanner;

  /**
   * Invoked only by bind, once all ten lookups have returned non-null views.
   */
  private ActivityReceiveFileBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ImageView createGroupButton, @NonNull Button removeGroupButton,
      @NonNull TextView connectionInfo, @NonNull ImageView image,
      @NonNull MainBannerBinding mainBanner, @NonNull TextView receivedFiles,
      @NonNull RecyclerView recycle, @NonNull RelativeLayout toolbar, @NonNull TextView log) {
    this.rootView = rootView;
    this.mainBanner = mainBanner;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceiveFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiveFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the view returned here is the layout's own root; the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_receive_file, parent, false);
    // Needs a non-null parent when true, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceiveFileBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Any null lookup breaks out of the block; id keeps the value set just before that lookup, so
    // a layout without R.id.tv_log is reported under tv_log even though the nine views before it
    // were found.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnCreateGroup;
      ImageView createGroupButton = rootView.findViewById(id);
      if (createGroupButton == null) {
        break missingId;
      }

      id = R.id.btnRemoveGroup;
      Button removeGroupButton = rootView.findViewById(id);
      if (removeGroupButton == null) {
        break missingId;
      }

      id = R.id.connectioninfo;
      TextView connectionInfo = rootView.findViewById(id);
      if (connectionInfo == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.mainbanner;
      View mainbanner = rootView.findViewById(id);
      if (mainbanner == null) {
        break missingId;
      }
      // Only reached when the mainbanner view exists, so the nested bind gets a real view.
      MainBannerBinding mainBanner = MainBannerBinding.bind(mainbanner);

      id = R.id.recivedfiles;
      TextView receivedFiles = rootView.findViewById(id);
      if (receivedFiles == null) {
        break missingId;
      }

      id = R.id.recycle;
      RecyclerView recycle = rootView.findViewById(id);
      if (recycle == null) {
        break missingId;
      }

      id = R.id.toopbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_log;
      TextView log = rootView.findViewById(id);
      if (log == null) {
        break missingId;
      }

      // The cast of the root to RelativeLayout throws ClassCastException when bind is handed a
      // view of another type.
      return new ActivityReceiveFileBinding((RelativeLayout) rootView, back, createGroupButton,
          removeGroupButton, connectionInfo, image, mainBanner, receivedFiles, recycle, toolbar,
          log);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
