/*
 * Connects HistoryActivity's annotated fields and handlers to views in its layout. The constructor
 * looks up each view by id, casts it to the field's type and assigns it. It also attaches
 * listeners that forward delete-button clicks and list item clicks to the activity. unbind
 * reverses this, nulling the fields and listeners so the views no longer reach the activity.
 */
package com.ds.musicrecognition.history_module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ds.musicrecognition.R;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  private View btnDeleteView;

  private View lvMusicHistoryView;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // Without an explicit source view, lookups search under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolBarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolBarTitle, "field 'tvToolBarTitle'", TextView.class);
    // The quoted description names the field and method that need this view and is used when
    // reporting a failed lookup.
    view = Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'onDeleteButtonClick'");
    target.btnDelete = Utils.castView(view, R.id.btnDelete, "field 'btnDelete'", Button.class);
    btnDeleteView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap runs onDeleteButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteButtonClick();
      }
    });
    target.mAutoCompleteTextView = Utils.findRequiredViewAsType(source, R.id.mAutoCompleteTextView, "field 'mAutoCompleteTextView'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.lvMusicHistory, "field 'lvMusicHistory' and method 'listViewOnItemClick'");
    target.lvMusicHistory = Utils.castView(view, R.id.lvMusicHistory, "field 'lvMusicHistory'", ListView.class);
    lvMusicHistoryView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the row position is forwarded; the clicked view and row id are dropped.
        target.listViewOnItemClick(p2);
      }
    });
    target.rlSearchLayout = Utils.findRequiredViewAsType(source, R.id.rlSearchLayout, "field 'rlSearchLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity target = this.target;
    // A second unbind throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvToolBarTitle = null;
    target.btnDelete = null;
    target.mAutoCompleteTextView = null;
    target.lvMusicHistory = null;
    target.rlSearchLayout = null;

    // Both listeners capture the activity, so removing them stops the views from holding it after
    // unbind.
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    ((AdapterView<?>) lvMusicHistoryView).setOnItemClickListener(null);
    lvMusicHistoryView = null;
  }
}
