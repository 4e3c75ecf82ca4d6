/*
 * Fills a list row holder's icon and name fields from the row view and clears them on unbind. Each
 * lookup throws if the id is missing or has another type, and a second unbind throws because the
 * target is already cleared.
 */
package com.ds.musicrecognition.apps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ds.musicrecognition.R;

public class AppsListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AppsListAdapter.MyViewHolder target;

  @UiThread
  public AppsListAdapter$MyViewHolder_ViewBinding(AppsListAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.ivAppIcon, "field 'ivAppIcon'", ImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppsListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAppIcon = null;
    target.tvAppName = null;
  }
}
