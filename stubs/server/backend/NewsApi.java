/*
 * Part of the stand-in for the app's backend server: the news endpoints (categories, the home
 * feed, columns and their subscriptions, articles with favourites, comments, replies and comment
 * likes, search, and the article page itself).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

public class NewsApi {

    /** Recommendations shown at once under an article; 换一批 moves on by this many. */
    static final int BATCH = 3;

    static void register(BackendServer server) {
        Store store = server.store;
        // Seeded rows give their age in hours; they get their time now.
        for (String[] table : new String[][]{{"articles", "addtime"}, {"columns", "addtime"}, {"article_comments", "add_time"}}) {
            for (Object row : store.table(table[0])) {
                JSONObject r = (JSONObject) row;
                if (r.containsKey("hours_ago")) {
                    r.put(table[1], String.valueOf(Store.now() - r.getLongValue("hours_ago") * 3600));
                    r.remove("hours_ago");
                }
            }
        }
        // Which batch of recommendations each reader sees under each article.
        Map<String, Integer> batches = new HashMap<>();

        server.route("/api/Index/assort", request -> {
            JSONObject result = new JSONObject();
            result.put("assort", store.table("assort"));
            return ok("获取成功", result);
        });
        server.route("/api/Index/index", request -> {
            String type = request.get("type");
            JSONObject result = new JSONObject();
            JSONArray banners = new JSONArray();
            for (Object row : newest(store, "articles", r -> type.equals(r.getString("type")) && "1".equals(r.getString("recommend")))) {
                JSONObject banner = new JSONObject();
                banner.put("id", ((JSONObject) row).getString("id"));
                banner.put("fenmian", ((JSONObject) row).getString("fenmian"));
                banners.add(banner);
            }
            result.put("tjarticle", banners);
            JSONArray schedule = new JSONArray();
            store.table("matches").stream().map(row -> (JSONObject) row)
                    .filter(r -> type.equals(r.getString("type")) && r.containsKey("team1_id"))
                    .sorted(Comparator.comparingLong(Store::matchtime))
                    .forEach(r -> {
                        JSONObject match = new JSONObject();
                        for (String key : new String[]{"id", "eventname", "bifen1", "bifen2", "status"}) {
                            match.put(key, r.getString(key));
                        }
                        match.put("team1", store.team(r.getString("team1_id")));
                        match.put("team2", store.team(r.getString("team2_id")));
                        schedule.add(match);
                    });
            result.put("schedule", schedule);
            result.put("articlelist", articles(store, newest(store, "articles", r -> type.equals(r.getString("type")))));
            JSONArray strip = new JSONArray();
            for (Object row : newest(store, "columns", r -> type.equals(r.getString("type")))) {
                if (strip.size() == 5) {
                    break;
                }
                JSONObject column = column(store, (JSONObject) row);
                column.keySet().retainAll(Arrays.asList("id", "img", "miaoshu", "plnum", "cknum"));
                strip.add(column);
            }
            result.put("zhuanlan", strip);
            return ok("获取成功", result);
        });
        server.route("/api/Index/zhuanlan", request -> {
            String type = request.get("type");
            JSONObject result = new JSONObject();
            result.put("zhuanlan", columns(store, Store.page(newest(store, "columns", r -> type.equals(r.getString("type"))), request.get("page"))));
            return ok("获取成功", result);
        });
        server.route("/api/Index/zhuanlanshow", request -> {
            JSONObject row = store.find("columns", "id", request.get("zlid"));
            if (row == null) {
                return fail("专栏不存在");
            }
            JSONObject column = column(store, row);
            JSONObject user = store.user(request.get("token"));
            column.put("dytype", user != null && subscription(store, user, row.getString("id")) != null ? "1" : "0");
            JSONObject result = new JSONObject();
            result.put("zhuanlan", column);
            result.put("articlelist", articles(store, Store.page(newest(store, "articles", r -> row.getString("id").equals(r.getString("zlid"))), request.get("page"))));
            return ok("获取成功", result);
        });
        server.routeToggle("/api/Userrelease/gzzhuanlan", "columns", "zlid", "column_subscriptions", "zlid", "订阅成功", "已取消订阅", "专栏不存在");
        server.route("/api/Index/showdata", request -> {
            JSONObject row = store.find("articles", "id", request.get("artid"));
            if (row == null) {
                return fail("文章不存在");
            }
            JSONObject user = store.user(request.get("token"));
            String userId = user == null ? null : user.getString("user_id");
            JSONObject author = store.author(row.getString("user_id"));
            JSONObject article = new JSONObject();
            article.put("title", row.getString("title"));
            article.put("laiyuan", row.getString("laiyuan"));
            article.put("addtime", row.getString("addtime"));
            article.put("username", author.getString("nickname"));
            article.put("face", author.getString("head_pic"));
            article.put("sctype", userId != null && favourite(store, userId, row.getString("id")) != null ? "1" : "0");
            JSONObject result = new JSONObject();
            result.put("article", article);
            result.put("commentnum", String.valueOf(count(store, "article_comments", r -> row.getString("id").equals(r.getString("article_id")))));
            result.put("tjarticle", recommendations(store, row, batches.getOrDefault(request.get("token") + "/" + row.getString("id"), 0)));
            JSONArray comments = new JSONArray();
            for (Object c : store.table("article_comments")) {
                JSONObject comment = (JSONObject) c;
                if (row.getString("id").equals(comment.getString("article_id")) && comment.getString("pid").isEmpty()) {
                    JSONObject out = comment(store, comment, userId);
                    JSONArray replies = new JSONArray();
                    for (Object r : store.table("article_comments")) {
                        if (comment.getString("id").equals(((JSONObject) r).getString("pid"))) {
                            replies.add(comment(store, (JSONObject) r, userId));
                        }
                    }
                    out.put("hfcomment", replies);
                    comments.add(0, out);
                }
            }
            result.put("article_comment", comments);
            return ok("获取成功", result);
        });
        server.route("/api/Index/tjarticle", request -> {
            JSONObject row = store.find("articles", "id", request.get("artid"));
            if (row == null) {
                return fail("文章不存在");
            }
            String key = request.get("token") + "/" + row.getString("id");
            int batch = batches.getOrDefault(key, 0) + 1;
            batches.put(key, batch);
            JSONObject result = new JSONObject();
            result.put("tjarticle", recommendations(store, row, batch));
            return ok("获取成功", result);
        });
        server.routeToggle("/api/Userrelease/scarticle", "articles", "article_id", "article_favourites", "article_id", "收藏成功", "已取消收藏", "文章不存在");
        server.routeUser("/api/Userrelease/plarticle", (request, user) -> {
            if (store.find("articles", "id", request.get("artid")) == null) {
                return fail("文章不存在");
            }
            String pid = request.get("pid");
            JSONObject parent = pid.isEmpty() ? null : store.find("article_comments", "id", pid);
            if (!pid.isEmpty() && (parent == null || !request.get("artid").equals(parent.getString("article_id")))) {
                return fail("评论不存在");
            }
            if (request.get("content").isEmpty()) {
                return fail("评论内容不能为空");
            }
            JSONObject comment = new JSONObject();
            comment.put("id", store.newId());
            comment.put("user_id", user.getString("user_id"));
            comment.put("article_id", request.get("artid"));
            comment.put("pid", pid);
            comment.put("content", request.get("content"));
            comment.put("images", new JSONArray());
            comment.put("add_time", String.valueOf(Store.now()));
            store.table("article_comments").add(comment);
            return ok(pid.isEmpty() ? "评论成功" : "回复成功", null);
        });
        server.routeToggle("/api/Userrelease/plarticledz", "article_comments", "comment_id", "article_comment_likes", "comment_id", "点赞成功", "已取消点赞", "评论不存在");
        server.route("/api/Index/articlesearch", request -> {
            String type = request.get("type");
            String keywords = request.get("keywords");
            JSONObject result = new JSONObject();
            result.put("articlelist", articles(store, Store.page(newest(store, "articles",
                    r -> type.equals(r.getString("type")) && r.getString("title").contains(keywords)), request.get("page"))));
            result.put("zhuanlan", columns(store, Store.page(newest(store, "columns",
                    r -> type.equals(r.getString("type")) && (r.getString("title").contains(keywords) || r.getString("miaoshu").contains(keywords))),
                    request.get("page"))));
            return ok("获取成功", result);
        });
        // The article page the detail screen's web view opens (a GET); each opening counts a view.
        server.route("/api/Index/articleshow", request -> {
            JSONObject row = store.find("articles", "id", request.get("artid"));
            if (row == null) {
                return "<html><head><meta charset=\"utf-8\"></head><body><p>文章不存在</p></body></html>";
            }
            row.put("cknum", String.valueOf(row.getIntValue("cknum") + 1));
            return "<html><head><meta charset=\"utf-8\"><title>" + row.getString("title") + "</title></head><body>"
                    + row.getString("content") + "</body></html>";
        });
    }

    /** The table's rows that pass, newest first. */
    static JSONArray newest(Store store, String table, Predicate<JSONObject> keep) {
        JSONArray out = new JSONArray();
        store.table(table).stream().map(row -> (JSONObject) row).filter(keep)
                .sorted(Comparator.comparingLong((JSONObject r) -> r.getLongValue("addtime")).reversed())
                .forEach(out::add);
        return out;
    }

    static long count(Store store, String table, Predicate<JSONObject> keep) {
        return store.table(table).stream().map(row -> (JSONObject) row).filter(keep).count();
    }

    static JSONArray articles(Store store, JSONArray rows) {
        JSONArray out = new JSONArray();
        for (Object row : rows) {
            out.add(article(store, (JSONObject) row));
        }
        return out;
    }

    /** An article as list rows show it. */
    static JSONObject article(Store store, JSONObject row) {
        JSONObject article = new JSONObject();
        for (String key : new String[]{"id", "title", "fenmian"}) {
            article.put(key, row.getString(key));
        }
        article.put("distance", distance(row.getLongValue("addtime")));
        article.put("plnum", String.valueOf(count(store, "article_comments", c -> row.getString("id").equals(c.getString("article_id")))));
        article.put("cknum", row.getString("cknum"));
        return article;
    }

    static JSONArray columns(Store store, JSONArray rows) {
        JSONArray out = new JSONArray();
        for (Object row : rows) {
            out.add(column(store, (JSONObject) row));
        }
        return out;
    }

    /** A column with its subscriber, comment and view counts, which come from its articles. */
    static JSONObject column(Store store, JSONObject row) {
        String id = row.getString("id");
        JSONObject column = new JSONObject();
        for (String key : new String[]{"id", "img", "title", "miaoshu"}) {
            column.put(key, row.getString(key));
        }
        column.put("bqlist", row.getJSONArray("bqlist") == null ? new JSONArray() : row.getJSONArray("bqlist"));
        column.put("distance", distance(row.getLongValue("addtime")));
        column.put("dynum", String.valueOf(count(store, "column_subscriptions", s -> id.equals(s.getString("zlid")))));
        long plnum = 0;
        long cknum = 0;
        for (Object a : store.table("articles")) {
            JSONObject article = (JSONObject) a;
            if (id.equals(article.getString("zlid"))) {
                plnum += count(store, "article_comments", c -> article.getString("id").equals(c.getString("article_id")));
                cknum += article.getLongValue("cknum");
            }
        }
        column.put("plnum", String.valueOf(plnum));
        column.put("cknum", String.valueOf(cknum));
        return column;
    }

    /** The given batch of other articles of the same category, going round when it runs out. */
    static JSONArray recommendations(Store store, JSONObject article, int batch) {
        JSONArray others = newest(store, "articles", r -> article.getString("type").equals(r.getString("type"))
                && !article.getString("id").equals(r.getString("id")));
        JSONArray out = new JSONArray();
        for (int i = 0; i < Math.min(BATCH, others.size()); i++) {
            JSONObject r = others.getJSONObject((batch * BATCH + i) % others.size());
            JSONObject recommend = new JSONObject();
            for (String key : new String[]{"id", "title", "type", "laiyuan", "fenmian", "addtime", "zlid", "cknum"}) {
                recommend.put(key, r.getString(key));
            }
            out.add(recommend);
        }
        return out;
    }

    /** A comment or reply as the asking user sees it (dztype "1" when that user liked it). */
    static JSONObject comment(Store store, JSONObject row, String userId) {
        JSONObject out = new JSONObject();
        for (String key : new String[]{"id", "content", "add_time"}) {
            out.put(key, row.getString(key));
        }
        out.put("user", store.author(row.getString("user_id")));
        out.put("images", row.getJSONArray("images") == null ? new JSONArray() : row.getJSONArray("images"));
        out.put("dznum", String.valueOf(count(store, "article_comment_likes", l -> row.getString("id").equals(l.getString("comment_id")))));
        out.put("dztype", userId != null && like(store, userId, row.getString("id")) != null ? "1" : "0");
        return out;
    }

    static JSONObject favourite(Store store, String userId, String articleId) {
        return store.userRow("article_favourites", userId, "article_id", articleId);
    }

    static JSONObject subscription(Store store, JSONObject user, String zlid) {
        return store.userRow("column_subscriptions", user.getString("user_id"), "zlid", zlid);
    }

    static JSONObject like(Store store, String userId, String commentId) {
        return store.userRow("article_comment_likes", userId, "comment_id", commentId);
    }

    /** How long ago, as the lists show it. */
    static String distance(long seconds) {
        long ago = Math.max(0, Store.now() - seconds);
        if (ago < 60) {
            return "刚刚";
        } else if (ago < 3600) {
            return ago / 60 + "分钟前";
        } else if (ago < 86400) {
            return ago / 3600 + "小时前";
        }
        return ago / 86400 + "天前";
    }
}
