/*
 * Shows the detail screen for one match. The match id from the launching Intent drives a schedule
 * request, and its JSON fills the team names, logos, support labels and reminder icon, plus one of
 * three layouts chosen by the schedule status. Click handlers send reminder, team-support and
 * guess requests using the stored token and the same id. A successful support request and a
 * token-update event both rerun the detail request so the screen follows the server. Fields such
 * as txtype, type and the team ids are filled by the detail response and read by later click
 * requests, so those requests rely on a completed detail load. A single CountDownTimer counts down
 * for matches whose status is "0"; it is replaced whenever a new countdown starts and cancelled in
 * onDestroy, where the event-bus registration is also released.
 */
package com.elmevan.wjw.prophetesports.activity.game;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.elmevan.wjw.prophetesports.Constant;
import com.elmevan.wjw.prophetesports.ConstantUtil;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.adapter.BaseAdapter;
import com.elmevan.wjw.prophetesports.adapter.GamesRecyclerAdapter;
import com.elmevan.wjw.prophetesports.base.BaseActivity;
import com.elmevan.wjw.prophetesports.beans.GameVs;
import com.elmevan.wjw.prophetesports.event.MessageEvent;
import com.elmevan.wjw.prophetesports.fragment.popup.GuessDialogFragment;
import com.elmevan.wjw.prophetesports.utils.ActivityUtil;
import com.elmevan.wjw.prophetesports.utils.AppManager;
import com.elmevan.wjw.prophetesports.utils.LogTools;
import com.elmevan.wjw.prophetesports.utils.PreUtil;
import com.elmevan.wjw.prophetesports.utils.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GameDetailActivity extends BaseActivity implements BaseAdapter.RecyclerViewListener {

    @BindView(R.id.back)
    Button back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.d_time)
    TextView dTime;
    @BindView(R.id.right_text)
    ImageView rightText;
    @BindView(R.id.right)
    LinearLayout right;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.name1)
    TextView name1;
    @BindView(R.id.vs)
    TextView vs;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.name2)
    TextView name2;
    @BindView(R.id.support)
    TextView support;
    @BindView(R.id.win)
    TextView win;
    @BindView(R.id.ll_guess)
    RelativeLayout llGuess;
    @BindView(R.id.guess)
    TextView guess;
    @BindView(R.id.ll_prepare)
    LinearLayout llPrepare;
    @BindView(R.id.douyu)
    LinearLayout douyu;
    @BindView(R.id.huya)
    LinearLayout huya;
    @BindView(R.id.playing)
    LinearLayout playing;
    @BindView(R.id.no_data)
    TextView noData;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds the match id sent with every request on this screen; if the launching Intent lacks the
     * "id" extra, getStringExtra leaves it null.
     */
    private String id = "";
    /**
     * Images are cached on disk and show pictures_no while loading and on failure. The signature
     * is taken once when the activity instance is built, so it becomes part of Glide's cache key
     * for every load in this instance, while a new instance of the screen uses a different key.
     */
    RequestOptions options = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.mipmap.pictures_no)
            .placeholder(R.mipmap.pictures_no)
            .signature(new ObjectKey(System.currentTimeMillis()))
            .dontAnimate();
    /**
     * Both stream links stay empty until a detail response with status "1" fills them; the
     * matching click handlers open whatever value is stored here.
     */
    private String dylink="";
    private String hylink="";
    private GamesRecyclerAdapter adapter;
    /**
     * Only one countdown exists at a time; getTime cancels the old one before creating another,
     * and onDestroy cancels the last.
     */
    private CountDownTimer countDownTimer;
    @Override
    protected void getIntentValue() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_game_detail);
    }

    @Override
    protected void initView() {
        // Registering here must stay paired with the unregister in onDestroy so that events stop
        // reaching this activity after it is gone.
        EventBus.getDefault().register(this);
        linearLayoutManager = new LinearLayoutManager(this);
        // The list only ever holds these five default GameVs objects; nothing from any response is
        // added to it.
        list=new ArrayList<>();
        list.add(new GameVs());
        list.add(new GameVs());
        list.add(new GameVs());
        list.add(new GameVs());
        list.add(new GameVs());
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new GamesRecyclerAdapter<GameVs>(this, list, R.layout.item_game_vs);
        recyclerview.setAdapter(adapter);

        // The id is read before getMessage runs because the detail request sends it.
        id = getIntent().getStringExtra("id");
        getMessage();
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event){
        // The token-update message reloads the details so the next request uses the refreshed
        // token; the other listed message and any unlisted one are ignored here.
        switch (event.getMessage()){
            case "TOKEN更新":
                getMessage();
                break;
            case "竞猜赛程":
                break;

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling stops onTick from writing to dTime after the screen is destroyed.
        if (countDownTimer != null) { countDownTimer.cancel(); }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {

    }

    /**
     * Loads the match detail and lays out the screen from it. With no network nothing is sent and
     * the screen keeps its current state.
     */
    private void getMessage(){
        if (ActivityUtil.isNetworkAvailable(this)) {
            showLoadingDialog("加载中...");
            final RequestParams params = ConstantUtil.getscheduleshowParams(PreUtil.getString(GameDetailActivity.this, Constant.TOKEN, ""), id);
            x.http().post(params, new org.xutils.common.Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    // The response can arrive after the user has left; returning here avoids
                    // touching views or starting Glide loads on a destroyed activity.
                    if (isDestroyed()) { return; }
                    LogTools.e("赛程详情", result.toString());
                    // Only status "1" counts as success; any other value shows the server's msg
                    // and leaves the screen unchanged.
                    if (result.optString("status").equals("1")) {
                        JSONObject schedule=result.optJSONObject("result").optJSONObject("schedule");

                        title.setText(schedule.optString("eventname"));
                        name1.setText(schedule.optJSONObject("team1").optString("teamname"));
                        name2.setText(schedule.optJSONObject("team2").optString("teamname"));
                        Glide.with(GameDetailActivity.this).load(Constant.IMAGE_URL + schedule.optJSONObject("team1").optString("teamface"))
                                .apply(options).into(image1);
                        Glide.with(GameDetailActivity.this).load(Constant.IMAGE_URL + schedule.optJSONObject("team2").optString("teamface"))
                                .apply(options).into(image2);
                        // These values are kept for the click handlers: the team ids go to the
                        // support request, type goes to the reminder request, and txtype is the
                        // starting point of the reminder toggle.
                        zctype1 = schedule.optJSONObject("team1").optString("zctype");
                        zctype2 = schedule.optJSONObject("team2").optString("zctype");
                        zcbfb1 = schedule.optJSONObject("team1").optString("zcbfb");
                        zcbfb2 = schedule.optJSONObject("team2").optString("zcbfb");
                        t_id1 = schedule.optString("team1_id");
                        t_id2 = schedule.optString("team2_id");
                        txtype = schedule.optString("txtype");
                        type = schedule.optString("type");
                        // txtype "2" hides the reminder icon, "1" and "0" show one of two icons,
                        // and any other value leaves the icon as it was.
                        if (schedule.optString("txtype").equals("2")) {
                            rightImg.setVisibility(View.GONE);
                        } else if (schedule.optString("txtype").equals("1")) {
                            rightImg.setVisibility(View.VISIBLE);
                            rightImg.setImageResource(R.mipmap.saishi_tixin);
                        } else if (schedule.optString("txtype").equals("0")) {
                            rightImg.setVisibility(View.VISIBLE);
                            rightImg.setImageResource(R.mipmap.notic_white);
                        }
                        // A zctype of "0" gives the plain support label; any other value gives the
                        // already-supported label. Both show zcbfb in brackets, for example zcbfb
                        // "x" produces 支持（x）.
                        if (schedule.optJSONObject("team1").optString("zctype").equals("0")) {
                            win.setText("支持（" + schedule.optJSONObject("team1").optString("zcbfb") + "）");
                        } else {
                            win.setText("已支持（" + schedule.optJSONObject("team1").optString("zcbfb") + "）");
                        }
                        if (schedule.optJSONObject("team2").optString("zctype").equals("0")) {
                            support.setText("支持（" + schedule.optJSONObject("team2").optString("zcbfb") + "）");
                        } else {
                            support.setText("已支持（" + schedule.optJSONObject("team2").optString("zcbfb") + "）");
                        }
                        // Only status "0", "1" and "2" change the layout; any other value keeps
                        // the previous visibility settings.
                        switch (schedule.optString("status")) {
                            case "0":
                                vs.setText("VS");
                                status.setText(schedule.optString("shiduan") + " " + schedule.optString("saizhi"));
                                llPrepare.setVisibility(View.VISIBLE);
                                playing.setVisibility(View.GONE);
                                noData.setVisibility(View.GONE);
                                llGuess.setVisibility(View.VISIBLE);
                                // The countdown only starts in this branch, so other statuses
                                // leave dTime at whatever it last showed.
                                getTime(TimeUtil.getFormat3(schedule.optString("matchtime")));
                                break;
                            case "1":
                                vs.setText(schedule.optString("bifen1") + ":" + schedule.optString("bifen2"));
                                dylink = schedule.optString("dylink");
                                hylink = schedule.optString("hylink");
                                // Both links empty hides the whole block; otherwise only the row
                                // whose link is empty is hidden.
                                if (dylink.equals("") && hylink.equals("")) {
                                    playing.setVisibility(View.GONE);
                                } else {
                                    playing.setVisibility(View.VISIBLE);
                                    if (dylink.equals("")) {
                                        douyu.setVisibility(View.GONE);
                                    }
                                    if (hylink.equals("")) {
                                        huya.setVisibility(View.GONE);
                                    }
                                }
                                status.setText(schedule.optString("saizhi") + " " + "进行中");
                                // ARGB colour int with full alpha.
                                status.setTextColor(0xffff4444);
                                llPrepare.setVisibility(View.GONE);
                                noData.setVisibility(View.VISIBLE);
                                llGuess.setVisibility(View.GONE);

                                break;
                            case "2":
                                vs.setText(schedule.optString("bifen1") + ":" + schedule.optString("bifen2"));
                                status.setText("已结束");
                                llPrepare.setVisibility(View.GONE);
                                playing.setVisibility(View.GONE);
                                noData.setVisibility(View.VISIBLE);
                                llGuess.setVisibility(View.GONE);
                                break;
                        }

                    }else {
                        ActivityUtil.showToast(GameDetailActivity.this, result.optString("msg"));
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Only the exception message is shown, for 1000 ms; the screen stays as it
                    // was.
                    ActivityUtil.showToast(mContext, ex.getMessage(), 1000);
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    ActivityUtil.showToast(x.app(), "cancelled");
                }

                @Override
                public void onFinished() {

                    // onFinished follows success, error and cancel alike, so the loading dialog is
                    // always dismissed here.
                    LogTools.e("访问数据：", params.toString());
                    dismissLoadingDialog();

                }
            });
        }
    }
    /**
     * Counts down to 30 minutes after the given time, which must match the pattern below.
     */
    private void getTime(String time){
        SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formatting and reparsing the current time drops its milliseconds, so lt is measured from
        // the start of the current second.
        String currentTime=sim.format(new Date(System.currentTimeMillis()));
        try {
            Date currentDate=sim.parse(currentTime);
            // 1,800,000 ms is 30 minutes. For example, if the parsed time is 20:00:00 and now is
            // 19:00:00, ht is 20:30:00 and lt is 5,400,000 ms.
            long ht=sim.parse(time).getTime()+1800000;
            long lt=ht-currentDate.getTime();
            // Each reload of the details calls this again, so the old timer is cancelled to keep
            // two timers from writing to dTime.
            if (countDownTimer != null) { countDownTimer.cancel(); }
            // If the target has already passed, lt is zero or negative and Android's
            // CountDownTimer goes straight to onFinish. A ParseException creates no timer at all.
            countDownTimer = new CountDownTimer(lt, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // 天
                    long intDay = millisUntilFinished / (1000 * 24 * 60 * 60);


                    // 时
                    long intHour = millisUntilFinished / (1000 * 60 * 60) - intDay * 24;

                    // 分
                    long intMiniute = (millisUntilFinished / (60 * 1000) - intDay * 24 * 60) - intHour * 60;

                    // 秒
                    long intSecond = (millisUntilFinished / 1000 - intDay * 24 * 60 * 60) - intHour * 60 * 60 - intMiniute * 60;

                    // Hours, minutes and seconds are padded to two digits but days are not, so the
                    // example above shows 1天 01:01:01.
                    dTime.setText(intDay+"天 "+(intHour>9?intHour:"0"+intHour)+":"+(intMiniute>9?intMiniute:"0"+intMiniute)+":"+(intSecond>9?intSecond:"0"+intSecond));
                }

                @Override
                public void onFinish() {
                    // The finish text is unpadded, unlike the ticking format.
                    dTime.setText("0天 0:0:0");
                }
            }.start();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Item clicks from the adapter are accepted and ignored.
     */
    @Override
    public void onItemClick(View v, int position, Object data) {

    }


    private String zctype1 = "";
    private String zctype2 = "";
    private String zcbfb1 = "";
    private String zcbfb2 = "";
    private String t_id1 = "";
    private String t_id2 = "";
    private String txtype = "";
    private String type = "";
    List<GameVs> list;
    /**
     * Each action except back and the live links runs only when ActivityUtil.isLogin returns true.
     */
    @OnClick({R.id.back, R.id.right_img, R.id.right_text, R.id.guess, R.id.support, R.id.win, R.id.douyu, R.id.huya})
    public void onViewClicked(View view) {
        // The two support buttons send different team ids: win sends t_id1 and support sends
        // t_id2. Those ids are empty until a detail load succeeds.
        switch (view.getId()) {
            case R.id.back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.guess:
                if (ActivityUtil.isLogin(this)) {
                    getGuesse();
                }
                break;
            case R.id.right_img://提醒赛程
                if (ActivityUtil.isLogin(this)) {
                    scheduletx();
                }
                break;

            case R.id.support://支持战队2
                if (ActivityUtil.isLogin(this)) {
                    scheduleChange(t_id2);
                }
                break;
            case R.id.win://支持战队1
                if (ActivityUtil.isLogin(this)) {
                    scheduleChange(t_id1);
                }
                break;
            case R.id.douyu:
                // The link opens as a view Intent; it holds a value only after a detail response
                // with status "1".
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dylink)));
                break;
            case R.id.huya:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(hylink)));
                break;
        }
    }

    /**
     * Fetches the betting data for this match and, on status "1", opens GuessDialogFragment with
     * the id and the whole response as a string.
     */
    private void getGuesse() {
        if (ActivityUtil.isNetworkAvailable(this)) {
            // The button is disabled until onFinished so repeated taps cannot send overlapping
            // requests or open several dialogs.
            guess.setEnabled(false);
            showLoadingDialog("加载中...");
            final RequestParams params = ConstantUtil.getschedulegamingParams(PreUtil.getString(GameDetailActivity.this, Constant.TOKEN, ""), id);
            x.http().post(params, new org.xutils.common.Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    LogTools.e("赛程投注信息", result.toString());
                    if (result.optString("status").equals("1")) {
                        // The dialog receives the raw JSON text and parses it itself; nothing from
                        // this response is kept in the activity.
                        GuessDialogFragment.newInstance(id, result.toString()).show(getSupportFragmentManager(), "");
                    }else {
                        ActivityUtil.showToast(GameDetailActivity.this,result.optString("msg"));
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ActivityUtil.showToast(mContext, ex.getMessage(), 1000);
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    ActivityUtil.showToast(x.app(), "cancelled");
                }

                @Override
                public void onFinished() {
                    dismissLoadingDialog();
                    // Re-enabling happens in onFinished, so the button comes back after success,
                    // error or cancel.
                    guess.setEnabled(true);
                    LogTools.e("访问数据：", params.toString());
                }
            });
        }
    }

    /**
     * Toggles the match reminder on the server using the id and the type saved from the detail
     * response.
     */
    private void scheduletx() {
        if (ActivityUtil.isNetworkAvailable(this)) {
            showLoadingDialog("加载中...");
            final RequestParams params = ConstantUtil.getscheduletxParams(PreUtil.getString(GameDetailActivity.this, Constant.TOKEN, ""), id, type);
            x.http().post(params, new org.xutils.common.Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    LogTools.e("订阅赛程", result.toString());
                    if (result.optString("status").equals("1")) {
                        // Success flips the local txtype between "1" and "0" and swaps the icon to
                        // match, so the next tap starts from the new state without a reload. A
                        // txtype of "2" or any other value is left unchanged.
                        if (txtype.equals("1")) {
                            txtype = "0";
                            rightImg.setImageResource(R.mipmap.notic_white);
                        } else if (txtype.equals("0")) {
                            txtype = "1";
                            rightImg.setImageResource(R.mipmap.saishi_tixin);
                        }
                        // The event goes to all subscribers on the default bus; this activity's
                        // own handler has no case for it and ignores it.
                        EventBus.getDefault().post(new MessageEvent("订阅赛程"));
                    }
                    // The server's msg is shown on both success and failure.
                    ActivityUtil.showToast(GameDetailActivity.this, result.optString("msg"));
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ActivityUtil.showToast(mContext, ex.getMessage(), 1000);
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    ActivityUtil.showToast(x.app(), "cancelled");
                }

                @Override
                public void onFinished() {
                    dismissLoadingDialog();
                    LogTools.e("访问数据：", params.toString());
                }
            });
        }
    }

    /**
     * Records support for the given team id; on success the details are reloaded so the support
     * labels and percentages come from the server.
     */
    private void scheduleChange(String teamid) {
        if (ActivityUtil.isNetworkAvailable(this)) {
            showLoadingDialog("加载中...");
            final RequestParams params = ConstantUtil.getscheduleChangeParams(PreUtil.getString(GameDetailActivity.this, Constant.TOKEN, ""), id, teamid);
            x.http().post(params, new org.xutils.common.Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    LogTools.e("赛程队伍支持", result.toString());
                    if (result.optString("status").equals("1")) {
                        // This reload opens its own loading dialog while the current request is
                        // still running, and this request's onFinished runs after this callback.
                        getMessage();
                    }
                    ActivityUtil.showToast(GameDetailActivity.this, result.optString("msg"));
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ActivityUtil.showToast(mContext, ex.getMessage(), 1000);
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    ActivityUtil.showToast(x.app(), "cancelled");
                }

                @Override
                public void onFinished() {
                    LogTools.e("访问数据：", params.toString());
                    dismissLoadingDialog();

                }
            });
        }
    }
}
