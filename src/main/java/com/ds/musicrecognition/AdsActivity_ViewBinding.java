/*
 * Connects AdsActivity's fields and click handlers to the views of its layout and disconnects them
 * again. The constructor looks up each view by id, fills the activity's fields and attaches
 * listeners: four views call goToPlayStore and the close view calls onClickClose. The view
 * references kept here exist so that unbind can remove those listeners later, and unbind may run
 * only once per instance.
 */
package com.ds.musicrecognition;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AdsActivity_ViewBinding implements Unbinder {
  private AdsActivity target;

  private View ivIconView;

  private View ivDownloadView;

  private View tvInstallView;

  private View ivPlayStoreView;

  private View ivCloseView;

  @UiThread
  public AdsActivity_ViewBinding(AdsActivity target) {
    // With only the activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdsActivity_ViewBinding(final AdsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.ivBanner, "field 'ivBanner'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivIcon, "field 'ivIcon' and method 'goToPlayStore'");
    target.ivIcon = Utils.castView(view, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    ivIconView = view;
    // The debouncing listener drops clicks that follow the first in quick succession, so a fast
    // double tap starts goToPlayStore once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToPlayStore();
      }
    });
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", TextView.class);
    target.tvAppDescription = Utils.findRequiredViewAsType(source, R.id.tvAppDescription, "field 'tvAppDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivDownload, "field 'ivDownload' and method 'goToPlayStore'");
    target.ivDownload = Utils.castView(view, R.id.ivDownload, "field 'ivDownload'", ImageView.class);
    ivDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToPlayStore();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvInstall, "field 'tvInstall' and method 'goToPlayStore'");
    target.tvInstall = Utils.castView(view, R.id.tvInstall, "field 'tvInstall'", TextView.class);
    tvInstallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToPlayStore();
      }
    });
    // The store image and close image have no field in the activity, so only a listener is
    // attached and the view is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.ivPlayStore, "method 'goToPlayStore'");
    ivPlayStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToPlayStore();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClickClose'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdsActivity target = this.target;
    // A second unbind finds target already null and fails here instead of clearing the listeners
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBanner = null;
    target.ivIcon = null;
    target.tvAppName = null;
    target.tvAppDescription = null;
    target.ivDownload = null;
    target.tvInstall = null;

    ivIconView.setOnClickListener(null);
    ivIconView = null;
    ivDownloadView.setOnClickListener(null);
    ivDownloadView = null;
    tvInstallView.setOnClickListener(null);
    tvInstallView = null;
    ivPlayStoreView.setOnClickListener(null);
    ivPlayStoreView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
