/*
 * Fetches the list of game categories from the server and shows one tab and page for each of them.
 * initData sets up an empty adapter and links the tab strip to the pager. It then shows a loading
 * dialog and posts the request. On success it adds a GameTypeFragment per category, refreshes the
 * pager and attaches click listeners to the tab views. A tab click posts a "切换" MessageEvent on
 * the default EventBus, which each registered GameTypeFragment handles by jumping its inner pager
 * back to the first page. View fields are bound in onCreateView and released in onDestroyView.
 */
package com.elmevan.wjw.prophetesports.fragment.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.androidkun.xtablayout.XTabLayout;
import com.elmevan.wjw.prophetesports.ConstantUtil;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.adapter.ViewPagerAdapter;
import com.elmevan.wjw.prophetesports.base.BaseFragment;
import com.elmevan.wjw.prophetesports.beans.Assort;
import com.elmevan.wjw.prophetesports.event.MessageEvent;
import com.elmevan.wjw.prophetesports.utils.LogTools;
import com.elmevan.wjw.prophetesports.view.MyViewPager;

import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GameFragment extends BaseFragment {
    @BindView(R.id.tab)
    XTabLayout tab;
    @BindView(R.id.viewpager)
    MyViewPager viewpager;
    Unbinder unbinder;
    /**
     * Starts empty in initData and is filled only after the category request succeeds.
     */
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Holds the parsed categories; it stays null until a successful response arrives.
     */
    private List<Assort> list;

    public GameFragment() {
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_game, null);
    }

    @Override
    protected void initData() {
        // A child fragment manager is used because the pages are nested inside this fragment.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(viewPagerAdapter);
        // The tab strip is linked before any pages exist, so its tabs are rebuilt when
        // notifyDataSetChanged runs in onSuccess.
        tab.setupWithViewPager(viewpager);
        showLoadingDialog("正在加载...");
        final RequestParams params = ConstantUtil.getassortParams() ;
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // The response can arrive after the view has been destroyed and the bound fields
                // cleared, so the result is dropped in that case.
                if (getView() == null) { return; }
                LogTools.e("游戏分类列表-结果", result.toString());
                // Status is compared as a string: only "1" builds the pages, and any other value
                // shows the server's "msg" text.
                switch (result.optString("status")) {
                    case "1":
                        JSONObject jsonObject = result.optJSONObject("result");
                        // fastjson maps each object in result.assort to an Assort bean, so the
                        // list order sets the tab order.
                        list = JSON.parseArray(jsonObject.optJSONArray("assort").toString(), Assort.class);
                        for (int i = 0; i < list.size(); i++) {
                            // Each page gets the category id as its type and the mokuais list as
                            // its sub-tab titles, and the category name becomes the tab title.
                            viewPagerAdapter.addFragment(GameTypeFragment.newInstance(list.get(i).getId(),list.get(i).getMokuais()),
                                    list.get(i).getName());
                        }
                        viewPagerAdapter.notifyDataSetChanged();
                        viewpager.setCurrentItem(0);
                        viewpager.setOffscreenPageLimit(1);
                        // This must run after notifyDataSetChanged, because the tab views it reads
                        // exist only once the tabs have been rebuilt from the adapter.
                        initTabClick();
                        break;
                    default:
                        Toast.makeText(getActivity(), result.optString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogTools.e("错误", ex.getMessage() + "," + isOnCallback);
                Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                // The dialog is dismissed here rather than in onSuccess, because xUtils calls
                // onFinished after success, error and cancellation alike.
                dismissLoadingDialog();
                LogTools.e("分类列表-参数", params.toString());
            }
        });
    }

    /**
     * Called from onSuccess once the tabs exist: attaches click listeners to the tab views,
     * reached through reflection.
     */
    private void initTabClick() {
        for (int i = 0; i < tab.getTabCount(); i++) {
            XTabLayout.Tab tabss = tab.getTabAt(i);
            // A null tab or tab view returns from initTabClick entirely, so the tabs after it get no
            // listener.
            if (tabss == null) {
                return;
            }
            Class<?> c = tabss.getClass();
            Field field;
            try {
                // XTabLayout.Tab offers no public view accessor here, so its private mView field
                // is read through reflection; a failure is caught per tab and the loop continues.
                field = c.getDeclaredField("mView");
                field.setAccessible(true);
                View view = (View) field.get(tabss);
                if (view == null) {
                    return;
                }
                // The tag records the tab index, so a click can find its position without
                // capturing the loop variable.
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int mposition = (int) view.getTag();
                        // Each GameTypeFragment registered on the bus receives this event, not
                        // only the one behind the clicked tab.
                        EventBus.getDefault().post(new MessageEvent("切换"));
                    }
                });
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The binding runs on the view that BaseFragment inflates through initView, before
        // initData touches tab and viewpager.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, which is why the check in onSuccess is needed.
        unbinder.unbind();
    }
}
