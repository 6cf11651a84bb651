/*
 * View binding for the activity_splash_hot layout: a LinearLayout root with an adContainer
 * FrameLayout, an info ScrollView and a log TextView, all required. inflate inflates the layout
 * unattached, optionally adds the view to the parent, then hands the root to bind. bind looks the
 * three children up in turn and builds the binding only when every one is found.
 */
package com.leaf.fli.uni_ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.leaf.fli.uni_ad.R;

public final class ActivitySplashHotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ScrollView info;

  @NonNull
  public final TextView log;

  private ActivitySplashHotBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull ScrollView info, @NonNull TextView log) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.info = info;
    this.log = log;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false so bind receives the layout root; a true
    // flag then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_splash_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashHotBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each lookup, so after a break it holds the first missing child, e.g.
    // a layout lacking only log makes the message name the log resource.
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.info;
      ScrollView info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.log;
      TextView log = rootView.findViewById(id);
      if (log == null) {
        break missingId;
      }

      // The cast requires rootView to be this layout's LinearLayout root.
      return new ActivitySplashHotBinding((LinearLayout) rootView, adContainer, info, log);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
