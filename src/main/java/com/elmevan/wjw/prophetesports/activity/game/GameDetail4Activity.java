/*
 * Shows one schedule's detail. initView registers on EventBus, reads the "id" extra and calls
 * getMessage, which posts that id with the stored token and fills the title, the subscription icon
 * and one of three status layouts from the "schedule" object. A schedule not yet started gets a
 * countdown from getTime, a started one shows entries for dylink and hylink, and an ended one
 * shows three team names. Tapping the icon calls scheduletx, which swaps txtype on success and
 * posts "订阅赛程", while a "TOKEN更新" event reloads the page. onDestroy unregisters from EventBus and
 * cancels the shared timer.
 */
package com.elmevan.wjw.prophetesports.activity.game;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elmevan.wjw.prophetesports.Constant;
import com.elmevan.wjw.prophetesports.ConstantUtil;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.base.BaseActivity;
import com.elmevan.wjw.prophetesports.event.MessageEvent;
import com.elmevan.wjw.prophetesports.utils.ActivityUtil;
import com.elmevan.wjw.prophetesports.utils.AppManager;
import com.elmevan.wjw.prophetesports.utils.LogTools;
import com.elmevan.wjw.prophetesports.utils.PreUtil;
import com.elmevan.wjw.prophetesports.utils.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GameDetail4Activity extends BaseActivity {

    @BindView(R.id.back)
    Button back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.right_text)
    ImageView rightText;
    @BindView(R.id.right)
    LinearLayout right;
    @BindView(R.id.day)
    TextView day;
    @BindView(R.id.name1)
    TextView name1;
    @BindView(R.id.name2)
    TextView name2;
    @BindView(R.id.name3)
    TextView name3;
    @BindView(R.id.ll_team)
    LinearLayout llTeam;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.douyu)
    LinearLayout douyu;
    @BindView(R.id.huya)
    LinearLayout huya;
    @BindView(R.id.playing)
    LinearLayout playing;
    @BindView(R.id.d_time)
    TextView dTime;
    @BindView(R.id.ll_prepare)
    LinearLayout llPrepare;
    @BindView(R.id.no_data)
    TextView noData;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Schedule id from the launching Intent's "id" extra; both getMessage and scheduletx send it.
     */
    private String id = "";
    /**
     * Subscription state from the last load: "0" and "1" pick one of two icons and are swapped by
     * scheduletx, while "2" hides the icon.
     */
    private String txtype = "";
    /**
     * Filled only when the status is "1" and empty until then; an empty link hides its entry, and
     * both empty hide the whole playing row.
     */
    private String dylink = "";
    private String hylink = "";
    /**
     * Schedule type from the load, sent back unchanged in the scheduletx request.
     */
    private String type = "";
    /**
     * At most one countdown: getTime cancels the previous timer before making another, and
     * onDestroy cancels it.
     */
    private CountDownTimer timer;

    @Override
    protected void getIntentValue() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_game_detail4);
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so events reach the activity only while
        // it lives.
        EventBus.getDefault().register(this);
        // Read before getMessage sends it; a missing extra leaves id null.
        id = getIntent().getStringExtra("id");
        getMessage();
    }

    @Subscribe
    public void onEventMainThread(MessageEvent messageEvent){
        // Only "TOKEN更新" is handled, and it reloads the page; other messages are ignored.
        switch (messageEvent.getMessage()){
            case "TOKEN更新":
                getMessage();
                break;
        }
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(timer != null){ timer.cancel(); }
    }

    /**
     * 网络
     */
    private void getMessage() {
        // Without a network nothing is requested and no message is shown.
        if(ActivityUtil.isNetworkAvailable(this)){
            showLoadingDialog("加载中...");
            // The token is read from preferences at call time, with "" as the default, so a reload
            // after a token event sends the new value.
            final RequestParams params = ConstantUtil.getscheduleshow4Params(PreUtil.getString(this, Constant.TOKEN,""),id);
            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    // The reply can arrive after the activity is destroyed; returning early leaves
                    // its views untouched.
                    if(isDestroyed()){ return; }
                    LogTools.e("赛程详情",result.toString());
                    // Only status "1" fills the page; any other status shows the server's "msg" as
                    // a toast.
                    if(result.optString("status").equals("1")){
                        JSONObject livejson = result.optJSONObject("result").optJSONObject("schedule");
                        title.setText(livejson.optString("eventname"));
                        day.setText(livejson.optString("title"));
                        txtype = livejson.optString("txtype");
                        type = livejson.optString("type");
                        // "2" hides the icon; "1" and "0" show the same two icons that scheduletx
                        // swaps; any other value keeps the icon as it was.
                        if(livejson.optString("txtype").equals("2")){
                            rightImg.setVisibility(View.GONE);
                        }else if (livejson.optString("txtype").equals("1")){
                            rightImg.setVisibility(View.VISIBLE);
                            rightImg.setImageResource(R.mipmap.saishi_tixin);
                        }else if (livejson.optString("txtype").equals("0")){
                            rightImg.setVisibility(View.VISIBLE);
                            rightImg.setImageResource(R.mipmap.notic_white);
                        }
                        // One layout set is chosen per status; a status other than "0", "1" or "2"
                        // changes none of these views.
                        switch (livejson.optString("status")){
                            case "0":
                                //未开始
                                status.setText(livejson.optString("shiduan")+" "+livejson.optString("saizhi"));
                                llPrepare.setVisibility(View.VISIBLE);
                                playing.setVisibility(View.GONE);
                                noData.setVisibility(View.GONE);
                                llTeam.setVisibility(View.GONE);
                                //倒计时
                                getTime(TimeUtil.getFormat3(livejson.optString("matchtime")));
                                break;
                            case "1":
                                //已开始
                                dylink = livejson.optString("dylink");
                                hylink = livejson.optString("hylink");
                                // Both links empty hide the whole row; otherwise only the entry
                                // whose link is empty is hidden.
                                if(dylink.equals("") && hylink.equals("")){
                                    playing.setVisibility(View.GONE);
                                }else {
                                    playing.setVisibility(View.VISIBLE);
                                    if(dylink.equals("")){
                                        douyu.setVisibility(View.GONE);
                                    }
                                    if(hylink.equals("")){
                                        huya.setVisibility(View.GONE);
                                    }
                                }
                                status.setText(" 进行中"+livejson.optString("saizhi"));
                                status.setTextColor(0xFFFF4444);
                                llPrepare.setVisibility(View.GONE);
                                noData.setVisibility(View.VISIBLE);
                                llTeam.setVisibility(View.GONE);

                                break;
                            case "2":
                                //已结束
                                status.setText("已结束 "+livejson.optString("saizhi"));
                                llPrepare.setVisibility(View.GONE);
                                playing.setVisibility(View.GONE);
                                noData.setVisibility(View.VISIBLE);

                                //名次
                                JSONObject first = livejson.optJSONObject("st");//第一
                                JSONObject second = livejson.optJSONObject("nd");//第二
                                JSONObject third = livejson.optJSONObject("rd");//第三
                                // Ended schedules must carry all three objects, because optString
                                // is called on them directly and a missing key yields null.
                                name1.setText(first.optString("teamname"));
                                name2.setText(second.optString("teamname"));
                                name3.setText(third.optString("teamname"));

                                llTeam.setVisibility(View.VISIBLE);


                                break;
                        }
                    }else {
                        ActivityUtil.showToast(GameDetail4Activity.this,result.optString("msg"));
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Errors show the exception message briefly, and the page keeps whatever it
                    // showed before.
                    ActivityUtil.showToast(mContext, ex.getMessage(), 1000);
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    ActivityUtil.showToast(x.app(),"cancelled");
                }

                @Override
                public void onFinished() {
                    // Runs after success, error or cancel, so the loading dialog opened above is
                    // closed each time.
                    LogTools.e("访问数据：",params.toString());
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * Counts down to 30 minutes after the given time and writes the rest to dTime each second.
     */
    private void getTime(String time) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date curDate = new Date(System.currentTimeMillis());//获取当前时间

        // Formatting now and parsing it back drops the milliseconds, so both dates are whole
        // seconds in one pattern.
        String curTime = sdf.format(curDate);

        try {

            Date dateOne = sdf.parse(curTime);// 开始时间

            Date dateTwo = sdf.parse(time);// 结束时间

            // With a match at 20:00:00 and now 19:00:00 on the same day, l = 60 + 30 minutes =
            // 5,400,000 ms; once the match is more than 30 minutes past, l <= 0 and Android's
            // CountDownTimer calls onFinish at once.
            long l = dateTwo.getTime()+30*60*1000 - dateOne.getTime(); // 时间差

            if(timer != null){ timer.cancel(); }
            // Ticks every 1000 ms; the cancel just above keeps two timers from writing dTime.
            timer = new CountDownTimer(l, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {

                    long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数

                    long nh = 1000 * 60 * 60;// 一小时的毫秒数

                    long nm = 1000 * 60;// 一分钟的毫秒数

                    long ns = 1000;// 一秒钟的毫秒数

                    // Example: 90,061,000 ms gives day 1, hour 25 - 24 = 1, min 1501 - 1440 - 60 =
                    // 1 and s 90061 - 86400 - 3600 - 60 = 1.
                    long day = millisUntilFinished / nd;// 计算差多少天

                    long hour = millisUntilFinished / nh - day * 24;// 计算差多少小时

                    long min = millisUntilFinished / nm - day * 24 * 60 - hour * 60;// 计算差多少分钟

                    long s = millisUntilFinished / ns - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;// 计算差多少秒

                    // Hours, minutes and seconds below 10 get a leading "0", so the example shows
                    // "1天 01:01:01"; days are not padded.
                    dTime.setText(day+"天 "+(hour>9?hour:"0"+hour)+":"+(min>9?min:"0"+min)+":"+(s>9?s:"0"+s));

                }

                @Override
                public void onFinish() {

                    // The final text is unpadded, unlike the tick format.
                    dTime.setText("0天 0:0:0");
                }

            };

            timer.start();

        } catch (ParseException e) {
            // A parse failure only prints the trace; dTime keeps its text and no timer runs.
            e.printStackTrace();
        }
    }

    //点击事件
    @OnClick({R.id.back, R.id.right_img, R.id.right_text, R.id.douyu, R.id.huya})
    public void onViewClicked(View view) {
        // Dispatches on the id of the clicked view, one of the five views given listeners in the
        // binding.
        switch (view.getId()) {
            case R.id.back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.right_img://定阅
                // Subscribing needs ActivityUtil.isLogin to return true; otherwise the tap does
                // nothing here.
                if(ActivityUtil.isLogin(this)){
                    scheduletx();
                }
                break;
            case R.id.right_text:
                break;
            case R.id.douyu:
                // Opens dylink with ACTION_VIEW; the link is filled only when the schedule status
                // is "1".
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dylink)));
                break;
            case R.id.huya:
                // Opens hylink the same way, under the same status rule.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(hylink)));
                break;
        }
    }

    /**
     * 网络
     */
    private void scheduletx() {
        // Sends id and type with the current token; on success the local state is swapped to
        // match.
        if(ActivityUtil.isNetworkAvailable(this)){
            showLoadingDialog("加载中...");
            final RequestParams params = ConstantUtil.getscheduletxParams(PreUtil.getString(GameDetail4Activity.this, Constant.TOKEN,""),id,type);
            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    LogTools.e("订阅赛程",result.toString());
                    if(result.optString("status").equals("1")){
                        // "1" becomes "0" and "0" becomes "1", and the icon matches what
                        // getMessage shows for the new value; other values stay as they are.
                        if(txtype.equals("1")){
                            txtype = "0";
                            rightImg.setImageResource(R.mipmap.notic_white);
                        }else if(txtype.equals("0")){
                            txtype = "1";
                            rightImg.setImageResource(R.mipmap.saishi_tixin);
                        }
                        // Announces the changed subscription to other subscribers;
                        // onEventMainThread here ignores this message.
                        EventBus.getDefault().post(new MessageEvent("订阅赛程"));
                    }
                    // The server's msg is shown whether or not the status is "1".
                    ActivityUtil.showToast(GameDetail4Activity.this,result.optString("msg"));
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ActivityUtil.showToast(mContext, ex.getMessage(), 1000);
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    ActivityUtil.showToast(x.app(),"cancelled");
                }

                @Override
                public void onFinished() {
                    dismissLoadingDialog();
                    LogTools.e("访问数据：",params.toString());
                }
            });
        }
    }
}
