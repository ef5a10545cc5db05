/*
 * Part of the stand-in for the app's backend server: the endpoints of the user's own area (sign-in,
 * messages, follows and home pages, exchanges, reminders, guesses, feedback, wallet, favourites,
 * own comments, the app version).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

public class MyApi {

    /** Points given for the daily sign-in. */
    static final int SIGN_POINTS = 10;

    static void register(BackendServer server) {
        Store store = server.store;
        server.routeUser("/api/Userrelease/user_sign", (request, user) -> {
            if (signedToday(user)) {
                return fail("今天已签到");
            }
            user.put("sign_day", LocalDate.now().toString());
            store.changePoints(user, SIGN_POINTS, "每日签到");
            return ok("签到成功，获得" + SIGN_POINTS + "平台币", null);
        });
        server.routeUser("/api/Users/user_message", (request, user) -> {
            JSONArray rows = new JSONArray();
            for (JSONObject row : rows(store.table("messages"))) {
                String to = row.getString("user_id");
                if (to == null || to.isEmpty() || to.equals(user.getString("user_id"))) {
                    rows.add(row);
                }
            }
            return list("message", rows, request);
        });
        server.routeUser("/api/Users/fanlist", (request, user) ->
                list("user_attention", follows(store, "gz_id", user, "user_id"), request));
        server.routeUser("/api/Users/attentionlist", (request, user) ->
                list("user_attention", follows(store, "user_id", user, "gz_id"), request));
        server.routeUser("/api/Userrelease/attention", (request, user) -> {
            String id = request.get("gz_id");
            if (store.find("users", "user_id", id) == null) {
                return fail("用户不存在");
            }
            if (id.equals(user.getString("user_id"))) {
                return fail("不能关注自己");
            }
            return ok(store.toggle("follows", user, "gz_id", id) ? "关注成功" : "已取消关注", null);
        });
        // Anyone may open a home page; the follow state is the logged-in user's, "0" for nobody.
        server.route("/api/Users/homepage", request -> {
            JSONObject user = store.user(request.get("token"));
            JSONObject owner = store.find("users", "user_id", request.get("user_id"));
            if (owner == null) {
                return fail("用户不存在");
            }
            JSONObject summary = store.author(owner.getString("user_id"));
            summary.put("fsnum", String.valueOf(store.count("follows", "gz_id", owner.getString("user_id"))));
            summary.put("gznum", String.valueOf(store.count("follows", "user_id", owner.getString("user_id"))));
            summary.put("gztype", store.userRow("follows", user == null ? null : user.getString("user_id"), "gz_id", owner.getString("user_id")) == null ? "0" : "1");
            JSONArray columns = new JSONArray();
            for (JSONObject column : rows(store.table("columns"))) {
                if (owner.getString("user_id").equals(column.getString("user_id"))) {
                    columns.add(NewsApi.column(store, column));
                }
            }
            JSONObject result = new JSONObject();
            result.put("user", summary);
            result.put("zhuanlan", columns);
            return ok("获取成功", result);
        });
        server.routeUser("/api/Users/exchangelist", (request, user) ->
                list("exchange", store.table("goods"), request));
        server.routeUser("/api/Userrelease/spexchange", (request, user) -> {
            JSONObject goods = store.find("goods", "id", request.get("e_id"));
            if (goods == null) {
                return fail("商品不存在");
            }
            if (goods.getIntValue("kucun") <= 0) {
                return fail("库存不足");
            }
            if (!store.changePoints(user, -goods.getIntValue("price"), "兑换" + goods.getString("title"))) {
                return fail("平台币不足");
            }
            goods.put("kucun", String.valueOf(goods.getIntValue("kucun") - 1));
            JSONObject exchange = new JSONObject();
            exchange.put("id", store.newId());
            exchange.put("user_id", user.getString("user_id"));
            exchange.put("e_id", goods.getString("id"));
            exchange.put("status", "0");
            exchange.put("addtime", String.valueOf(Store.now()));
            store.table("exchanges").add(0, exchange);
            return ok("兑换成功", null);
        });
        server.routeUser("/api/Users/user_exchange", (request, user) ->
                list("user_exchange", mine(store, "exchanges", user, row -> {
                    JSONObject out = new JSONObject();
                    out.put("status", row.getString("status"));
                    out.put("exchange", store.find("goods", "id", row.getString("e_id")));
                    return out;
                }), request));
        server.routeUser("/api/Users/user_schedule_remind", (request, user) ->
                list("remind", mine(store, "reminders", user, row -> {
                    JSONObject match = match(store, row.getString("s_id"), request.get("type"));
                    if (match == null) {
                        return null;
                    }
                    JSONObject out = new JSONObject();
                    out.put("s_id", match.getString("id"));
                    out.put("type", match.getString("type"));
                    out.put("schedule", schedule(store, match));
                    return out;
                }), request));
        server.routeUser("/api/Users/user_touzhu", (request, user) ->
                list("betting", mine(store, "bets", user, row -> {
                    JSONObject match = match(store, row.getString("s_id"), request.get("type"));
                    if (match == null) {
                        return null;
                    }
                    JSONObject out = new JSONObject();
                    out.put("s_id", match.getString("id"));
                    out.put("addtime", row.getString("addtime"));
                    out.put("gaming", gaming(store, row));
                    out.put("schedule", schedule(store, match));
                    out.put("bsjieguo", !"2".equals(match.getString("status")) ? "未结束"
                            : match.getString("bifen1") != null ? match.getString("bifen1") + ":" + match.getString("bifen2")
                            : store.team(match.getString("st")).getString("teamname") + "夺冠");
                    out.put("tzjieguo", "投注" + row.getString("price") + "平台币");
                    return out;
                }), request));
        server.routeUser("/api/Users/feedback", (request, user) ->
                list("feedback", mine(store, "feedback", user, row -> row), request));
        server.routeUser("/api/Userrelease/feedback", (request, user) -> {
            if (request.get("content").isEmpty()) {
                return fail("请输入反馈内容");
            }
            JSONObject feedback = new JSONObject();
            feedback.put("id", store.newId());
            feedback.put("user_id", user.getString("user_id"));
            feedback.put("description", request.get("description"));
            feedback.put("content", request.get("content"));
            feedback.put("addtime", String.valueOf(Store.now()));
            feedback.put("status", "0");
            JSONArray pics = new JSONArray();
            for (String part : request.files.keySet()) {
                JSONObject pic = new JSONObject();
                pic.put("path", "/uploads/feedback/" + feedback.getString("id") + "_" + part + ".png");
                store.files.put(pic.getString("path"), request.files.get(part));
                pics.add(pic);
            }
            feedback.put("pics", pics);
            feedback.put("reply", new JSONArray());
            store.table("feedback").add(0, feedback);
            return ok("提交成功", null);
        });
        server.routeUser("/api/Users/feedbackshow", (request, user) -> {
            JSONObject feedback = store.find("feedback", "id", request.get("id"));
            if (feedback == null || !user.getString("user_id").equals(feedback.getString("user_id"))) {
                return fail("反馈不存在");
            }
            JSONObject result = new JSONObject();
            result.put("feedback", feedback);
            return ok("获取成功", result);
        });
        server.routeUser("/api/Users/user_wallet", (request, user) -> {
            JSONObject result = new JSONObject();
            result.put("user_DB", user.getString("user_DB"));
            result.put("wallet", Store.page(mine(store, "wallet", user, row -> row), request.get("page")));
            return ok("获取成功", result);
        });
        server.routeUser("/api/Users/articlecollectionlist", (request, user) ->
                list("article_collection", mine(store, "article_favourites", user, row -> {
                    JSONObject article = store.find("articles", "id", row.getString("article_id"));
                    if (article == null) {
                        return null;
                    }
                    JSONObject item = new JSONObject();
                    item.put("article", NewsApi.article(store, article));
                    return item;
                }), request));
        server.routeUser("/api/Users/zhuanlancollectionlist", (request, user) ->
                list("zhuanlan_subscription", mine(store, "column_subscriptions", user, row -> {
                    JSONObject column = store.find("columns", "id", row.getString("zlid"));
                    if (column == null) {
                        return null;
                    }
                    JSONObject item = new JSONObject();
                    item.put("zhuanlan", NewsApi.column(store, column));
                    return item;
                }), request));
        server.routeUser("/api/Users/videocollectionlist", (request, user) ->
                list("videogame_collection", mine(store, "videogame_favourites", user, row -> {
                    JSONObject video = store.find("videos", "id", row.getString("v_id"));
                    if (video == null) {
                        return null;
                    }
                    JSONObject out = new JSONObject();
                    for (String key : new String[]{"id", "bgimg", "title", "cknum", "duration"}) {
                        out.put(key, video.getString(key));
                    }
                    JSONObject item = new JSONObject();
                    item.put("videogame", out);
                    return item;
                }), request));
        server.routeUser("/api/Users/dvideocollectionlist", (request, user) ->
                list("video_collection", mine(store, "video_favourites", user, row -> {
                    JSONObject video = store.find("short_videos", "id", row.getString("video_id"));
                    if (video == null) {
                        return null;
                    }
                    String id = video.getString("id");
                    JSONObject out = new JSONObject();
                    out.put("image", video.getString("image"));
                    out.put("title", video.getString("title"));
                    out.put("plnum", String.valueOf(store.count("video_comments", "video_id", id)));
                    out.put("scnum", String.valueOf(store.count("video_favourites", "video_id", id)));
                    out.put("dznum", String.valueOf(store.count("video_likes", "video_id", id)));
                    out.put("dztype", store.userRow("video_likes", user.getString("user_id"), "video_id", id) != null ? "1" : "0");
                    JSONObject item = new JSONObject();
                    item.put("v_id", id);
                    item.put("video", out);
                    return item;
                }), request));
        comments(server, "/api/Users/articlecommentlist", "/api/Userrelease/plarticledel",
                "article_comment", "article_comments", "article_id", "article", "articles");
        comments(server, "/api/Users/videogamecommentlist", "/api/Userrelease/plvideodel",
                "videogame_comment", "videogame_comments", "v_id", "videogame", "videos");
        comments(server, "/api/Users/videocommentlist", "/api/Userrelease/pldvideodel",
                "video_comment", "video_comments", "video_id", "video", "short_videos");
        server.route("/api/System/appVersion", request -> {
            JSONArray versions = store.table("app_version");
            if (versions.isEmpty()) {
                return fail("暂无版本信息");
            }
            return ok("获取成功", versions.getJSONObject(versions.size() - 1));
        });
    }

    /** Whether the user has signed in today (the day is kept in "sign_day"). */
    static boolean signedToday(JSONObject user) {
        return LocalDate.now().toString().equals(user.getString("sign_day"));
    }

    /** One page of rows under the key. */
    private static JSONObject list(String key, JSONArray rows, BackendServer.Request request) {
        JSONObject result = new JSONObject();
        result.put(key, Store.page(rows, request.get("page")));
        return ok("获取成功", result);
    }

    /** The rows of a table in their stored order. */
    private static List<JSONObject> rows(JSONArray table) {
        return table.toJavaList(JSONObject.class);
    }

    /** The user's rows of a table, each shown by the function (null leaves it out). */
    private static JSONArray mine(Store store, String table, JSONObject user, Function<JSONObject, JSONObject> show) {
        JSONArray rows = new JSONArray();
        for (JSONObject row : rows(store.table(table))) {
            if (user.getString("user_id").equals(row.getString("user_id"))) {
                JSONObject shown = show.apply(row);
                if (shown != null) {
                    rows.add(shown);
                }
            }
        }
        return rows;
    }

    /** The follows whose key is the user, each showing the user at the other end. */
    private static JSONArray follows(Store store, String key, JSONObject user, String other) {
        JSONArray rows = new JSONArray();
        for (JSONObject row : rows(store.table("follows"))) {
            if (user.getString("user_id").equals(row.getString(key))) {
                JSONObject item = new JSONObject();
                item.put("users", store.author(row.getString(other)));
                rows.add(item);
            }
        }
        return rows;
    }


    /** The match of a reminder or bet, or null when it is gone or of another game than type. */
    private static JSONObject match(Store store, String id, String type) {
        JSONObject match = store.find("matches", "id", id);
        return match == null || (!type.isEmpty() && !type.equals(match.getString("type"))) ? null : match;
    }

    private static JSONObject schedule(Store store, JSONObject match) {
        JSONObject out = new JSONObject();
        out.put("shiduan", new SimpleDateFormat("MM-dd HH:mm").format(new Date(Store.matchtime(match) * 1000)));
        out.put("title", match.getString("type").equals("4") ? match.getString("eventname") + " " + match.getString("title")
                : match.getString("eventname"));
        out.put("bifen1", match.getString("bifen1"));
        out.put("bifen2", match.getString("bifen2"));
        out.put("team1", store.team(match.getString("team1_id")));
        out.put("team2", store.team(match.getString("team2_id")));
        return out;
    }

    /** The guess option a bet was placed on. */
    private static JSONObject gaming(Store store, JSONObject bet) {
        JSONObject option = store.find("gaming", "id", bet.getString("g_id"));
        JSONObject out = new JSONObject();
        out.put("title", option == null ? "" : option.getString("title"));
        return out;
    }


    /** A list of the user's comments of one kind, and their delete. */
    private static void comments(BackendServer server, String listPath, String deletePath, String key,
                                 String table, String targetKey, String targetName, String targetTable) {
        Store store = server.store;
        server.routeUser(listPath, (request, user) ->
                list(key, mine(store, table, user, row -> {
                    JSONObject out = new JSONObject();
                    for (String name : new String[]{"id", targetKey, "add_time", "content"}) {
                        out.put(name, row.getString(name));
                    }
                    out.put("user", store.author(user.getString("user_id")));
                    JSONObject target = store.find(targetTable, "id", row.getString(targetKey));
                    JSONObject title = new JSONObject();
                    title.put("title", target == null ? "" : target.getString("title"));
                    out.put(targetName, title);
                    return out;
                }), request));
        server.routeUser(deletePath, (request, user) -> {
            JSONObject comment = store.find(table, "id", request.get("id"));
            if (comment == null || !user.getString("user_id").equals(comment.getString("user_id"))) {
                return fail("评论不存在");
            }
            store.table(table).removeIf(row -> comment.getString("id").equals(((JSONObject) row).getString("id"))
                    || comment.getString("id").equals(((JSONObject) row).getString("pid")));
            return ok("删除成功", null);
        });
    }
}
