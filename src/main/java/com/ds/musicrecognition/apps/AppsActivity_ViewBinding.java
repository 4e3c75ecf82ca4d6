/*
 * Fills AppsActivity's toolbar, title text and list fields from its layout and clears them again.
 * The one-argument constructor searches the window's decor view, and a missing id or wrong view
 * type makes the lookup throw. unbind sets the fields to null.
 */
package com.ds.musicrecognition.apps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ds.musicrecognition.R;

public class AppsActivity_ViewBinding implements Unbinder {
  private AppsActivity target;

  @UiThread
  public AppsActivity_ViewBinding(AppsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppsActivity_ViewBinding(AppsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolBarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolBarTitle, "field 'tvToolBarTitle'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppsActivity target = this.target;
    // A cleared target marks the binding as spent, which is why a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvToolBarTitle = null;
    target.recycler_view = null;
  }
}
