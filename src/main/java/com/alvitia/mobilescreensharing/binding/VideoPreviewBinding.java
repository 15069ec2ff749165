package com.alvitia.mobilescreensharing.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvitia.mobilescreensharing.R;

public final class VideoPreviewBinding {
  /**
   * The top view of the layout, returned by getRoot; bind casts it, so the layout's root must be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView imgBackButton;

  @NonNull
  public final ImageView imgNext;

  @NonNull
  public final ImageView imgPlayVideo;

  @NonNull
  public final ImageView imgPrev;

  /**
   * Holds the nested binding built from the mainbanner view, not the view itself.
   */
  @NonNull
  public final MainBannerBinding mainbanner;

  @NonNull
  public final ConstraintLayout relActionBar;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView textViewVideoStart;

  @NonNull
  public final TextView textViewVideoTotalDuration;

  @NonNull
  public final SeekBar videoPlayerSeekBar;

  @NonNull
  public final VideoView videoView;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null.
   */
  private VideoPreviewBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout constraint, @NonNull ImageView delete,
      @NonNull ImageView imgBackButton, @NonNull ImageView imgNext,
      @NonNull ImageView imgPlayVideo, @NonNull ImageView imgPrev,
      @NonNull LinearLayout linVideoSeek, @NonNull LinearLayout linVideoSeekbar,
      @NonNull ConstraintLayout linear, @NonNull MainBannerBinding mainbanner,
      @NonNull ConstraintLayout relActionBar, @NonNull ImageView share,
      @NonNull TextView textViewTitle, @NonNull TextView textViewVideoStart,
      @NonNull TextView textViewVideoTotalDuration, @NonNull SeekBar videoPlayerSeekBar,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.constraint = constraint;
    this.delete = delete;
    this.imgBackButton = imgBackButton;
    this.imgNext = imgNext;
    this.imgPlayVideo = imgPlayVideo;
    this.imgPrev = imgPrev;
    this.mainbanner = mainbanner;
    this.relActionBar = relActionBar;
    this.share = share;
    this.textViewVideoStart = textViewVideoStart;
    this.textViewVideoTotalDuration = textViewVideoTotalDuration;
    this.videoPlayerSeekBar = videoPlayerSeekBar;
    this.videoView = videoView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false, so the returned
    // root is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root. The parent
    // only supplies layout params, and attaching is done by hand below so that bind receives that
    // root.
    View root = inflater.inflate(R.layout.activity_creation_video_preview, parent, false);
    // Passing attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the inflated activity_creation_video_preview root. It is cast to
   * RelativeLayout only after all lookups succeed, so a root of another type fails there with
   * ClassCastException.
   */
  @NonNull
  public static VideoPreviewBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      // id is set before each lookup, so on a break it still holds the id that failed; for
      // example, if share is absent, id is R.id.share when the block is left.
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.constraint;
      ConstraintLayout constraint = rootView.findViewById(id);
      if (constraint == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.imgBackButton;
      ImageView imgBackButton = rootView.findViewById(id);
      if (imgBackButton == null) {
        break missingId;
      }

      id = R.id.imgNext;
      ImageView imgNext = rootView.findViewById(id);
      if (imgNext == null) {
        break missingId;
      }

      id = R.id.imgPlayVideo;
      ImageView imgPlayVideo = rootView.findViewById(id);
      if (imgPlayVideo == null) {
        break missingId;
      }

      id = R.id.imgPrev;
      ImageView imgPrev = rootView.findViewById(id);
      if (imgPrev == null) {
        break missingId;
      }

      // The two LinearLayout ids and linear are required as well, so bind fails if any of them is
      // missing from the layout.
      id = R.id.linVideoSeek;
      LinearLayout linVideoSeek = rootView.findViewById(id);
      if (linVideoSeek == null) {
        break missingId;
      }

      id = R.id.linVideoSeekbar;
      LinearLayout linVideoSeekbar = rootView.findViewById(id);
      if (linVideoSeekbar == null) {
        break missingId;
      }

      id = R.id.linear;
      ConstraintLayout linear = rootView.findViewById(id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.mainbanner;
      // Looked up as a plain View because only its presence is checked here; its children are
      // handled by the nested bind.
      View mainbanner = rootView.findViewById(id);
      if (mainbanner == null) {
        break missingId;
      }
      // Any exception thrown by this nested bind leaves this method directly, not through the
      // missing-id message below.
      MainBannerBinding binding_mainbanner = MainBannerBinding.bind(mainbanner);

      id = R.id.relActionBar;
      ConstraintLayout relActionBar = rootView.findViewById(id);
      if (relActionBar == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.textViewVideoStart;
      TextView textViewVideoStart = rootView.findViewById(id);
      if (textViewVideoStart == null) {
        break missingId;
      }

      id = R.id.textViewVideoTotalDuration;
      TextView textViewVideoTotalDuration = rootView.findViewById(id);
      if (textViewVideoTotalDuration == null) {
        break missingId;
      }

      id = R.id.videoPlayerSeekBar;
      SeekBar videoPlayerSeekBar = rootView.findViewById(id);
      if (videoPlayerSeekBar == null) {
        break missingId;
      }

      // The field videoView is bound from the id video_view; the names differ, so search the
      // layout for video_view.
      id = R.id.video_view;
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view.
      return new VideoPreviewBinding((RelativeLayout) rootView, cardView, constraint, delete,
          imgBackButton, imgNext, imgPlayVideo, imgPrev, linVideoSeek, linVideoSeekbar, linear,
          binding_mainbanner, relActionBar, share, textViewTitle, textViewVideoStart,
          textViewVideoTotalDuration, videoPlayerSeekBar, videoView);
    }
    // Turns the numeric id into its resource name for the message; getResourceName throws
    // Resources.NotFoundException for an id the resources don't know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
