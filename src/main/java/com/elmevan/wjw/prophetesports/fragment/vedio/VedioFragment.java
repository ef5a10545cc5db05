/*
 * Builds a video section with one tab per game category, each backed by a VedioTypeFragment.
 * initData wires a paging adapter to the pager and tab bar. It then posts a category request and
 * adds one page per category when the result comes back. After the request is sent, it walks the
 * tabs that exist at that moment and attaches click handlers through reflection that post a
 * MessageEvent on EventBus.
 */
package com.elmevan.wjw.prophetesports.fragment.vedio;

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

public class VedioFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.tab)
    XTabLayout tab;
    @BindView(R.id.viewpager)
    MyViewPager viewpager;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Categories parsed from the last successful response. Each entry supplies the id and title of
     * one page.
     */
    private List<Assort> list;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_vedio, null);
    }

    @Override
    protected void initData() {
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(viewPagerAdapter);
        // Linking the tab bar to the pager means titles added to the adapter later show up as
        // tabs.
        tab.setupWithViewPager(viewpager);
        showLoadingDialog("正在加载...");
        // x.http().post is asynchronous, so the code after this call runs before any callback.
        RequestParams params = ConstantUtil.getassortParams();
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // The response is ignored if the view has already been destroyed and the bound
                // fields are null.
                if (getView() == null) {
                    return;
                }
                LogTools.e("游戏分类列表-结果", response.toString());

                switch (response.optString("status")) {
                    case "1":
                        JSONObject result = response.optJSONObject("result");
                        list = JSON.parseArray(result.optJSONArray("assort").toString(), Assort.class);
                        for (int i = 0; i < list.size(); i++) {
                            // Each category's id is passed to the child page's factory, and its
                            // name becomes the tab title.
                            viewPagerAdapter.addFragment(VedioTypeFragment.newInstance(list.get(i).getId()), list.get(i).getName());
                        }
                        viewPagerAdapter.notifyDataSetChanged();
                        viewpager.setCurrentItem(0);
                        // Keeps one page on each side of the current page in memory.
                        viewpager.setOffscreenPageLimit(1);
                        break;
                    default:
                        // Any status other than "1" only shows the server's "msg".
                        Toast.makeText(getActivity(), response.optString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors are only logged. The pager stays without pages.
                LogTools.e("错误", ex.getMessage() + "," + isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
                LogTools.e("分类列表-参数", params.toString());
            }
        });
        // Each tab's inner view is reached by reflection and tagged with its index, and its click
        // posts a "切换" MessageEvent.
        for (int i = 0; i < tab.getTabCount(); i++) {
            XTabLayout.Tab tabs = tab.getTabAt(i);
            // A null tab or view returns from initData, which ends the loop for all later tabs
            // too.
            if (tabs == null) return;
            try {
                // Reads XTabLayout.Tab's private "mView" field. If the lookup fails, the exception
                // is printed and the loop moves on to the next tab.
                Field tabView = tabs.getClass().getDeclaredField("mView");
                tabView.setAccessible(true);
                View view = (View) tabView.get(tabs);
                if (view == null) return;
                view.setTag(i);
                view.setOnClickListener(view1 -> {
                    int position = (int) view.getTag();     //这里的tag就是位置啊
                    // Subscribers receive a MessageEvent carrying "切换"; the position read from the
                    // tag is not included in the event.
                    EventBus.getDefault().post(new MessageEvent("切换"));
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
