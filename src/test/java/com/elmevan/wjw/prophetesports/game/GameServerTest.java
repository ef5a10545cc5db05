package com.elmevan.wjw.prophetesports.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elmevan.wjw.prophetesports.AppTestBase;
import com.elmevan.wjw.prophetesports.Constant;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The rules of the game endpoints that the screens rest on but cannot reach every branch of. */
public class GameServerTest extends AppTestBase {

    /** Posts the form (key, value, ...) and returns the answer. */
    static JSONObject post(String path, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(Constant.BASE_URL + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return JSON.parseObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    static String msg(JSONObject answer) {
        return answer.getIntValue("status") + " " + answer.getString("msg");
    }

    @Test
    public void guessesAreRefusedLoggedOutOnStartedMatchesForOtherMatchesOptionsAndBadStakes() throws Exception {
        String token = logIn("13800000002");
        assertEquals("0 请先登录", msg(post("/api/Userrelease/scheduletouzhu", "token", "", "s_id", "104", "g_id", "401", "price", "10")));
        assertEquals("0 比赛已开始，不能竞猜", msg(post("/api/Userrelease/scheduletouzhu", "token", token, "s_id", "105", "g_id", "401", "price", "10")));
        assertEquals("0 请选择竞猜选项", msg(post("/api/Userrelease/scheduletouzhu", "token", token, "s_id", "104", "g_id", "403", "price", "10")));
        assertEquals("0 请输入正确的积分", msg(post("/api/Userrelease/scheduletouzhu", "token", token, "s_id", "104", "g_id", "401", "price", "-5")));
        assertEquals("0 请输入正确的积分", msg(post("/api/Userrelease/scheduletouzhu", "token", token, "s_id", "104", "g_id", "401", "price", "abc")));
        assertEquals("120", server.store.find("users", "user_id", "2").getString("user_DB"));
        assertNull(server.store.find("bets", "user_id", "2"));
        assertEquals("1 竞猜成功", msg(post("/api/Userrelease/scheduletouzhu", "token", token, "s_id", "104", "g_id", "401", "price", "120")));
        assertEquals("0", server.store.find("users", "user_id", "2").getString("user_DB"));
        assertEquals("1", server.store.find("wallet", "user_id", "2").getString("type"));
    }

    @Test
    public void remindersAndSupportAreEachUsersOwn() throws Exception {
        String first = logIn("13800000001");
        String second = logIn("13800000003");
        assertEquals("0 比赛已结束", msg(post("/api/Userrelease/scheduletx", "token", first, "s_id", "101", "type", "1")));
        assertEquals("1 提醒成功", msg(post("/api/Userrelease/scheduletx", "token", first, "s_id", "107", "type", "1")));
        assertEquals("0 比赛不存在", msg(post("/api/Userrelease/schedulezhichi", "token", first, "s_id", "107", "t_id", "12")));
        assertEquals("1 支持成功", msg(post("/api/Userrelease/schedulezhichi", "token", first, "s_id", "107", "t_id", "11")));

        JSONObject mine = post("/api/Schedule/scheduleshow", "token", first, "s_id", "107").getJSONObject("result").getJSONObject("schedule");
        JSONObject theirs = post("/api/Schedule/scheduleshow", "token", second, "s_id", "107").getJSONObject("result").getJSONObject("schedule");
        assertEquals("1 0 1", mine.getString("txtype") + " " + mine.getJSONObject("team1").getString("zctype") + " " + mine.getJSONObject("team2").getString("zctype"));
        assertEquals("0 0 0", theirs.getString("txtype") + " " + theirs.getJSONObject("team1").getString("zctype") + " " + theirs.getJSONObject("team2").getString("zctype"));
        assertEquals("0% 100%", theirs.getJSONObject("team1").getString("zcbfb") + " " + theirs.getJSONObject("team2").getString("zcbfb"));
        assertEquals("2", post("/api/Schedule/scheduleshow", "token", first, "s_id", "101").getJSONObject("result").getJSONObject("schedule").getString("txtype"));
    }

    @Test
    public void earlierDaysComeInBlocksBeforeTheCursor() throws Exception {
        JSONArray today = post("/api/Schedule/index", "type", "1").getJSONObject("result").getJSONArray("shiduanlist");
        String cursor = today.getJSONObject(0).getString("shiduan");
        JSONArray block = post("/api/Schedule/turnschedule", "type", "1", "turntime", cursor, "tyturndaype", "2")
                .getJSONObject("result").getJSONArray("shiduanlist");
        assertEquals(2, block.size());
        assertEquals("103", block.getJSONObject(1).getJSONArray("eventlist").getJSONObject(0).getJSONArray("schedule").getJSONObject(0).getString("id"));
        assertEquals("102", block.getJSONObject(0).getJSONArray("eventlist").getJSONObject(0).getJSONArray("schedule").getJSONObject(0).getString("id"));
        JSONArray next = post("/api/Schedule/turnschedule", "type", "1", "turntime", block.getJSONObject(0).getString("shiduan"), "tyturndaype", "2")
                .getJSONObject("result").getJSONArray("shiduanlist");
        assertEquals(1, next.size());
        assertEquals("101", next.getJSONObject(0).getJSONArray("eventlist").getJSONObject(0).getJSONArray("schedule").getJSONObject(0).getString("id"));
        // no cursor (the first load found nothing): the days before today
        assertEquals(3, post("/api/Schedule/turnschedule", "type", "1", "tyturndaype", "5").getJSONObject("result").getJSONArray("shiduanlist").size());
    }
}
