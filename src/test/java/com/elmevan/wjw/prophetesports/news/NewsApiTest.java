package com.elmevan.wjw.prophetesports.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elmevan.wjw.prophetesports.AppTestBase;
import com.elmevan.wjw.prophetesports.Constant;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The rules of the news endpoints that the screens rest on. */
public class NewsApiTest extends AppTestBase {

    /** Posts the form (key, value, key, value...) as the app does and reads the answer. */
    static JSONObject post(String path, String... form) throws IOException {
        StringBuilder body = new StringBuilder("device_type=android");
        for (int i = 0; i < form.length; i += 2) {
            body.append('&').append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(Constant.BASE_URL + path).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    static void assertFails(String msg, JSONObject answer) {
        assertEquals(0, answer.getIntValue("status"));
        assertEquals(msg, answer.getString("msg"));
    }

    static JSONObject result(JSONObject answer) {
        assertEquals(answer.getString("msg"), 1, answer.getIntValue("status"));
        return answer.getJSONObject("result");
    }

    @Test
    public void userActionsWithoutAKnownTokenAskToLogIn() throws IOException {
        for (String path : new String[]{"/api/Userrelease/scarticle", "/api/Userrelease/gzzhuanlan",
                "/api/Userrelease/plarticle", "/api/Userrelease/plarticledz"}) {
            assertFails("请先登录", post(path, "token", "", "article_id", "301", "zlid", "201", "artid", "301", "content", "x", "comment_id", "501"));
            assertFails("请先登录", post(path, "token", "nobody", "article_id", "301", "zlid", "201", "artid", "301", "content", "x", "comment_id", "501"));
        }
    }

    @Test
    public void aCommentNeedsTextAKnownArticleAndAParentOnTheSameArticle() throws IOException {
        String token = logIn("13800000001");
        assertFails("评论内容不能为空", post("/api/Userrelease/plarticle", "token", token, "artid", "301", "pid", "", "content", " "));
        assertFails("评论不存在", post("/api/Userrelease/plarticle", "token", token, "artid", "301", "pid", "504", "content", "hi"));
        assertFails("文章不存在", post("/api/Userrelease/plarticle", "token", token, "artid", "999", "pid", "", "content", "hi"));
        assertFails("评论不存在", post("/api/Userrelease/plarticledz", "token", token, "comment_id", "999"));
        assertFails("专栏不存在", post("/api/Userrelease/gzzhuanlan", "token", token, "zlid", "999"));
        assertFails("专栏不存在", post("/api/Index/zhuanlanshow", "token", token, "zlid", "999", "page", "1"));
        assertFails("文章不存在", post("/api/Index/showdata", "token", token, "artid", "999"));
    }

    @Test
    public void favouriteSubscriptionAndLikeStateIsThatOfTheAskingUser() throws IOException {
        String first = logIn("13800000001");
        String second = logIn("13800000002");
        result(post("/api/Userrelease/scarticle", "token", first, "article_id", "308"));
        assertEquals("1", result(post("/api/Index/showdata", "token", first, "artid", "308")).getJSONObject("article").getString("sctype"));
        assertEquals("0", result(post("/api/Index/showdata", "token", second, "artid", "308")).getJSONObject("article").getString("sctype"));
        assertEquals("1", result(post("/api/Index/zhuanlanshow", "token", second, "zlid", "201", "page", "1")).getJSONObject("zhuanlan").getString("dytype"));
        assertEquals("0", result(post("/api/Index/zhuanlanshow", "token", first, "zlid", "201", "page", "1")).getJSONObject("zhuanlan").getString("dytype"));
        JSONObject liked = result(post("/api/Index/showdata", "token", first, "artid", "301")).getJSONArray("article_comment").getJSONObject(1);
        JSONObject notLiked = result(post("/api/Index/showdata", "token", second, "artid", "301")).getJSONArray("article_comment").getJSONObject(1);
        assertEquals("1", liked.getString("dztype"));
        assertEquals("0", notLiked.getString("dztype"));
        assertEquals(0, result(post("/api/Index/showdata", "token", first, "artid", "301")).getJSONArray("article_comment")
                .getJSONObject(0).getJSONArray("hfcomment").size());
    }

    @Test
    public void commentCountsFollowTheCommentTable() throws IOException {
        JSONObject removed = server.store.find("article_comments", "id", "503");
        server.store.table("article_comments").remove(removed);
        try {
            JSONObject detail = result(post("/api/Index/showdata", "token", "", "artid", "301"));
            assertEquals("2", detail.getString("commentnum"));
            assertEquals(1, detail.getJSONArray("article_comment").size());
            JSONArray feed = result(post("/api/Index/index", "token", "", "type", "1")).getJSONArray("articlelist");
            assertEquals("2", feed.getJSONObject(0).getString("plnum"));
        } finally {
            server.store.table("article_comments").add(removed);
        }
    }

    @Test
    public void listsPageAndRecommendationsStayInTheCategory() throws IOException {
        assertEquals(2, result(post("/api/Index/zhuanlan", "token", "", "type", "1", "page", "2")).getJSONArray("zhuanlan").size());
        assertEquals(0, result(post("/api/Index/zhuanlan", "token", "", "type", "1", "page", "3")).getJSONArray("zhuanlan").size());
        assertEquals(2, result(post("/api/Index/zhuanlanshow", "token", "", "zlid", "201", "page", "2")).getJSONArray("articlelist").size());
        JSONArray recommended = result(post("/api/Index/tjarticle", "token", "", "artid", "315")).getJSONArray("tjarticle");
        assertEquals(3, recommended.size());
        for (int i = 0; i < recommended.size(); i++) {
            assertEquals("2", recommended.getJSONObject(i).getString("type"));
            assertTrue(!"315".equals(recommended.getJSONObject(i).getString("id")));
        }
    }
}
