/*
 * Loads one of the signed-in user's comment lists into a pull-to-refresh RecyclerView, chosen by
 * the "type" argument. Type "0" reads the article_comment array, "2" the videogame_comment array
 * and "3" the video_comment array, while "1" only closes the loading indicators. initData,
 * onRefresh, onLoadmore and a "video_comment" event all go through getMessage, which picks the
 * request by type. The shared page and isRefreshOrLoad fields tell each callback whether to
 * replace or append rows and which indicator to close. Tapping a row opens its screen, and tapping
 * its delete view asks for confirmation and posts a delete that removes the row when the server
 * answers status "1".
 */
package com.elmevan.wjw.prophetesports.fragment.comment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elmevan.wjw.prophetesports.Constant;
import com.elmevan.wjw.prophetesports.ConstantUtil;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.activity.news.NewsDetailActivity;
import com.elmevan.wjw.prophetesports.activity.vedios.VedioDetailActivity;
import com.elmevan.wjw.prophetesports.activity.vedios.VideoPlayActivity;
import com.elmevan.wjw.prophetesports.adapter.BaseAdapter;
import com.elmevan.wjw.prophetesports.adapter.MyRecyclerAdapter;
import com.elmevan.wjw.prophetesports.base.BaseFragment;
import com.elmevan.wjw.prophetesports.beans.MyComment;
import com.elmevan.wjw.prophetesports.beans.VideoComment;
import com.elmevan.wjw.prophetesports.beans.VideoGameComment;
import com.elmevan.wjw.prophetesports.event.MessageEvent;
import com.elmevan.wjw.prophetesports.utils.ActivityUtil;
import com.elmevan.wjw.prophetesports.utils.LogTools;
import com.elmevan.wjw.prophetesports.utils.PreUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * T only serves the unchecked casts of parsed pages into list; the rows themselves are whichever
 * bean class the chosen request parses, so one instance holds MyComment, VideoGameComment or
 * VideoComment items.
 */
public class CommentListFragment<T> extends BaseFragment implements BaseAdapter.RecyclerViewListener,OnRefreshLoadmoreListener, OnTabSelectListener {
    Unbinder unbinder;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Created only for types "0" to "3" in initData; every callback reads and changes the shown
     * rows through its getData().
     */
    private MyRecyclerAdapter adapter;
    private SegmentTabLayout tabLayout_4;
    /**
     * Set in onAttach and used for the layout manager, divider, adapter, toasts and token lookups
     * in the delete requests.
     */
    public Context context;
    /**
     * Starts empty and is handed to the adapter in initData; each successful page parse then
     * reassigns it to that page's items before they are added to the adapter's data.
     */
    List<T> list;
    private LinearLayoutManager linearLayoutManager;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    private View topView;
    @BindView(R.id.netScrollView)
    NestedScrollView netScrollView;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Page number sent with each list request, starting at 1. Load-more raises it before the
     * request and lowers it again when the device is offline or the request errors, so a failed
     * page 3 leaves page at 2 and the next load-more asks for 3 again.
     */
    private int page;
    /**
     * Copied from the arguments in initData; selects the adapter setup, the list request in
     * getMessage and the delete request after confirmation.
     */
    private String type = "";
    /**
     * Bundle key under which newInstance stores the type and initData reads it back.
     */
    private static String TYPE = "type";


    /**
     * Empty public constructor lets the framework recreate the fragment; newInstance is how the
     * type is supplied.
     */
    public CommentListFragment() {
    }

    /**
     * The type travels in the arguments bundle so it is restored when the fragment is recreated;
     * only "0" to "3" produce a list.
     */
    public static CommentListFragment newInstance(String type) {
        CommentListFragment fragment = new CommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent; onCreateView binds the annotated fields on the view the base
        // class returns.
        return inflater.inflate(R.layout.fragment_guess_item_list, null);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected void initListener() {
        // The guard skips registering again, since EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        // Requires the fragment to come from newInstance; without the argument type is null and
        // the switch below throws NullPointerException.
        type = getArguments().getString(TYPE);
        list = new ArrayList<>();
        refreshView.setOnRefreshLoadmoreListener(this);
        // Only types "0" to "3" get a layout manager, divider and adapter, all sharing the
        // item_my_comment row layout; other values leave the list empty and getMessage sends
        // nothing for them.
        switch (type) {
            case "0":
            case "1":
            case "2":
            case "3":
                recyclerview.setLayoutManager(new LinearLayoutManager(context));
                recyclerview.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
                adapter = new MyRecyclerAdapter(context, list, R.layout.item_my_comment);
                recyclerview.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
                break;
            default:
                break;
        }
        // First load runs page 1 in refresh mode, so the callback replaces the rows and closes the
        // refresh indicator.
        showLoadingDialog("加载中...");
        page = 1;
        isRefreshOrLoad = true;
        getMessage();
    }

    @Subscribe
    public void onEventMainThread(MessageEvent messageEvent) {
        boolean isCommentOk = false;
        // Only the "video_comment" message triggers a reload; other messages are ignored.
        switch (messageEvent.getMessage()) {
            case "video_comment":
                isCommentOk = true;
                break;
        }
        // The reload happens whatever this fragment's type is, restarting at page 1 with the
        // loading dialog shown.
        if (isCommentOk) {
            showLoadingDialog("加载中...");
            page = 1;
            isRefreshOrLoad = true;
            getMessage();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container,savedInstanceState);
        // unbinder is released in onDestroyView; until then the bound fields point at views in
        // this layout.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, which is why the list callbacks check getView()
        // before touching them.
        unbinder.unbind();
        // Pairs with the registration in initListener so no event reaches this fragment after its
        // view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        if (data instanceof MyComment) {
            if(view.getId()==R.id.tv_delete){
                showDialog(position,((MyComment) data).getId());
            }else {
                startActivity(new Intent(getActivity(), NewsDetailActivity.class).putExtra("artid", ((MyComment) data).getArticle_id()));
            }
        }else if(data instanceof VideoGameComment){
            if(view.getId()==R.id.tv_delete){
                showDialog(position,((VideoGameComment) data).getId());
            }else {
                startActivity(new Intent(getActivity(), VedioDetailActivity.class).putExtra("id", ((VideoGameComment) data).getV_id()));
            }
        }else if(data instanceof VideoComment){
            if(view.getId()==R.id.tv_delete){
                showDialog(position,((VideoComment) data).getId());
            }else {
                startActivity(new Intent(getActivity(), VideoPlayActivity.class).putExtra("v_id", ((VideoComment) data).getVideo_id()));
            }
        }
    }

    private void showDialog(final int position,final String id) {
        // Not cancelable, so only the two buttons close the dialog.
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setMessage("确定要删除吗？")
                .setCancelable(false)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The delete request follows the fragment's type, not the row's class; for
                        // type "1" confirming only closes the dialog.
                        switch (type) {
                            case "0":
                                deleteArticle(position,id);
                                break;
                            case "1":
                                break;
                            case "2":
                                deleteViedoGame(position,id);
                                break;
                            case "3":
                                deleteViedo(position,id);
                                break;
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
        // Gravity and button colours are set after show(), because AlertDialog creates its buttons
        // only then and getButton returns null before.
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        positiveButton.setTextColor(0xFF19ABD1);
        negativeButton.setTextColor(0xFFAAAAAA);
    }

    private void deleteViedo(final int position,final String id) {
        // Posts the delete with the stored token, or "" when none is saved. The server's msg is
        // toasted whatever the status.
        final RequestParams params = ConstantUtil.getDeleteVideoParams(PreUtil.getString(context, Constant.TOKEN, ""), id);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                LogTools.e("短视频评论删除-结果", result.toString());
                String status = result.optString("status");
                Toast.makeText(context, result.optString("msg"), Toast.LENGTH_SHORT).show();
                // Only status "1" removes the row at the position captured when the dialog opened
                // and redraws the whole list; any other status leaves the rows unchanged.
                switch (status) {
                    case "1":
                        adapter.getData().remove(position);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogTools.e("错误", ex.getMessage() + "," + isOnCallback);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                // Runs on success, error and cancel alike, so the loading dialog is closed
                // whichever way the request ends.
                dismissLoadingDialog();
                LogTools.e("资讯评论删除-参数", params.toString());
            }
        });

    }

    private void deleteViedoGame(final int position,final String id) {
        // Same flow as deleteViedo, but built from the video-game delete parameters; reached for
        // type "2".
        final RequestParams params = ConstantUtil.getDeleteVideoGameParams(PreUtil.getString(context, Constant.TOKEN, ""), id);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                LogTools.e("视频评论删除-结果", result.toString());
                String status = result.optString("status");
                Toast.makeText(context, result.optString("msg"), Toast.LENGTH_SHORT).show();
                switch (status) {
                    case "1":
                        adapter.getData().remove(position);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogTools.e("错误", ex.getMessage() + "," + isOnCallback);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
                LogTools.e("资讯评论删除-参数", params.toString());
            }
        });

    }

    private void deleteArticle(final int position,final String id) {
        // Same flow as deleteViedo, built from the article delete parameters; reached for type
        // "0".
        final RequestParams params = ConstantUtil.getDeleteArticleParams(PreUtil.getString(context, Constant.TOKEN,""), id);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                LogTools.e("资讯评论删除-结果", result.toString());
                String status = result.optString("status");
                Toast.makeText(context, result.optString("msg"), Toast.LENGTH_SHORT).show();
                switch (status) {
                    case "1":
                        adapter.getData().remove(position);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogTools.e("错误", ex.getMessage() + "," + isOnCallback);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
                LogTools.e("资讯评论删除-参数", params.toString());
            }
        });

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        page++;
        isRefreshOrLoad = false;
        getMessage();
    }

    private void getMessage() {
        // Checked before the type switch: offline, it closes the dialog and the active indicator
        // and, for load-more, undoes the page++ so the same page is asked next time.
        if (!ActivityUtil.isNetworkAvailable(getActivity())) {
            dismissLoadingDialog();
            if (isRefreshOrLoad)
                refreshView.finishRefresh();
            else {
                page--;
                refreshView.finishLoadmore();
            }
            return;
        }
        // Values other than "0" to "3" match no case, so nothing is sent.
        switch (type) {
            case "0":
                articleCommentList();
                break;
            case "1":
                // Type "1" sends no request; closing the dialog and the indicator here stops them
                // from staying open.
                dismissLoadingDialog();
                if (isRefreshOrLoad)
                    refreshView.finishRefresh();
                else
                    refreshView.finishLoadmore();
                break;
            case "2":
                videoGameCommentList();
                break;
            case "3":
                videoCommentList();
                break;
        }
    }

    private void videoCommentList() {
        // Offline, no request is sent and no callback runs; getMessage closes the dialog and
        // indicator then.
        if (ActivityUtil.isNetworkAvailable(getActivity())) {
            final RequestParams params = ConstantUtil.getvideocommentlistParams(PreUtil.getString(getActivity(), Constant.TOKEN, ""), page + "");
            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    // The response can arrive after onDestroyView has nulled the bound views; a
                    // null getView() means they are gone, so the result is dropped.
                    if (getView() == null) {
                        return;
                    }
                    LogTools.e("我的短视频评论", result.toString());
                    if (result.optString("status").equals("1")) {
                        // Taken when the array is missing or its first entry is absent or null;
                        // org.json's isNull returns true for an index past the end, so an empty []
                        // lands here too.
                        if (result.optJSONObject("result").optJSONArray("video_comment") == null || result.optJSONObject("result").optJSONArray("video_comment").isNull(0)) {
                            // Only page 1 clears the rows; an empty later page leaves the shown
                            // rows as they are.
                            if (page == 1) {
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                                // length() > 0 holds here only when the first entry is null, for
                                // example [null, {...}]; then the now-empty list stays visible
                                // instead of the empty view.
                                if (result.optJSONObject("result").optJSONArray("video_comment") != null && result.optJSONObject("result").optJSONArray("video_comment").length() > 0) {
                                    recyclerview.setVisibility(View.VISIBLE);
                                    llEmpty.setVisibility(View.GONE);
                                } else {
                                    recyclerview.setVisibility(View.GONE);
                                    llEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // fastjson maps each array element to VideoComment; the unchecked cast
                            // only serves to store the page in list.
                            list = (List<T>) JSON.parseArray(result.optJSONObject("result").optJSONArray("video_comment").toString(), VideoComment.class);
                            // Refresh mode replaces the rows, load-more appends after what is
                            // shown. Example: 10 rows shown and a load-more page of 10 gives 20
                            // rows; a refresh returning 10 gives 10.
                            if (isRefreshOrLoad) {
                                adapter.getData().clear();
                            }
                            if (isRefreshOrLoad) {
                                adapter.getData().addAll(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.getData().addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                            // Visibility follows the total rows now held by the adapter, not the
                            // size of this page.
                            if (adapter.getData().size() > 0) {
                                recyclerview.setVisibility(View.VISIBLE);
                                llEmpty.setVisibility(View.GONE);
                            } else {
                                recyclerview.setVisibility(View.GONE);
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Any status other than "1" hides the list and shows the empty view, even
                        // if rows were already loaded, and toasts the server's msg.
                        recyclerview.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                        ActivityUtil.showToast(getActivity(), result.optString("msg"));
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ActivityUtil.showToast(getActivity(), ex.getMessage(), 1000);
                    // Only load-more steps page back; a refresh stays on page 1.
                    if (!isRefreshOrLoad) {
                        page--;
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    ActivityUtil.showToast(x.app(), "cancelled");
                }

                // Runs after success, error or cancel alike. While the view is shown it closes the
                // loading dialog and the refresh or load-more indicator for this request.
                @Override
                public void onFinished() {
                    // Same guard as in onSuccess; after onDestroyView refreshView is null.
                    if (getView() == null) {
                        return;
                    }
                    LogTools.e("访问数据：", params.toString());
                    dismissLoadingDialog();
                    if (isRefreshOrLoad)
                        refreshView.finishRefresh();
                    else
                        refreshView.finishLoadmore();
                }
            });
        }
    }

    /**
     * Same flow as videoCommentList, reading the videogame_comment array of result into
     * VideoGameComment rows; used for type "2".
     */
    private void videoGameCommentList() {
        if (ActivityUtil.isNetworkAvailable(getActivity())) {
            final RequestParams params = ConstantUtil.getvideogameColumnListParams(PreUtil.getString(getActivity(), Constant.TOKEN, ""), page + "");
            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    if (getView() == null) {
                        return;
                    }
                    LogTools.e("我的视频评论", result.toString());
                    if (result.optString("status").equals("1")) {
                        if (result.optJSONObject("result").optJSONArray("videogame_comment") == null || result.optJSONObject("result").optJSONArray("videogame_comment").isNull(0)) {
                            if (page == 1) {
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                                if (result.optJSONObject("result").optJSONArray("videogame_comment") != null && result.optJSONObject("result").optJSONArray("videogame_comment").length() > 0) {
                                    recyclerview.setVisibility(View.VISIBLE);
                                    llEmpty.setVisibility(View.GONE);
                                } else {
                                    recyclerview.setVisibility(View.GONE);
                                    llEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // Rows parsed as VideoGameComment later open VedioDetailActivity on
                            // tap and use deleteViedoGame through type "2".
                            list = (List<T>) JSON.parseArray(result.optJSONObject("result").optJSONArray("videogame_comment").toString(), VideoGameComment.class);
                            if (isRefreshOrLoad) {
                                adapter.getData().clear();
                            }
                            if (isRefreshOrLoad) {
                                adapter.getData().addAll(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.getData().addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                            if (adapter.getData().size() > 0) {
                                recyclerview.setVisibility(View.VISIBLE);
                                llEmpty.setVisibility(View.GONE);
                            } else {
                                recyclerview.setVisibility(View.GONE);
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        recyclerview.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                        ActivityUtil.showToast(getActivity(), result.optString("msg"));
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ActivityUtil.showToast(getActivity(), ex.getMessage(), 1000);
                    if (!isRefreshOrLoad) {
                        page--;
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    ActivityUtil.showToast(x.app(), "cancelled");
                }

                @Override
                public void onFinished() {
                    if (getView() == null) {
                        return;
                    }
                    LogTools.e("访问数据：", params.toString());
                    dismissLoadingDialog();
                    if (isRefreshOrLoad)
                        refreshView.finishRefresh();
                    else
                        refreshView.finishLoadmore();
                }
            });
        }
    }

    /**
     * Same flow as videoCommentList, reading the article_comment array of result into MyComment
     * rows; used for type "0".
     */
    private void articleCommentList() {
        if (ActivityUtil.isNetworkAvailable(getActivity())) {
            final RequestParams params = ConstantUtil.getarticleColumnListParams(PreUtil.getString(getActivity(), Constant.TOKEN, ""), page + "");
            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    if (getView() == null) {
                        return;
                    }
                    LogTools.e("我的资讯评论", result.toString());
                    if (result.optString("status").equals("1")) {
                        if (result.optJSONObject("result").optJSONArray("article_comment") == null || result.optJSONObject("result").optJSONArray("article_comment").isNull(0)) {
                            if (page == 1) {
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                                if (result.optJSONObject("result").optJSONArray("article_comment") != null && result.optJSONObject("result").optJSONArray("article_comment").length() > 0) {
                                    recyclerview.setVisibility(View.VISIBLE);
                                    llEmpty.setVisibility(View.GONE);
                                } else {
                                    recyclerview.setVisibility(View.GONE);
                                    llEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // Rows parsed as MyComment later open NewsDetailActivity on tap and
                            // use deleteArticle through type "0".
                            list = (List<T>) JSON.parseArray(result.optJSONObject("result").optJSONArray("article_comment").toString(), MyComment.class);
                            if (isRefreshOrLoad) {
                                adapter.getData().clear();
                            }
                            if (isRefreshOrLoad) {
                                adapter.getData().addAll(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.getData().addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                            if (adapter.getData().size() > 0) {
                                recyclerview.setVisibility(View.VISIBLE);
                                llEmpty.setVisibility(View.GONE);
                            } else {
                                recyclerview.setVisibility(View.GONE);
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        recyclerview.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                        ActivityUtil.showToast(getActivity(), result.optString("msg"));
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ActivityUtil.showToast(getActivity(), ex.getMessage(), 1000);
                    if (!isRefreshOrLoad) {
                        page--;
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    ActivityUtil.showToast(x.app(), "cancelled");
                }

                @Override
                public void onFinished() {
                    if (getView() == null) {
                        return;
                    }
                    LogTools.e("访问数据：", params.toString());
                    dismissLoadingDialog();
                    if (isRefreshOrLoad)
                        refreshView.finishRefresh();
                    else
                        refreshView.finishLoadmore();
                }
            });
        }
    }

    /**
     * True for a page-1 refresh, which replaces the rows and closes the refresh indicator; false
     * for load-more, which appends and closes the load-more indicator. Callbacks read it when they
     * run, not when the request was sent, so a refresh started during a load-more changes how the
     * earlier response is applied.
     */
    protected boolean isRefreshOrLoad = true;

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        isRefreshOrLoad = true;
        getMessage();
    }

    @Override
    public void onTabSelect(int position) {
        // Only toasts the selected tab's index; no list is reloaded.
        ActivityUtil.showToast(getActivity(), position + "");
    }

    @Override
    public void onTabReselect(int position) {

    }
}
