/*
 * Connects one layout to code: the root LinearLayout and the TextView tvTextNpqrdm. Control flows
 * from either inflate overload into bind, or straight into bind for a view that already exists.
 * Construction is private, so each instance has passed bind's id lookup.
 */
package com.lansadex.baseproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansadex.baseproject.R;

public final class ComshenghaohjggcomShenghaoHjggZwdcro14ActivityHkczga0Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextNpqrdm;

  private ComshenghaohjggcomShenghaoHjggZwdcro14ActivityHkczga0Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvTextNpqrdm) {
    this.rootView = rootView;
    this.tvTextNpqrdm = tvTextNpqrdm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComshenghaohjggcomShenghaoHjggZwdcro14ActivityHkczga0Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience overload with no parent: the result keeps no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComshenghaohjggcomShenghaoHjggZwdcro14ActivityHkczga0Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate detached and add afterward so the method returns the layout root rather than the
    // parent; attachToParent true with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.comshenghaohjggcom_shenghao_hjgg_zwdcro14_activity_hkczga0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComshenghaohjggcomShenghaoHjggZwdcro14ActivityHkczga0Binding bind(
      @NonNull View rootView) {
    int id;
    // On a null lookup the break jumps past the return to the throw, with id naming the view that
    // was sought.
    missingId: {
      id = R.id.tv_text_npqrdm;
      TextView tvTextNpqrdm = ViewBindings.findChildViewById(rootView, id);
      if (tvTextNpqrdm == null) {
        break missingId;
      }

      return new ComshenghaohjggcomShenghaoHjggZwdcro14ActivityHkczga0Binding((LinearLayout) rootView,
          tvTextNpqrdm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
