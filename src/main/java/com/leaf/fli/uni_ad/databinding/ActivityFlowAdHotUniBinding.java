/*
 * View binding for the activity_flow_ad_hot_uni layout, holding its FrameLayout root and the
 * required vg_content child. Both inflate overloads inflate the layout and pass the root to bind,
 * which looks the child up and throws a NullPointerException if it is absent.
 */
package com.leaf.fli.uni_ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.leaf.fli.uni_ad.R;

public final class ActivityFlowAdHotUniBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout vgContent;

  private ActivityFlowAdHotUniBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout vgContent) {
    this.rootView = rootView;
    this.vgContent = vgContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlowAdHotUniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlowAdHotUniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so bind always gets the layout's own root. Attachment is
    // done by addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_flow_ad_hot_uni, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlowAdHotUniBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Breaking out of this labeled block reaches the shared error path, whose message names the
    // resource of the id last tried.
    missingId: {
      id = R.id.vg_content;
      FrameLayout vgContent = rootView.findViewById(id);
      if (vgContent == null) {
        break missingId;
      }

      // The cast requires rootView to be this layout's FrameLayout root.
      return new ActivityFlowAdHotUniBinding((FrameLayout) rootView, vgContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
