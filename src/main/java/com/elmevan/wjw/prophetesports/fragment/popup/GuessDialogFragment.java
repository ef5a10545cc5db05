/*
 * newInstance stores a match id and a raw JSON answer. onCreateView parses result.gaming into
 * Gaming items, lists them, and wires submit to guess. onItemClick keeps the tapped item in gaming
 * and flags it with setCheck so the adapter can redraw. guess needs a pick, a stake and a network
 * connection, and then posts the token, match id, option id and stake. Any other status than "1"
 * leaves the dialog open with its choice and stake so the user can try again.
 */
package com.elmevan.wjw.prophetesports.fragment.popup;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.elmevan.wjw.prophetesports.Constant;
import com.elmevan.wjw.prophetesports.ConstantUtil;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.adapter.BaseAdapter;
import com.elmevan.wjw.prophetesports.adapter.GamesRecyclerAdapter;
import com.elmevan.wjw.prophetesports.beans.Gaming;
import com.elmevan.wjw.prophetesports.event.MessageEvent;
import com.elmevan.wjw.prophetesports.utils.ActivityUtil;
import com.elmevan.wjw.prophetesports.utils.LogTools;
import com.elmevan.wjw.prophetesports.utils.PreUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The guess dialog of a match: shows the options from the schedulegaming answer
 * (result.gaming[]), one of which is picked, takes a stake in points and sends the guess. A
 * successful guess posts "竞猜赛程" and closes the dialog.
 */
public class GuessDialogFragment extends DialogFragment implements BaseAdapter.RecyclerViewListener {
    /**
     * Bundle keys shared by newInstance and onCreateView.
     */
    private static String S_ID = "s_id";
    private static String JSON_TEXT = "json";
    private String s_id = "";
    private List<Gaming> list;
    private GamesRecyclerAdapter<Gaming> adapter;
    /**
     * Null until an option is tapped, and guess refuses to send while it is null.
     */
    private Gaming gaming;
    private EditText price;

    public static GuessDialogFragment newInstance(String s_id, String json) {
        GuessDialogFragment fragment = new GuessDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(S_ID, s_id);
        bundle.putString(JSON_TEXT, json);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_guess, container, false);
        s_id = getArguments().getString(S_ID);
        // The JSON is parsed again each time the view is made. When "result" is missing,
        // fastjson's getJSONObject returns null and the chained call throws.
        list = JSON.parseArray(JSON.parseObject(getArguments().getString(JSON_TEXT))
                .getJSONObject("result").getString("gaming"), Gaming.class);
        RecyclerView recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new GamesRecyclerAdapter<>(getActivity(), list, R.layout.item_gaming);
        adapter.setOnItemClickListener(this);
        recyclerview.setAdapter(adapter);
        price = view.findViewById(R.id.price);
        view.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guess();
            }
        });
        return view;
    }

    /**
     * Marks the tapped option as the picked one.
     */
    @Override
    public void onItemClick(View view, int position, Object data) {
        // Compares by identity, since data is the list element itself. Tapping the second of three
        // options sets the flags to 0, 1, 0.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheck(list.get(i) == data ? 1 : 0);
        }
        gaming = (Gaming) data;
        // Every row is redrawn because the previous pick's row changed too.
        adapter.notifyDataSetChanged();
    }

    private void guess() {
        if (gaming == null) {
            ActivityUtil.showToast(getActivity(), "请选择竞猜选项");
            return;
        }
        // isNotNull is handed the message for an empty field, and a false result stops the send.
        if (!ActivityUtil.isNotNull(getActivity(), price, "请输入投注积分")) {
            return;
        }
        // Without a network nothing is sent, and this method shows no message of its own.
        if (ActivityUtil.isNetworkAvailable(getActivity())) {
            final RequestParams params = ConstantUtil.getgamingParams(PreUtil.getString(getActivity(), Constant.TOKEN, ""),
                    s_id, gaming.getId(), price.getText().toString().trim());
            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    LogTools.e("竞猜", result.toString());
                    // The server's message is shown whatever the status.
                    ActivityUtil.showToast(x.app(), result.optString("msg"));
                    if (result.optString("status").equals("1")) {
                        EventBus.getDefault().post(new MessageEvent("竞猜赛程"));
                        dismiss();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogTools.e("错误", ex.getMessage() + "," + isOnCallback);
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    ActivityUtil.showToast(x.app(), "cancelled");
                }

                @Override
                public void onFinished() {
                    // onFinished runs after success, error or cancel alike, so the sent parameters
                    // are logged every time.
                    LogTools.e("访问数据：", params.toString());
                }
            });
        }
    }
}
