/*
 * Fills RecyclerView rows from several bean types by checking each item's runtime type, and builds
 * nested lists by creating further instances of this same adapter inside group rows. Match lists
 * go two levels deep: each MatchList row hosts a list of its events. Schedules go three levels
 * deep: Schedule rows hold event lists, and each event list holds individual matches. For the
 * schedule levels, the outer adapter registers itself as item click listener of the adapters it
 * creates, so taps on a match open its detail screen. A tap on the match's reminder icon instead
 * posts a subscription request and redraws the row with the new reminder state.
 */
package com.elmevan.wjw.prophetesports.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.elmevan.wjw.prophetesports.Constant;
import com.elmevan.wjw.prophetesports.ConstantUtil;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.activity.game.GameDetailActivity;
import com.elmevan.wjw.prophetesports.beans.Gaming;
import com.elmevan.wjw.prophetesports.beans.MatchList;
import com.elmevan.wjw.prophetesports.beans.Ranking;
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

/**
 * One generic adapter serves every level of the nested lists; T is whatever element type the list
 * passed in holds, and the work is chosen per item in onBind.
 */
public class GamesRecyclerAdapter<T> extends BaseAdapter<T> implements View.OnClickListener, BaseAdapter.RecyclerViewListener {
    /**
     * Refers to the same list object handed to the superclass constructor; nothing is copied here.
     */
    private List<T> data = new ArrayList<T>();

    /**
     * Shared Glide settings for every image in this adapter. The error and placeholder images are
     * the same. The signature is the creation time of this adapter instance, and Glide includes
     * the signature in its cache key. Since nested adapters are rebuilt on every bind, their disk
     * cache entries get new keys each time.
     */
    RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.mipmap.pictures_no).placeholder(R.mipmap.pictures_no)
            .signature(new ObjectKey(System.currentTimeMillis()))
            .dontAnimate();

    private String game_type = "";

    public GamesRecyclerAdapter(Context context, List<T> data, int layoutId) {
        super(context, data, layoutId);
        this.data = data;
    }

    /**
     * Used for the match level of schedules, where schedule2 passes the event list's type as a
     * string, for example a type of 3 becomes "3".
     */
    public GamesRecyclerAdapter(Context context, List<T> data, int layoutId, String type) {
        super(context, data, layoutId, type);
        this.type = type;
        this.data = data;
    }

    /**
     * Items are tested in this order, and an item matching none of these types leaves the row
     * untouched. The ScheduleBean test sits outside the else-if chain, so it runs regardless of
     * the earlier branches.
     */
    @Override
    public void onBind(BaseHolder holder, T t, int position) {
        if (t instanceof MatchList) {
            matchList(holder, t, position);
        } else if (t instanceof Ranking) {
            ranking(holder, t, position);
        } else if (t instanceof MatchList.EventBean) {
            matchChild(holder, t, position);
        } else if (t instanceof Gaming) {
            gaming(holder, t, position);
        } else if (t instanceof Schedule) {
            schedule(holder, t, position);
        } else if (t instanceof Schedule.EventlistBean) {
            schedule2(holder, t, position);
        }
        if (t instanceof Schedule.EventlistBean.ScheduleBean) {
            scheduleChild(holder, t, position);
        }
    }

    /**
     * A check of 0 gives the grey style; any other value, not only 1, gives the blue selected
     * style.
     */
    private void gaming(BaseHolder holder, T t, int position) {
        Gaming gaming = (Gaming) t;
        TextView name = holder.getView(R.id.name);
        name.setText(gaming.getTitle() + "\n" + gaming.getOdds());
        if (gaming.getCheck() == 0) {
            name.setTextColor(0xff333333);
            name.setBackgroundResource(R.drawable.grey_guess_bg);
        } else {
            name.setTextColor(0xffffffff);
            name.setBackgroundResource(R.drawable.blue_my_bg);
        }
    }

    private void matchChild(BaseHolder holder, T t, int position) {
        MatchList.EventBean bean = (MatchList.EventBean) t;
        TextView time = holder.getView(R.id.time);
        TextView name = holder.getView(R.id.name);
        TextView status = holder.getView(R.id.status);
        ImageView image = holder.getView(R.id.image);
        time.setText(bean.getGametime1() + "~" + bean.getStoptime1());
        name.setText(bean.getTitle());
        Glide.with(context)
                .load(Constant.IMAGE_URL + bean.getBgimg())
                .apply(options)
                .into(image);
        // Only the strings "0", "1" and "2" are handled. Any other value leaves the status view
        // showing whatever a recycled row last set. The "0" branch also leaves the text colour as
        // it was.
        if (bean.getBstype().equals("0")) {
            status.setText("");
            status.setBackgroundResource(R.color.white);
        } else if (bean.getBstype().equals("1")) {
            status.setText("进行中");
            status.setBackgroundResource(R.drawable.red_text_bg);
            status.setTextColor(0xffffffff);
        } else if (bean.getBstype().equals("2")) {
            status.setText("已结束");
            status.setBackgroundResource(R.color.white);
            status.setTextColor(0xff999999);
        }
    }

    private void ranking(BaseHolder holder, T t, int position) {
        Ranking ranking = (Ranking) t;
        TextView ps = holder.getView(R.id.ps);
        TextView name = holder.getView(R.id.name);
        TextView count = holder.getView(R.id.count);
        TextView win = holder.getView(R.id.win);
        ImageView image = holder.getView(R.id.image);
        if (ranking != null) {
            ps.setText(ranking.getPmnum());
            name.setText(ranking.getTeamname());
            Glide.with(context)
                    .load(Constant.IMAGE_URL + ranking.getTeamface())
                    .apply(options)
                    .into(image);
            count.setText(ranking.getJifen());
            win.setText(ranking.getWinning() + "/" + ranking.getLosing());
        }
    }

    /**
     * A fresh child adapter and layout manager are created on every bind, and the nested list's
     * rows use the match_childs layout. No click listener is set on this child adapter, so event
     * rows here do not reach onItemClick.
     */
    private void matchList(BaseHolder holder, T t, int position) {
        MatchList matchList = (MatchList) t;
        TextView time = holder.getView(R.id.time);
        time.setText(matchList.getShiduan1());
        if (matchList.getEvent() != null) {
            RecyclerView recyclerview = holder.getView(R.id.recyclerview);
            recyclerview.setLayoutManager(new LinearLayoutManager(context));
            // The inner RecyclerView survives row recycling, so without this check every rebind
            // would add another divider and the lines would stack up.
            if (recyclerview.getItemDecorationCount() == 0)
                recyclerview.addItemDecoration(new DividerItemDecoration(
                        context, DividerItemDecoration.VERTICAL));//加线条
            GamesRecyclerAdapter gamesRecyclerAdapter2 = new GamesRecyclerAdapter(context,
                    matchList.getEvent(), R.layout.match_childs);
            recyclerview.setAdapter(gamesRecyclerAdapter2);
        }
    }

    /**
     * Unlike matchList, no divider is added. This adapter becomes the listener of the child
     * adapter, so clicks at the deeper levels land in this instance's onItemClick.
     */
    private void schedule(BaseHolder holder, T t, int position) {
        Schedule schedule = (Schedule) t;
        TextView time = holder.getView(R.id.time);
        time.setText(schedule.getShiduan1());
        if (schedule.getEventlist() != null) {
            RecyclerView recyclerview = holder.getView(R.id.recyclerview);
            recyclerview.setLayoutManager(new LinearLayoutManager(context));
            GamesRecyclerAdapter gamesRecyclerAdapter2 = new GamesRecyclerAdapter(context,
                    schedule.getEventlist(), R.layout.groups2);
            recyclerview.setAdapter(gamesRecyclerAdapter2);
            gamesRecyclerAdapter2.setOnItemClickListener(this);
        }
    }

    private void schedule2(BaseHolder holder, T t, int position) {
        Schedule.EventlistBean bean = (Schedule.EventlistBean) t;
        TextView name = holder.getView(R.id.name);
        name.setText(bean.getTitle());
        if (bean.getSchedule() != null) {
            RecyclerView recyclerview = holder.getView(R.id.recyclerview);
            recyclerview.setLayoutManager(new LinearLayoutManager(context));
            if (recyclerview.getItemDecorationCount() == 0)
                recyclerview.addItemDecoration(new DividerItemDecoration(
                        context, DividerItemDecoration.VERTICAL));//加线条
            // Each match receives its event list's type, because scheduletx sends the match's own
            // type to the server rather than reading it from the parent.
            for (int i = 0; i < bean.getSchedule().size(); i++) {
                bean.getSchedule().get(i).setType(bean.getType());
            }
            // This child adapter is also given the type string through the four-argument
            // constructor. It is registered below with the same listener this adapter received
            // from its own parent.
            GamesRecyclerAdapter gamesRecyclerAdapter2 = new GamesRecyclerAdapter(context,
                    bean.getSchedule(), R.layout.childs, "" + bean.getType());
            recyclerview.setAdapter(gamesRecyclerAdapter2);
            gamesRecyclerAdapter2.setOnItemClickListener(this);
        }
    }

    private void scheduleChild(BaseHolder holder, T t, int position) {
        Schedule.EventlistBean.ScheduleBean bean = (Schedule.EventlistBean.ScheduleBean) t;
        TextView time = holder.getView(R.id.time);
        TextView name1 = holder.getView(R.id.name1);
        TextView name2 = holder.getView(R.id.name2);
        TextView status = holder.getView(R.id.status);
        TextView vs = holder.getView(R.id.vs);
        ImageView image1 = holder.getView(R.id.image1);
        ImageView image2 = holder.getView(R.id.image2);
        ImageView remind = holder.getView(R.id.remind);
        // The numeric match time is turned into a string before TimeUtil.getFormat4 formats it for
        // display.
        time.setText(TimeUtil.getFormat4(bean.getMatchtime() + ""));
        name1.setText(bean.getTeam1().getTeamname());
        name2.setText(bean.getTeam2().getTeamname());
        vs.setText(bean.getBifen1() + "-" + bean.getBifen2());
        // Reminder state: 2 hides the icon, while 1 and 0 show two different icons. Any other
        // value keeps the icon's previous visibility and image. The success handler in scheduletx
        // toggles only between 0 and 1.
        if (bean.getTxtype() == 2) {
            remind.setVisibility(View.GONE);
        } else if (bean.getTxtype() == 1) {
            remind.setVisibility(View.VISIBLE);
            remind.setImageResource(R.mipmap.saishi_tixin);
        } else if (bean.getTxtype() == 0) {
            remind.setVisibility(View.VISIBLE);
            remind.setImageResource(R.mipmap.saishi_tixing);
        }
        // Status 0, 1 and 2 map to "not started", "in progress" and "finished", with red text only
        // for in progress. Any other value keeps the previous text and colour.
        if (bean.getStatus() == 0) {
            status.setText("未开始");
            status.setTextColor(0xff999999);
        } else if (bean.getStatus() == 1) {
            status.setText("进行中");
            status.setTextColor(0xffff4444);
        } else if (bean.getStatus() == 2) {
            status.setText("已结束");
            status.setTextColor(0xff999999);
        }
        Glide.with(context)
                .load(Constant.IMAGE_URL + bean.getTeam1().getTeamface())
                .apply(options)
                .into(image1);
        Glide.with(context)
                .load(Constant.IMAGE_URL + bean.getTeam2().getTeamface())
                .apply(options)
                .into(image2);
        // The row position is kept on the icon's tag, and the icon's click listener is this
        // adapter.
        remind.setTag(position);
        remind.setOnClickListener(this);
    }

    @Override
    public void onBind(BaseHolder holder, T t, int position, String type) {
    }

    //点击事件
    @Override
    public void onItemClick(View v, int position, Object o) {
        // Only match items react to clicks. A click whose view is the reminder icon goes to
        // scheduletx. Any other click starts GameDetailActivity with the match id as a string
        // extra named "id".
        if (o instanceof Schedule.EventlistBean.ScheduleBean) {
            if (v.getId() == R.id.remind) {
                scheduletx(v, o, position);
            } else {
                context.startActivity(new Intent(context, GameDetailActivity.class)
                        .putExtra("id",
                                ((Schedule.EventlistBean.ScheduleBean) o).getId() + ""));
            }
        }
    }

    private ZLoadingDialog mLoadingDialog;

    /**
     * Does nothing, and shows no message, when ActivityUtil reports no network. The token falls
     * back to an empty string when none is stored. The match's id and type are both sent as
     * strings.
     */
    private void scheduletx(View v, Object o, int position) {
        if (ActivityUtil.isNetworkAvailable(context)) {
            // The dialog is kept in a field so onFinished can close it when the request ends.
            mLoadingDialog = new ZLoadingDialog(context);
            mLoadingDialog.setLoadingBuilder(Z_TYPE.SINGLE_CIRCLE)
                    .setLoadingColor(0xff0fceb5)
                    .setHintTextSize(12)
                    .setHintText("加载中...")
                    .show();
            String token = PreUtil.getString(context, Constant.TOKEN, "");
            RequestParams params = ConstantUtil.getscheduletxParams(token,
                    ((Schedule.EventlistBean.ScheduleBean) o).getId() + "",
                    ((Schedule.EventlistBean.ScheduleBean) o).getType() + "");
            // The request runs asynchronously. The callbacks read the clicked bean o, the position
            // and the view v captured from this call.
            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    LogTools.e("订阅赛程", result.toString());
                    // The local reminder state is flipped between 0 and 1 only when the server
                    // reports status "1". The server message is shown in either case.
                    // The tapped row belongs to the match list (the icon's row's parent), so that
                    // list's adapter redraws it and scheduleChild picks the new icon.
                    RecyclerView.Adapter list = ((RecyclerView) v.getParent().getParent()).getAdapter();
                    if (result.optString("status").equals("1")) {
                        if (((Schedule.EventlistBean.ScheduleBean) o).getTxtype() == 0) {
                            ((Schedule.EventlistBean.ScheduleBean) o).setTxtype(1);
                            // position is the index passed to onItemClick for this match, so it
                            // points at the same row in that adapter.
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
                public void onCancelled(CancelledException cex) {
                    ActivityUtil.showToast(x.app(), "cancelled");
                }

                // xUtils calls onFinished after success, error or cancellation, so the loading
                // dialog is closed on every outcome.
                @Override
                public void onFinished() {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }
                    // The request parameters are logged after the call completes, whatever the
                    // result.
                    LogTools.e("访问数据：", params.toString());
                }
            });
        }
    }

}
