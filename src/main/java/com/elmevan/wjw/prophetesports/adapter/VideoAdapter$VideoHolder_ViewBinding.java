/*
 * Connects a VideoHolder's view fields to the views inside its row layout and later clears them
 * again. The constructor runs first, with the holder and its row view. unbind then releases every
 * field the constructor set, and it may be called only once.
 */
package com.elmevan.wjw.prophetesports.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmevan.wjw.prophetesports.R;

public class VideoAdapter$VideoHolder_ViewBinding<T extends VideoAdapter.VideoHolder> implements Unbinder {
  /**
   * Holder whose fields are filled in. It is set to null by unbind, which is how a second unbind
   * is detected.
   */
  protected T target;

  @UiThread
  public VideoAdapter$VideoHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view with this id under source and casts it to the given class. A
    // missing id or a wrong type fails here, and the error carries the quoted field name.
    target.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", ImageView.class);
    target.ivAttention = Utils.findRequiredViewAsType(source, R.id.iv_attention, "field 'ivAttention'", ImageView.class);
    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tvMusicName'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvZan'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvFavor = Utils.findRequiredViewAsType(source, R.id.tv_favor, "field 'tvFavor'", TextView.class);
    target.tvComment1 = Utils.findRequiredViewAsType(source, R.id.tv_comment1, "field 'tvComment1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.thumb = null;
    target.ivAttention = null;
    target.tvMusicName = null;
    target.name = null;
    target.description = null;
    target.ivAvatar = null;
    target.tvZan = null;
    target.tvComment = null;
    target.tvFavor = null;
    target.tvComment1 = null;

    this.target = null;
  }
}
