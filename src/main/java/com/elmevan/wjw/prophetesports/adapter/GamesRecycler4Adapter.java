/*
 * Builds a three-level match schedule from nested adapters, each made of this same class and
 * routed by item type. A Schedule row shows its time label and a list of EventlistBean events;
 * each event row shows its title and a list of ScheduleBean matches, after copying the event's
 * type onto every match. Match rows show time, reminder icon and status, with the team row shown
 * only for finished matches. Taps on a match return to the adapter that created the match list,
 * which either opens the match detail or toggles a reminder through an HTTP request and redraws
 * the row.
 */
package com.elmevan.wjw.prophetesports.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.elmevan.wjw.prophetesports.Constant;
import com.elmevan.wjw.prophetesports.ConstantUtil;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.activity.game.GameDetail4Activity;
import com.elmevan.wjw.prophetesports.beans.Schedule;
import com.elmevan.wjw.prophetesports.utils.ActivityUtil;
import com.elmevan.wjw.prophetesports.utils.LogTools;
import com.elmevan.wjw.prophetesports.utils.PreUtil;
import com.elmevan.wjw.prophetesports.utils.TimeUtil;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GamesRecycler4Adapter<T> extends BaseAdapter<T> implements View.OnClickListener, BaseAdapter.RecyclerViewListener {

    private List<T> data = new ArrayList<>();
    private ZLoadingDialog mLoadingDialog;

    RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.mipmap.pictures_no)//加载错误之后的错误图
            .placeholder(R.mipmap.pictures_no)//加载成功之前占位图
            .signature(new ObjectKey(System.currentTimeMillis()))
            .dontAnimate();


    public GamesRecycler4Adapter(Context context, List<T> data, int itemResId) {
        super(context, data, itemResId);
        this.data = data;
    }

    public GamesRecycler4Adapter(Context context, List<T> data, int itemResId, String type) {
        super(context, data, itemResId, type);
        this.type = type;
        this.data = data;
    }

    /**
     * Dispatch depends only on the runtime class of the item, so one adapter class can drive all
     * three nested levels.
     */
    @Override
    public void onBind(BaseHolder holder, T mData, int position) {

        if (mData instanceof Schedule.EventlistBean) {
            schedule2(holder, mData, position);
        } else if (mData instanceof Schedule.EventlistBean.ScheduleBean) {

            scheduleChild4(holder, mData, position);
        } else if (mData instanceof Schedule) {

            schedule(holder, mData, position);
        }
    }

    @Override
    public void onBind(BaseHolder holder, T mData, int position, String type) {

    }

    /**
     * Top level: shows the period label from getShiduan1. The event list is rebuilt on every bind
     * only when the schedule has events.
     */
    private void schedule(BaseHolder holder, T mData, final int position) {

        final Schedule o = (Schedule) mData;
        TextView tv_time = holder.getView(R.id.time);
        tv_time.setText(o.getShiduan1());
        if (o.getEventlist() != null) {

            RecyclerView recyclerView = holder.getView(R.id.recyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            GamesRecycler4Adapter adapter = new GamesRecycler4Adapter(context, o.getEventlist(), R.layout.groups2);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }
    }

    /**
     * Middle level. Because holders are reused, the divider is added only when the list has no
     * decoration yet; adding it on every bind would stack dividers.
     */
    private void schedule2(BaseHolder holder, T mData, final int position) {

        final Schedule.EventlistBean o = (Schedule.EventlistBean) mData;
        TextView tv_name = holder.getView(R.id.name);
        tv_name.setText(o.getTitle());
        if (o.getSchedule() != null) {

            RecyclerView recyclerView = holder.getView(R.id.recyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            if (recyclerView.getItemDecorationCount() == 0)
                recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

            // Copies the event's type into every match, so scheduletx can send it with the request
            // without needing the parent event.
            for (int i = 0; i < o.getSchedule().size(); i++) {

                o.getSchedule().get(i).setType(o.getType());
            }
            GamesRecycler4Adapter adapter = new GamesRecycler4Adapter(context, o.getSchedule(), R.layout.childs4, o.getType() + "");
            recyclerView.setAdapter(adapter);
            // Registered as the click listener of the child adapter, so taps on match rows come
            // back to this adapter's onItemClick.
            adapter.setOnItemClickListener(this);
        }
    }

    /**
     * Fills a match row using the childs4 layout.
     */
    private void scheduleChild4(BaseHolder holder, T mData, int position) {

        Schedule.EventlistBean.ScheduleBean o = (Schedule.EventlistBean.ScheduleBean) mData;
        TextView time = holder.getView(R.id.time);
        TextView name1 = holder.getView(R.id.name1);
        TextView name2 = holder.getView(R.id.name2);
        TextView status = holder.getView(R.id.status);
        TextView name3 = holder.getView(R.id.name3);
        TextView day = holder.getView(R.id.day);
        LinearLayout llteam = holder.getView(R.id.ll_team);
        ImageView remind = holder.getView(R.id.remind);

        day.setText(o.getTitle());
        time.setText(TimeUtil.getFormat4(o.getMatchtime() + ""));
        // Txtype 2 hides the reminder icon, and 1 and 0 each show a different icon. Any other
        // value leaves the visibility and icon the recycled row already had.
        if (o.getTxtype() == 2) {
            remind.setVisibility(View.GONE);
        } else if (o.getTxtype() == 1) {
            remind.setVisibility(View.VISIBLE);
            remind.setImageResource(R.mipmap.saishi_tixin);
        } else if (o.getTxtype() == 0) {
            remind.setVisibility(View.VISIBLE);
            remind.setImageResource(R.mipmap.saishi_tixing);
        }
        // Status 0 and 1 hide the team row: 0 shows the saizhi text in opaque gray and 1 shows red
        // text. Status 2 shows the three team names.
        if (o.getStatus() == 0) {//未开始

            llteam.setVisibility(View.GONE);
            status.setText(o.getSaizhi());
            status.setTextColor(0xff999999);
        } else if (o.getStatus() == 1) {//进行中

            llteam.setVisibility(View.GONE);
            status.setText("进行中");
            status.setTextColor(0xffff4444);
        } else if (o.getStatus() == 2) {//已结束

            llteam.setVisibility(View.VISIBLE);
            name1.setText(o.getSt().getTeamname());
            name2.setText(o.getNd().getTeamname());
            name3.setText(o.getRd().getTeamname());
            status.setText("已结束");
            status.setTextColor(0xff999999);
        }

        // The tag carries the row position for the click listener registered on this view.
        remind.setTag(position);
        remind.setOnClickListener(this);

    }

    /**
     * Only match items are handled. A tap on the reminder icon toggles the reminder; a tap on any
     * other view opens GameDetail4Activity with the match id passed as a string.
     */
    @Override
    public void onItemClick(View view, int position, Object o) {
        if (o instanceof Schedule.EventlistBean.ScheduleBean) {

            switch (view.getId()) {

                case R.id.remind:

                    scheduletx(view, o, position);
                    break;
                default:
                    context.startActivity(new Intent(context, GameDetail4Activity.class).putExtra("id",((Schedule.EventlistBean.ScheduleBean)o).getId()+""));
                    break;

            }
        }
    }


    /**
     * Runs only when the network is available; offline it returns without a dialog or a message.
     * It shows a loading dialog, then posts the match id and type with the stored token, which is
     * an empty string when none is saved.
     */
    private void scheduletx(View view, Object o, final int position) {

        if (ActivityUtil.isNetworkAvailable(context)) {

            mLoadingDialog = new ZLoadingDialog(context);
            mLoadingDialog.setLoadingBuilder(Z_TYPE.SINGLE_CIRCLE)//设置类型
                    .setLoadingColor(0xff0fceb5)//颜色
                    .setHintTextSize(12) // 设置字体大小
                    .setHintText("加载中...")
                    .show();

            String token = PreUtil.getString(context, Constant.TOKEN, "");
            Schedule.EventlistBean.ScheduleBean scheduleBean = (Schedule.EventlistBean.ScheduleBean) o;
            final RequestParams params = ConstantUtil.getscheduletxParams(token, scheduleBean.getId() + "", scheduleBean.getType() + "");
            // xUtils calls onFinished after success, error or cancellation, so the dialog is
            // dismissed on every path, including an error that onError does nothing with.
            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {

                    LogTools.e("订阅赛程", result.toString());
                    // Local state changes only when status is "1". The server's msg is shown
                    // whatever the status.
                    // The tapped row is redrawn by the adapter of the match list that holds it.
                    RecyclerView.Adapter list = ((RecyclerView) view.getParent().getParent()).getAdapter();
                    if (result.optString("status").equals("1")) {

                        // Toggles between the two reminder states: 0 becomes 1, and any other
                        // value, including 2, becomes 0. For example, a match at txtype 0 becomes
                        // 1, and after notifyItemChanged the row is rebound with the other visible
                        // icon.
                        if (((Schedule.EventlistBean.ScheduleBean) o).getTxtype() == 0) {
                            ((Schedule.EventlistBean.ScheduleBean) o).setTxtype(1);
                            list.notifyItemChanged(position);
                        } else {
                            ((Schedule.EventlistBean.ScheduleBean) o).setTxtype(0);
                            list.notifyItemChanged(position);
                        }
                    }
                    ActivityUtil.showToast(context, result.optString("msg"));
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    // Uses the application context from x.app() rather than the adapter's context.
                    ActivityUtil.showToast(x.app(), "cancelled");
                }

                @Override
                public void onFinished() {
                    if (mLoadingDialog != null) {

                        mLoadingDialog.dismiss();
                    }
                    // Logs the request parameters after the request completes, whatever its
                    // outcome.
                    LogTools.e("访问数据：", params.toString());
                }


            });

        }
    }
}
