/*
 * Connects a MyFragment instance to the views of its inflated layout and later disconnects them.
 * The constructor looks up each required view by resource id under a given root, checks its type,
 * and stores it in a field of the fragment. It also gives 17 of those views a click listener that
 * forwards every click to the fragment's single onViewClicked method. The binding keeps its own
 * references to those 17 views so that unbind can remove their listeners and clear the fragment's
 * fields. After that it is left unusable.
 */
package com.elmevan.wjw.prophetesports.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmevan.wjw.prophetesports.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets the same binding serve MyFragment or any subclass of it, since the
 * constructor only touches fields and the click method declared on MyFragment.
 */
public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
    /**
     * Stays set from construction until unbind finishes; a null value is how unbind detects that
     * the bindings were already cleared.
     */
    protected T target;

    /**
     * Each of these fields holds the same view object that was stored on the target, typed as
     * plain View, so unbind can still detach its click listener after the target's fields have
     * been nulled.
     */
    private View imgHeadView;
    private View tvNameView;
    private View tvLeveView;
    private View tvLoginRegisterView;
    private View tvSignView;
    private View llCommentView;
    private View llFansView;
    private View llFollowView;
    private View llMoneyView;
    private View mySubView;
    private View myChangeView;
    private View myCollectView;
    private View myWattleView;
    private View myGuessView;
    private View myMessageView;
    private View myInviteView;
    private View mySettingView;

    /**
     * Must run on the UI thread with source being the root of the fragment's inflated layout;
     * every lookup below is required, so a layout lacking any listed id stops construction with an
     * exception instead of leaving a null field.
     */
    @UiThread
    public MyFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string is only used to build the error message if the id is absent from
        // source, naming both the field and the click method that depend on it.
        view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onViewClicked'");
        // castView checks that the found view is a CircleImageView and throws with the field
        // description if it is not, so a layout change that swaps the widget type fails here
        // rather than at first use.
        target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", CircleImageView.class);
        imgHeadView = view;
        // The debouncing listener drops a click that arrives while an earlier click from any such
        // listener is still being handled, so a rapid double tap triggers onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All 17 listeners call this same method with the clicked view, so the fragment
                // must tell the rows apart by the view itself, for example by its id.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
        target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
        tvNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_leve, "field 'tvLeve' and method 'onViewClicked'");
        target.tvLeve = Utils.castView(view, R.id.tv_leve, "field 'tvLeve'", TextView.class);
        tvLeveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_register, "field 'tvLoginRegister' and method 'onViewClicked'");
        target.tvLoginRegister = Utils.castView(view, R.id.tv_login_register, "field 'tvLoginRegister'", TextView.class);
        tvLoginRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onViewClicked'");
        target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
        tvSignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views that only display data are fetched and type-checked in one call and get no
        // listener, so no View field is kept for them and unbind only nulls the target field.
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        // The counter text above is shown inside this layout, and the layout rather than the text
        // receives the click, so tapping anywhere in the row reaches onViewClicked.
        view = Utils.findRequiredView(source, R.id.ll_comment, "field 'llComment' and method 'onViewClicked'");
        target.llComment = Utils.castView(view, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
        llCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Same pattern as the comment row: a display-only TextView followed by its clickable
        // LinearLayout container.
        target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_fans, "field 'llFans' and method 'onViewClicked'");
        target.llFans = Utils.castView(view, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
        llFansView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Same text-plus-container pair again; the order of lookups does not matter, because each
        // call searches the whole source tree independently.
        target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_follow, "field 'llFollow' and method 'onViewClicked'");
        target.llFollow = Utils.castView(view, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
        llFollowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Last of the four text-plus-container pairs; the container is again the click target.
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_money, "field 'llMoney' and method 'onViewClicked'");
        target.llMoney = Utils.castView(view, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
        llMoneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // From here to mySetting each row is a single clickable TextView, bound and wired exactly
        // like tvName.
        view = Utils.findRequiredView(source, R.id.my_sub, "field 'mySub' and method 'onViewClicked'");
        target.mySub = Utils.castView(view, R.id.my_sub, "field 'mySub'", TextView.class);
        mySubView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_change, "field 'myChange' and method 'onViewClicked'");
        target.myChange = Utils.castView(view, R.id.my_change, "field 'myChange'", TextView.class);
        myChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_collect, "field 'myCollect' and method 'onViewClicked'");
        target.myCollect = Utils.castView(view, R.id.my_collect, "field 'myCollect'", TextView.class);
        myCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_wattle, "field 'myWattle' and method 'onViewClicked'");
        target.myWattle = Utils.castView(view, R.id.my_wattle, "field 'myWattle'", TextView.class);
        myWattleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_guess, "field 'myGuess' and method 'onViewClicked'");
        target.myGuess = Utils.castView(view, R.id.my_guess, "field 'myGuess'", TextView.class);
        myGuessView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_message, "field 'myMessage' and method 'onViewClicked'");
        target.myMessage = Utils.castView(view, R.id.my_message, "field 'myMessage'", TextView.class);
        myMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_invite, "field 'myInvite' and method 'onViewClicked'");
        target.myInvite = Utils.castView(view, R.id.my_invite, "field 'myInvite'", TextView.class);
        myInviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_setting, "field 'mySetting' and method 'onViewClicked'");
        target.mySetting = Utils.castView(view, R.id.my_setting, "field 'mySetting'", TextView.class);
        mySettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Bound last and without a listener, so unbind nulls it on the target but has no listener
        // to remove.
        target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    }

    /**
     * Subclasses that override this must call it, as the CallSuper annotation requires; it may be
     * called only once per binding.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local first because the field itself is cleared only at the very
        // end of this method.
        T target = this.target;
        // A second call finds the field already null and throws here, before touching any view
        // field that would then be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears all 22 view fields on the fragment, both clickable and display-only, so the
        // fragment no longer holds any view of the discarded layout.
        target.imgHead = null;
        target.tvName = null;
        target.tvLeve = null;
        target.tvLoginRegister = null;
        target.tvSign = null;
        target.tvComment = null;
        target.llComment = null;
        target.tvFans = null;
        target.llFans = null;
        target.tvFollow = null;
        target.llFollow = null;
        target.tvMoney = null;
        target.llMoney = null;
        target.mySub = null;
        target.myChange = null;
        target.myCollect = null;
        target.myWattle = null;
        target.myGuess = null;
        target.myMessage = null;
        target.myInvite = null;
        target.mySetting = null;
        target.llUser = null;

        // Each anonymous listener captured the target, so removing it stops the view from keeping
        // the fragment reachable; the field is then nulled so the binding does not keep the view
        // either.
        imgHeadView.setOnClickListener(null);
        imgHeadView = null;
        tvNameView.setOnClickListener(null);
        tvNameView = null;
        tvLeveView.setOnClickListener(null);
        tvLeveView = null;
        tvLoginRegisterView.setOnClickListener(null);
        tvLoginRegisterView = null;
        tvSignView.setOnClickListener(null);
        tvSignView = null;
        llCommentView.setOnClickListener(null);
        llCommentView = null;
        llFansView.setOnClickListener(null);
        llFansView = null;
        llFollowView.setOnClickListener(null);
        llFollowView = null;
        llMoneyView.setOnClickListener(null);
        llMoneyView = null;
        mySubView.setOnClickListener(null);
        mySubView = null;
        myChangeView.setOnClickListener(null);
        myChangeView = null;
        myCollectView.setOnClickListener(null);
        myCollectView = null;
        myWattleView.setOnClickListener(null);
        myWattleView = null;
        myGuessView.setOnClickListener(null);
        myGuessView = null;
        myMessageView.setOnClickListener(null);
        myMessageView = null;
        myInviteView.setOnClickListener(null);
        myInviteView = null;
        mySettingView.setOnClickListener(null);
        mySettingView = null;

        // Marks the binding as cleared; this is what makes any later unbind call fail at the null
        // check above.
        this.target = null;
    }
}
