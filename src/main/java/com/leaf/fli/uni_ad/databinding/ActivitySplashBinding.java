/*
 * View binding for the activity_splash layout, holding its LinearLayout root and the required
 * ll_splash_container child. inflate inflates the layout unattached, optionally adds it to a
 * parent, and passes the root to bind. bind finds the child or throws a NullPointerException
 * naming its resource.
 */
package com.leaf.fli.uni_ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.leaf.fli.uni_ad.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSplashContainer;

  private ActivitySplashBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSplashContainer) {
    this.rootView = rootView;
    this.llSplashContainer = llSplashContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to inflate, so the returned view is the layout root and not
    // the parent. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out to the error path below, which turns the id into its resource
    // name for the message.
    missingId: {
      id = R.id.ll_splash_container;
      LinearLayout llSplashContainer = rootView.findViewById(id);
      if (llSplashContainer == null) {
        break missingId;
      }

      // The cast requires bind to be given the layout's root view, whose type is LinearLayout.
      return new ActivitySplashBinding((LinearLayout) rootView, llSplashContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
