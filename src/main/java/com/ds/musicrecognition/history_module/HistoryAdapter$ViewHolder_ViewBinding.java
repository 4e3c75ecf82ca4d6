/*
 * Connects each view field of a history row holder to its view in the inflated row, and later
 * clears those fields again. The constructor looks up every view by id and expected type. unbind
 * nulls the same fields. Because unbind clears target first, it can run only once per binding.
 */
package com.ds.musicrecognition.history_module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ds.musicrecognition.R;

public class HistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being bound; it becomes null after unbind, which is how a second unbind
   * call is detected.
   */
  private HistoryAdapter.ViewHolder target;

  @UiThread
  public HistoryAdapter$ViewHolder_ViewBinding(HistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view has a different
    // type; the quoted field name describes the field in that failure.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvArtist = Utils.findRequiredViewAsType(source, R.id.tvArtist, "field 'tvArtist'", TextView.class);
    target.tvAlbum = Utils.findRequiredViewAsType(source, R.id.tvAlbum, "field 'tvAlbum'", TextView.class);
    target.tvGenres = Utils.findRequiredViewAsType(source, R.id.tvGenres, "field 'tvGenres'", TextView.class);
    target.tvReleaseDate = Utils.findRequiredViewAsType(source, R.id.tvReleaseDate, "field 'tvReleaseDate'", TextView.class);
    target.ivYoutubeImage = Utils.findRequiredViewAsType(source, R.id.ivYoutubeImage, "field 'ivYoutubeImage'", ImageView.class);
    target.chkDelete = Utils.findRequiredViewAsType(source, R.id.chkDelete, "field 'chkDelete'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so that any later call fails on the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvArtist = null;
    target.tvAlbum = null;
    target.tvGenres = null;
    target.tvReleaseDate = null;
    target.ivYoutubeImage = null;
    target.chkDelete = null;
  }
}
