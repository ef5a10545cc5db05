/*
 * Shows four tab pages in one FrameLayout, switched by a group of radio buttons along the bottom.
 * Each button click goes through onViewClicked to replaceFragment. That method opens a transaction
 * and hides every page found by tag. It then reuses the page already registered under the chosen
 * tag, or adds a new one, shows it and checks the matching button. Pages are added once and
 * afterwards only hidden and shown, so each keeps its state while another tab is up. The fourth
 * tab checks for a stored token first.
 */
package com.elmevan.wjw.prophetesports;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.elmevan.wjw.prophetesports.activity.user.LoginActivity;
import com.elmevan.wjw.prophetesports.base.BaseActivity;
import com.elmevan.wjw.prophetesports.fragment.MyFragment;
import com.elmevan.wjw.prophetesports.fragment.game.GameFragment;
import com.elmevan.wjw.prophetesports.fragment.news.NewsFragment;
import com.elmevan.wjw.prophetesports.fragment.vedio.VedioFragment;
import com.elmevan.wjw.prophetesports.utils.ActivityUtil;
import com.elmevan.wjw.prophetesports.utils.PreUtil;

public class Main1Activity extends BaseActivity {

    /**
     * These are the four values replaceFragment accepts. Any other value matches no case, so the
     * transaction hides all pages and shows none.
     */
    public static final int MAIN1 = 0;
    public static final int MAIN2 = 1;
    public static final int MAIN3 = 2;
    public static final int MAIN4 = 3;
    @BindView(R.id.framelayout)
    FrameLayout framelayout;
    @BindView(R.id.index1)
    RadioButton index1;
    @BindView(R.id.index2)
    RadioButton index2;
    @BindView(R.id.index3)
    RadioButton index3;
    @BindView(R.id.index4)
    RadioButton index4;
    @BindView(R.id.buttom)
    RadioGroup buttom;
    @BindView(R.id.main_activity)
    RelativeLayout mainActivity;
    @BindView(R.id.line)
    View line;


    /**
     * Holds only the latest transaction. Each replaceFragment call starts a new one, because a
     * committed transaction cannot be used again.
     */
    private FragmentTransaction ft;

    /**
     * Each field is set on the first visit to its tab, either to a new page or to the one the
     * fragment manager found by tag, and stays null for tabs never opened.
     */
    private NewsFragment newsFragment;
    private VedioFragment vedioFragment;
    private MyFragment myFragment;
    private GameFragment gameFragment;


    @Override
    protected void loadViewLayout() {
        // The translucent status flag exists from API 19 (KitKat), so older versions keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_main1);
    }

    @Override
    protected void getIntentValue() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void initView() {
        // Opens on the first tab and checks index1 to match.
        replaceFragment(MAIN1);
    }

    @OnClick({R.id.index1, R.id.index2, R.id.index3, R.id.index4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.index1:
                replaceFragment(MAIN1);
                break;
            case R.id.index2:
                replaceFragment(MAIN2);
                break;
            case R.id.index3:
              replaceFragment(MAIN3);
                break;
            case R.id.index4:
                // A missing or empty stored token counts as logged out, which starts the login
                // screen and shows a not-logged-in toast. Execution then still reaches
                // replaceFragment(MAIN4), so the fourth page is shown behind the login screen.
                if (PreUtil.getString(this, Constant.TOKEN, "").equals("")) {
                    LoginActivity.intentInstance(this);
                    ActivityUtil.showToast(this,"未登录，请先登录",1000);
                }
                replaceFragment(MAIN4);
                break;
        }
    }

    public void replaceFragment(int index) {
        // hideAllFg runs before the switch so that only the page shown below is left visible when
        // the transaction commits.
        ft = getSupportFragmentManager().beginTransaction();
        hideAllFg(ft);
        Fragment fragment;
        switch (index) {
            case MAIN1:
                // Looking the page up by tag, not through newsFragment, lets a page the manager
                // restored after re-creation be reused. Otherwise a second copy would be added to
                // the same container.
                fragment = getSupportFragmentManager().findFragmentByTag("news");
                if (null == fragment) {
                    newsFragment = new NewsFragment();
                    ft.add(R.id.framelayout, newsFragment, "news");
                } else {
                    newsFragment = (NewsFragment) fragment;
                }
                // show runs in both branches, so a newly added page and a previously hidden page
                // both become visible.
                ft.show(newsFragment);
                // Null checks cover calls made while views are not bound. setChecked keeps the
                // radio group in step when the switch comes from code, as in initView.
                if (index1 != null) {
                    index1.setChecked(true);
                }
                break;
            case MAIN2:
                fragment = getSupportFragmentManager().findFragmentByTag("video");
                if (null == fragment) {
                    vedioFragment = new VedioFragment();
                    ft.add(R.id.framelayout, vedioFragment, "video");
                } else {
                    vedioFragment = (VedioFragment) fragment;
                }
                ft.show(vedioFragment);
                if (index2 != null) {
                    index2.setChecked(true);
                }
                break;
            case MAIN3:
                fragment = getSupportFragmentManager().findFragmentByTag("game");
                if (null == fragment) {
                    gameFragment = new GameFragment();
                    ft.add(R.id.framelayout, gameFragment, "game");
                } else {
                    gameFragment = (GameFragment) fragment;
                }
                ft.show(gameFragment);
                if (index3 != null) {
                    index3.setChecked(true);
                }
                break;
            case MAIN4:
                fragment = getSupportFragmentManager().findFragmentByTag("my");
                if (null == fragment) {
                    myFragment = new MyFragment();
                    ft.add(R.id.framelayout, myFragment, "my");
                } else {
                    myFragment = (MyFragment) fragment;
                }
                ft.show(myFragment);
                if (index4 != null) {
                    index4.setChecked(true);
                }
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, but the change can then be lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Hides each page found by its tag; tabs never opened have none. After a re-creation the
     * fragment manager brings the old pages back while the fields are still empty.
     */
    public void hideAllFg(FragmentTransaction ft) {
        for (String tag : new String[]{"news", "video", "game", "my"}) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                ft.hide(fragment);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
