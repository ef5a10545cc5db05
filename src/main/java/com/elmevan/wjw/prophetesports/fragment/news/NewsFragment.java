/*
 * Builds a tabbed pager of category pages and loads its tabs from the server. initData attaches an
 * empty ViewPagerAdapter to the pager, links the tab layout to it, shows a loading dialog and
 * posts the category request through xUtils. On status "1" the "assort" array is parsed into
 * Assort objects, each becomes one TypeFragment page titled with its name, and the tab views then
 * get click listeners. Any other status shows the server's "msg" as a toast. ButterKnife binds the
 * tab and pager fields in onCreateView and releases them in onDestroyView.
 */
package com.elmevan.wjw.prophetesports.fragment.news;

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

public class NewsFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.tab)
    XTabLayout tab;
    @BindView(R.id.viewpager)
    MyViewPager viewpager;


    private ViewPagerAdapter viewPagerAdapter;
    private List<Assort> list;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_news, null);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // The pages are nested fragments, so they use the child fragment manager and are owned by
        // this fragment rather than the activity.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(viewPagerAdapter);
        // Tabs are generated from the adapter's page titles, so at this point there are none; they
        // appear after notifyDataSetChanged in onSuccess.
        tab.setupWithViewPager(viewpager);


        showLoadingDialog("正在加载...");
        final RequestParams params = ConstantUtil.getassortParams();
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // The response can arrive after the view was destroyed and the ButterKnife fields
                // were unbound; returning here avoids touching them.
                if (getView() == null) {
                    return;
                }
                LogTools.e("游戏分类列表-结果", result.toString());
                switch (result.optString("status")) {
                    case "1":
                        list = JSON.parseArray(result.optJSONObject("result").optJSONArray("assort").toString(), Assort.class);
                        for (int i = 0; i < list.size(); i++) {
                            // Each category id is passed to its page, and its name becomes the tab
                            // title in the same position.
                            viewPagerAdapter.addFragment(TypeFragment.newInstance(list.get(i).getId()), list.get(i).getName());
                        }
                        // Makes the pager, and through setupWithViewPager the tab layout, rebuild
                        // with the pages just added.
                        viewPagerAdapter.notifyDataSetChanged();
                        viewpager.setCurrentItem(0);
                        // Keeps one page on each side of the current one alive, so neighbouring
                        // category pages are not recreated on every swipe.
                        viewpager.setOffscreenPageLimit(1);
                        // Must come after notifyDataSetChanged, because the tab views it hooks
                        // only exist once the tab layout has been rebuilt.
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
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error or cancel, so the dialog opened before the
                // request is closed in every outcome.
                dismissLoadingDialog();
                LogTools.e("分类列表-参数", params.toString());
            }
        });
    }

    /**
     * Called from onSuccess once the tabs exist: a tap on a category tab posts "切换".
     */
    private void initTabClick() {
        for (int i = 0; i < tab.getTabCount(); i++) {
            XTabLayout.Tab tabData = tab.getTabAt(i);
            // A null tab ends the whole method, so tabs after it get no listener.
            if (tabData == null) return;
            Class tabClass = tabData.getClass();
            try {
                // XTabLayout.Tab does not expose its view, so its private field "mView" is read by
                // reflection; if the field is missing, the exception is caught below and only that
                // tab is left without a listener.
                Field mTabViewField = tabClass.getDeclaredField("mView");
                mTabViewField.setAccessible(true);
                final View mView = (View) mTabViewField.get(tabData);
                if (mView == null) return;
                // The tab's index is stored on its view so the click handler can read which tab
                // was tapped.
                mView.setTag(i);
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = (int) mView.getTag();
                        EventBus.getDefault().post(new MessageEvent("切换"));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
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
        // Clears the bound view references so they are not held after the view is gone.
        unbinder.unbind();
    }

}
