/*
 * Gives typed access to the views of the activity_preview layout: the action bar, the back, delete
 * and share icons, the ViewPager and the nested banner binding. The inflate overloads inflate that
 * layout and then defer to bind, which looks up seven IDs, builds the MainBannerBinding from the
 * mainbanner view and calls the private constructor. bind throws as soon as one of those views is
 * absent, so a returned instance has every field set.
 */
package com.alvitia.mobilescreensharing.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.alvitia.mobilescreensharing.R;

public final class ActivityPreviewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final MainBannerBinding mainBanner;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ImageView shareButton;

  /**
   * Called only from bind, after all seven lookups returned non-null views.
   */
  private ActivityPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull ImageView backButton,
      @NonNull ImageView deleteButton, @NonNull ConstraintLayout linear,
      @NonNull MainBannerBinding mainBanner, @NonNull ViewPager pager,
      @NonNull ImageView shareButton) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.backButton = backButton;
    this.deleteButton = deleteButton;
    this.mainBanner = mainBanner;
    this.pager = pager;
    this.shareButton = shareButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false yields layout params from the parent while returning
    // the inflated root itself.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // break leaves this block for the error code below; id then names the lookup that failed, for
    // example R.id.pager if the ViewPager is absent.
    missingId: {
      id = R.id.action_bar;
      ConstraintLayout actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.linear;
      ConstraintLayout linear = rootView.findViewById(id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.mainbanner;
      View mainbanner = rootView.findViewById(id);
      if (mainbanner == null) {
        break missingId;
      }
      // The found view becomes a nested binding; if mainbanner is missing, the break above skips
      // this line.
      MainBannerBinding mainBanner = MainBannerBinding.bind(mainbanner);

      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      return new ActivityPreviewBinding((RelativeLayout) rootView, actionBar, backButton,
          deleteButton, linear, mainBanner, pager, shareButton);
    }
    // Turns the numeric ID into its resource name so the message can be read without an R table.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
