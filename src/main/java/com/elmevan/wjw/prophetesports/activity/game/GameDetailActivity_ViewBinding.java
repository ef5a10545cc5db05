/*
 * Wires GameDetailActivity to its layout. Each view is looked up by id in source, checked against
 * the field's declared type and stored on the target. Eight of the views also get a debounced
 * click listener that forwards the clicked view to target.onViewClicked. Those clickable views are
 * kept in private fields as well, because unbind must still reach them to detach their listeners
 * after it has nulled the target's fields. The constructor and unbind are meant for the UI thread,
 * and unbind works only once.
 */
package com.elmevan.wjw.prophetesports.activity.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmevan.wjw.prophetesports.R;

/**
 * ButterKnife binding for GameDetailActivity: looks up its views and sends clicks on back,
 * right_img, right_text, guess, support, win, douyu and huya to onViewClicked. unbind undoes it.
 */
public class GameDetailActivity_ViewBinding<T extends GameDetailActivity> implements Unbinder {
  /**
   * The activity being bound. It becomes null after unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Clickable views are stored here as well as on the target, so unbind can still clear their
   * listeners after it sets the target's fields to null.
   */
  private View backView;

  private View rightImgView;

  private View rightTextView;

  private View supportView;

  private View winView;

  private View guessView;

  private View douyuView;

  private View huyaView;

  @UiThread
  public GameDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used for views that need both a field and a
    // listener. findRequiredViewAsType does the lookup and the type check in one call for fields
    // without a listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", Button.class);
    backView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its posted
    // re-enable, so a fast double tap reaches onViewClicked once. onViewClicked receives the view
    // and tells the cases apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_img, "field 'rightImg' and method 'onViewClicked'");
    target.rightImg = Utils.castView(view, R.id.right_img, "field 'rightImg'", ImageView.class);
    rightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dTime = Utils.findRequiredViewAsType(source, R.id.d_time, "field 'dTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onViewClicked'");
    // rightText is bound as an ImageView here, so the layout's right_text view has to be an
    // ImageView or castView throws.
    target.rightText = Utils.castView(view, R.id.right_text, "field 'rightText'", ImageView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", LinearLayout.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.name1 = Utils.findRequiredViewAsType(source, R.id.name1, "field 'name1'", TextView.class);
    target.vs = Utils.findRequiredViewAsType(source, R.id.vs, "field 'vs'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    target.name2 = Utils.findRequiredViewAsType(source, R.id.name2, "field 'name2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.support, "field 'support' and method 'onViewClicked'");
    target.support = Utils.castView(view, R.id.support, "field 'support'", TextView.class);
    supportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.win, "field 'win' and method 'onViewClicked'");
    target.win = Utils.castView(view, R.id.win, "field 'win'", TextView.class);
    winView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llGuess = Utils.findRequiredViewAsType(source, R.id.ll_guess, "field 'llGuess'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.guess, "field 'guess' and method 'onViewClicked'");
    target.guess = Utils.castView(view, R.id.guess, "field 'guess'", TextView.class);
    guessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPrepare = Utils.findRequiredViewAsType(source, R.id.ll_prepare, "field 'llPrepare'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.douyu, "field 'douyu' and method 'onViewClicked'");
    target.douyu = Utils.castView(view, R.id.douyu, "field 'douyu'", LinearLayout.class);
    douyuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.huya, "field 'huya' and method 'onViewClicked'");
    target.huya = Utils.castView(view, R.id.huya, "field 'huya'", LinearLayout.class);
    huyaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The fields from here on are display-only and get no listener.
    target.playing = Utils.findRequiredViewAsType(source, R.id.playing, "field 'playing'", LinearLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's view fields lets the views be collected once the activity drops the
    // binding.
    target.back = null;
    target.title = null;
    target.rightImg = null;
    target.dTime = null;
    target.rightText = null;
    target.right = null;
    target.image1 = null;
    target.name1 = null;
    target.vs = null;
    target.status = null;
    target.image2 = null;
    target.name2 = null;
    target.support = null;
    target.win = null;
    target.llGuess = null;
    target.guess = null;
    target.llPrepare = null;
    target.douyu = null;
    target.huya = null;
    target.playing = null;
    target.noData = null;
    target.recyclerview = null;

    // Listeners are removed before the stored views are dropped, so a view that outlives the
    // binding no longer calls into the activity.
    backView.setOnClickListener(null);
    backView = null;
    rightImgView.setOnClickListener(null);
    rightImgView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    supportView.setOnClickListener(null);
    supportView = null;
    winView.setOnClickListener(null);
    winView = null;
    guessView.setOnClickListener(null);
    guessView = null;
    douyuView.setOnClickListener(null);
    douyuView = null;
    huyaView.setOnClickListener(null);
    huyaView = null;

    // This is cleared last, and it marks the binding as unbound for the check above.
    this.target = null;
  }
}
