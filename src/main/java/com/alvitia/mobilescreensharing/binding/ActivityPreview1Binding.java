/*
 * Holds direct, typed references to the views of the activity_preview1 layout so callers need no
 * repeated lookups. Both inflate overloads inflate that layout and hand its root to bind, and a
 * caller with an already inflated root can call bind directly. bind finds each required child by
 * ID, wraps the banner view in a nested MainBannerBinding and passes everything to the private
 * constructor, whose final fields then stay fixed for the life of the object. A layout lacking any
 * required view makes bind throw rather than return a partial binding.
 */
package com.alvitia.mobilescreensharing.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvitia.mobilescreensharing.R;

public final class ActivityPreview1Binding {
  /**
   * Set from the view passed to bind, cast to RelativeLayout; a root of any other type makes bind
   * fail with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout layout;

  /**
   * Nested binding built by MainBannerBinding.bind from the view found under ID mainbanner.
   */
  @NonNull
  public final MainBannerBinding mainBanner;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final ImageView previousButton;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final TextView songCurrentDurationLabel;

  @NonNull
  public final SeekBar songProgressBar;

  @NonNull
  public final TextView songTotalDurationLabel;

  @NonNull
  public final TextView title;

  private ActivityPreview1Binding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView deleteButton, @NonNull ImageView icon, @NonNull ConstraintLayout layout,
      @NonNull ConstraintLayout layout5, @NonNull MainBannerBinding mainBanner,
      @NonNull ImageView nextButton, @NonNull ImageView playPauseButton,
      @NonNull ImageView previousButton, @NonNull ImageView shareButton,
      @NonNull TextView songCurrentDurationLabel, @NonNull SeekBar songProgressBar,
      @NonNull TextView songTotalDurationLabel, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.deleteButton = deleteButton;
    this.icon = icon;
    this.layout = layout;
    this.mainBanner = mainBanner;
    this.nextButton = nextButton;
    this.playPauseButton = playPauseButton;
    this.previousButton = previousButton;
    this.shareButton = shareButton;
    this.songCurrentDurationLabel = songCurrentDurationLabel;
    this.songProgressBar = songProgressBar;
    this.songTotalDurationLabel = songTotalDurationLabel;
    this.title = title;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreview1Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without parent-derived layout params and left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreview1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root; attaching is
    // done separately below, so this call returns the layout root, never the parent.
    View root = inflater.inflate(R.layout.activity_preview1, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreview1Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Each failed lookup uses break to jump past the constructor call to the error code after the
    // block. Since id is assigned before every findViewById, it holds the ID of the view that came
    // back null. IDs are checked in alphabetical order of their names, so with both delete and
    // title missing, delete is the one reported.
    missingId: {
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

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layout5;
      ConstraintLayout layout5 = rootView.findViewById(id);
      if (layout5 == null) {
        break missingId;
      }

      id = R.id.mainbanner;
      View mainbanner = rootView.findViewById(id);
      if (mainbanner == null) {
        break missingId;
      }
      // Runs only after the banner view was found, so MainBannerBinding.bind does not receive null
      // from here.
      MainBannerBinding mainBanner = MainBannerBinding.bind(mainbanner);

      id = R.id.next;
      ImageView nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.play_pause;
      ImageView playPauseButton = rootView.findViewById(id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.previous;
      ImageView previousButton = rootView.findViewById(id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.songCurrentDurationLabel;
      TextView songCurrentDurationLabel = rootView.findViewById(id);
      if (songCurrentDurationLabel == null) {
        break missingId;
      }

      id = R.id.songProgressBar;
      SeekBar songProgressBar = rootView.findViewById(id);
      if (songProgressBar == null) {
        break missingId;
      }

      id = R.id.songTotalDurationLabel;
      TextView songTotalDurationLabel = rootView.findViewById(id);
      if (songTotalDurationLabel == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded.
      return new ActivityPreview1Binding((RelativeLayout) rootView, backButton, deleteButton, icon,
          layout, layout5, mainBanner, nextButton, playPauseButton, previousButton, shareButton,
          songCurrentDurationLabel, songProgressBar, songTotalDurationLabel, title);
    }
    // getResourceName gives the full package:type/entry name; a missing delete view, for example,
    // produces a message ending in :id/delete after the package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
