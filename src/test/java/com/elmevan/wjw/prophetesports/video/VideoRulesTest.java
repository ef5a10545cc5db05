package com.elmevan.wjw.prophetesports.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elmevan.wjw.prophetesports.AppTestBase;
import com.elmevan.wjw.prophetesports.Constant;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.activity.vedios.VideoPlayActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The rules the video jobs rest on: what the server keeps per user, and the error answers. */
public class VideoRulesTest extends AppTestBase {

    static String fetch(String path, String... form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(Constant.BASE_URL + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static JSONObject post(String path, String... form) throws IOException {
        return JSON.parseObject(fetch(path, form));
    }

    static JSONObject shortVideo(String token, String id) throws IOException {
        return post("/api/Video/videofind", "token", token, "v_id", id).getJSONObject("result").getJSONObject("video");
    }

    @Test
    public void everyUserreleaseCallNeedsALogin() throws IOException {
        for (String path : new String[]{"scvideo", "videodz", "plvideo", "plvideodz", "dvideodz", "scdvideo", "pldvideo", "pldvideodz"}) {
            JSONObject answer = post("/api/Userrelease/" + path, "token", "nobody", "v_id", "1", "vid", "1", "comment_id", "201", "content", "x");
            assertEquals(path, 0, answer.getIntValue("status"));
            assertEquals("请先登录", answer.getString("msg"));
        }
    }

    @Test
    public void likesAndFavouritesToggleForEachUser() throws IOException {
        String one = logIn("13800000001");
        String two = logIn("13800000002");
        assertEquals("点赞成功", post("/api/Userrelease/dvideodz", "token", one, "v_id", "105").getString("msg"));
        assertEquals("收藏成功", post("/api/Userrelease/scdvideo", "token", two, "v_id", "105").getString("msg"));
        JSONObject seen = shortVideo(one, "105");
        assertEquals(1, seen.getIntValue("dztype"));
        assertEquals(0, seen.getIntValue("sctype"));
        seen = shortVideo(two, "105");
        assertEquals(0, seen.getIntValue("dztype"));
        assertEquals(1, seen.getIntValue("dznum"));
        assertEquals(1, seen.getIntValue("scnum"));
        assertEquals("已取消点赞", post("/api/Userrelease/dvideodz", "token", one, "v_id", "105").getString("msg"));
        assertEquals(0, shortVideo(two, "105").getIntValue("dznum"));
        assertEquals("视频不存在", post("/api/Userrelease/videodz", "token", one, "v_id", "999").getString("msg"));
    }

    @Test
    public void repliesGatherUnderTheirTopLevelComment() throws IOException {
        String token = logIn("13800000003");
        post("/api/Userrelease/pldvideo", "token", token, "vid", "106", "pid", "", "content", "第一");
        JSONArray comments = post("/api/Video/videocomment", "token", token, "page", "1", "v_id", "106")
                .getJSONObject("result").getJSONArray("video_comment");
        String top = comments.getJSONObject(0).getString("id");
        post("/api/Userrelease/pldvideo", "token", token, "vid", "106", "pid", top, "content", "第二");
        String reply = post("/api/Video/videocomment", "token", token, "page", "1", "v_id", "106").getJSONObject("result")
                .getJSONArray("video_comment").getJSONObject(0).getJSONArray("hfcomment").getJSONObject(0).getString("id");
        post("/api/Userrelease/pldvideo", "token", token, "vid", "106", "pid", reply, "content", "第三");
        comments = post("/api/Video/videocomment", "token", token, "page", "1", "v_id", "106").getJSONObject("result").getJSONArray("video_comment");
        assertEquals(1, comments.size());
        assertEquals(2, comments.getJSONObject(0).getJSONArray("hfcomment").size());
        assertEquals(3, shortVideo(token, "106").getIntValue("plnum"));
        assertEquals("评论内容不能为空", post("/api/Userrelease/pldvideo", "token", token, "vid", "106", "pid", "", "content", " ").getString("msg"));
        assertEquals("评论不存在", post("/api/Userrelease/pldvideo", "token", token, "vid", "101", "pid", top, "content", "错").getString("msg"));
    }

    @Test
    public void aVideoThatIsGoneSaysSo() throws IOException {
        VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, new Intent().putExtra("v_id", "999")).setup().get();
        waitFor(() -> play.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals("视频不存在", VideoTest.text(play.getWindow().getDecorView(), R.id.tv_error));
        Robolectric.buildActivity(com.elmevan.wjw.prophetesports.activity.vedios.VedioDetailActivity.class,
                new Intent().putExtra("id", "999")).setup();
        waitForToast("视频不存在");
    }

    @Test
    public void theDetailPagePlaysTheVideo() throws IOException {
        String page = fetch("/video/play?id=2");
        assertTrue(page.contains("<title>极限反杀</title>"));
        assertTrue(page.contains("<video src=\"/media/videogame/2.mp4\" poster=\"/images/videogame/2.jpg\""));
    }
}
