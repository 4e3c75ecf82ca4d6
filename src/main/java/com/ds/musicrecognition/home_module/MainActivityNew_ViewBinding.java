/*
 * Connects MainActivityNew's annotated fields and click methods to views in its window. The
 * constructor looks up each view by id and fails with an exception naming the field or method if a
 * required view is missing. Three views get DebouncingOnClickListener handlers that call the
 * activity's methods and ignore rapid repeat clicks. unbind clears the fields and listeners, and a
 * second call throws.
 */
package com.ds.musicrecognition.home_module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ds.musicrecognition.R;
import com.ds.musicrecognition.utils.CustomViewPager;

public class MainActivityNew_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses a null value to detect a repeated call.
   */
  private MainActivityNew target;

  /**
   * These click views are kept only so that unbind can remove their listeners.
   */
  private View ivPlayView;
  private View ivSearchVideoView;
  private View ivStartRecognizeSongView;

  @UiThread
  public MainActivityNew_ViewBinding(MainActivityNew target) {
    // The window's decor view is the root for every lookup, so any id in the inflated layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivityNew_ViewBinding(final MainActivityNew target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolBarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolBarTitle, "field 'tvToolBarTitle'", TextView.class);
    target.rlSearchLayout = Utils.findRequiredViewAsType(source, R.id.rlSearchLayout, "field 'rlSearchLayout'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'tvResult'", TextView.class);
    // ivPlay is both a bound field and a click target: it is found once, cast to ImageView, and
    // then given its listener.
    view = Utils.findRequiredView(source, R.id.ivPlay, "field 'ivPlay' and method 'gotoYoutubeVideo'");
    target.ivPlay = Utils.castView(view, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoYoutubeVideo();
      }
    });
    target.resultScrollView = Utils.findRequiredViewAsType(source, R.id.resultScrollView, "field 'resultScrollView'", ScrollView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", CustomViewPager.class);
    // ivSearchVideo and ivStartRecognizeSong have no fields; they are looked up only to attach
    // listeners.
    view = Utils.findRequiredView(source, R.id.ivSearchVideo, "method 'searchVideo'");
    ivSearchVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivStartRecognizeSong, "method 'searching'");
    ivStartRecognizeSongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searching();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivityNew target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvToolBarTitle = null;
    target.rlSearchLayout = null;
    target.etSearch = null;
    target.tvMessage = null;
    target.tvResult = null;
    target.ivPlay = null;
    target.resultScrollView = null;
    target.mViewPager = null;

    // Removing the listeners breaks the views' links to the activity through the click callbacks.
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    ivSearchVideoView.setOnClickListener(null);
    ivSearchVideoView = null;
    ivStartRecognizeSongView.setOnClickListener(null);
    ivStartRecognizeSongView = null;
  }
}
