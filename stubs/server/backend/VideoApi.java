/*
 * Part of the stand-in for the app's backend server: the video endpoints. Videos come in groups per
 * category (tables videos and video_groups), each with a page that plays it (/video/play?id=);
 * short videos (short_videos) are posted by users. Comments, likes and favourites are kept per
 * user: videogame_comments, videogame_favourites, videogame_likes, videogame_comment_likes for the
 * videos; video_comments, video_favourites, video_likes, video_comment_likes for the short videos.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

public class VideoApi {

    static void register(BackendServer server) {
        Store store = server.store;
        server.route("/api/Videogame/index", request -> {
            JSONArray groups = new JSONArray();
            for (JSONObject group : rows(store, "video_groups", "type", request.get("type"))) {
                List<JSONObject> videos = rows(store, "videos", "cat_id", group.getString("id"));
                JSONObject row = new JSONObject();
                row.put("id", group.getString("id"));
                row.put("name", group.getString("name"));
                row.put("videonum", String.valueOf(videos.size()));
                // A group's row shows its newest few videos.
                row.put("videogame", videos.stream().limit(4).map(VideoApi::item).collect(Collectors.toCollection(JSONArray::new)));
                groups.add(row);
            }
            JSONObject result = new JSONObject();
            result.put("allvideo", groups);
            return ok("获取成功", result);
        });
        server.route("/api/Videogame/videosearch", request -> {
            String type = request.get("type");
            String catId = request.get("cat_id");
            String keywords = request.get("keywords");
            // A group's list when cat_id is given, otherwise the videos whose title or description
            // holds the keywords.
            JSONArray found = store.table("videos").stream().map(row -> (JSONObject) row)
                    .filter(video -> type.isEmpty() || type.equals(video.getString("type")))
                    .filter(video -> catId.isEmpty() ? (video.getString("title") + video.getString("miaoshu")).contains(keywords)
                            : catId.equals(video.getString("cat_id")))
                    .sorted(NEWEST).map(VideoApi::item).collect(Collectors.toCollection(JSONArray::new));
            JSONObject result = new JSONObject();
            result.put("videogame", Store.page(found, request.get("page")));
            return ok("获取成功", result);
        });
        server.route("/api/Videogame/videoshow", request -> {
            JSONObject video = store.find("videos", "id", request.get("id"));
            if (video == null) {
                return fail("视频不存在");
            }
            JSONObject user = store.user(request.get("token"));
            // Every opening of the detail counts as a play.
            video.put("cknum", String.valueOf(video.getIntValue("cknum") + 1));
            JSONObject videogame = new JSONObject();
            videogame.putAll(video);
            videogame.put("dznum", String.valueOf(rows(store, "videogame_likes", "v_id", video.getString("id")).size()));
            videogame.put("dztype", has(store, "videogame_likes", user, "v_id", video.getString("id")) ? "1" : "0");
            videogame.put("sctype", has(store, "videogame_favourites", user, "v_id", video.getString("id")) ? "1" : "0");
            JSONObject result = new JSONObject();
            result.put("commentnum", String.valueOf(rows(store, "videogame_comments", "v_id", video.getString("id")).size()));
            result.put("videogame", videogame);
            result.put("videogame_comment", comments(store, "videogame_comments", "v_id", video.getString("id"), "videogame_comment_likes", user));
            return ok("获取成功", result);
        });
        server.route("/video/play", request -> {
            JSONObject video = store.find("videos", "id", request.get("id"));
            if (video == null) {
                return "<html><body>视频不存在</body></html>";
            }
            return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                    + "<title>" + video.getString("title") + "</title></head><body style=\"margin:0;background:#000\">"
                    + "<video src=\"/media/videogame/" + video.getString("id") + ".mp4\" poster=\"" + video.getString("bgimg")
                    + "\" controls autoplay playsinline style=\"width:100%\"></video></body></html>";
        });
        server.routeToggle("/api/Userrelease/scvideo", "videos", "v_id", "videogame_favourites", "v_id", "收藏成功", "已取消收藏", "视频不存在");
        server.routeToggle("/api/Userrelease/videodz", "videos", "v_id", "videogame_likes", "v_id", "点赞成功", "已取消点赞", "视频不存在");
        server.routeToggle("/api/Userrelease/plvideodz", "videogame_comments", "comment_id", "videogame_comment_likes", "comment_id", "点赞成功", "已取消点赞", "评论不存在");
        comment(server, "/api/Userrelease/plvideo", "videos", "videogame_comments", "v_id");

        server.route("/api/Video/index", request -> {
            JSONObject user = store.user(request.get("token"));
            JSONArray videos = rows(store, "short_videos", "type", request.get("pid")).stream()
                    .map(video -> shortVideo(store, video, user)).collect(Collectors.toCollection(JSONArray::new));
            JSONObject result = new JSONObject();
            result.put("video", Store.page(videos, request.get("page")));
            return ok("获取成功", result);
        });
        server.route("/api/Video/videofind", request -> {
            JSONObject video = store.find("short_videos", "id", request.get("v_id"));
            if (video == null) {
                return fail("视频不存在");
            }
            JSONObject result = new JSONObject();
            result.put("video", shortVideo(store, video, store.user(request.get("token"))));
            return ok("获取成功", result);
        });
        server.route("/api/Video/videocomment", request -> {
            JSONObject video = store.find("short_videos", "id", request.get("v_id"));
            if (video == null) {
                return fail("视频不存在");
            }
            JSONObject result = new JSONObject();
            result.put("video_comment", Store.page(comments(store, "video_comments", "video_id", video.getString("id"),
                    "video_comment_likes", store.user(request.get("token"))), request.get("page")));
            return ok("获取成功", result);
        });
        server.routeToggle("/api/Userrelease/dvideodz", "short_videos", "v_id", "video_likes", "video_id", "点赞成功", "已取消点赞", "视频不存在");
        server.routeToggle("/api/Userrelease/scdvideo", "short_videos", "v_id", "video_favourites", "video_id", "收藏成功", "已取消收藏", "视频不存在");
        server.routeToggle("/api/Userrelease/pldvideodz", "video_comments", "comment_id", "video_comment_likes", "comment_id", "点赞成功", "已取消点赞", "评论不存在");
        comment(server, "/api/Userrelease/pldvideo", "short_videos", "video_comments", "video_id");
    }

    private static final Comparator<JSONObject> NEWEST = Comparator.comparingLong((JSONObject row) -> row.getLongValue("addtime")).reversed();

    /** The rows of a table whose key has the value, newest first when they have an addtime. */
    private static List<JSONObject> rows(Store store, String table, String key, String value) {
        return store.rows(table, key, value).stream().sorted(NEWEST).collect(Collectors.toList());
    }

    /** Whether the user has a row in the table for the item; false for no user. */
    private static boolean has(Store store, String table, JSONObject user, String key, String value) {
        return user != null && store.userRow(table, user.getString("user_id"), key, value) != null;
    }

    /** A video as lists show it. */
    private static JSONObject item(JSONObject video) {
        JSONObject out = new JSONObject();
        for (String key : new String[]{"id", "title", "bgimg", "cknum", "duration"}) {
            out.put(key, video.getString(key));
        }
        return out;
    }

    /** A short video with its counts, and the like, favourite and follow states of the user. */
    private static JSONObject shortVideo(Store store, JSONObject video, JSONObject user) {
        String id = video.getString("id");
        JSONObject out = new JSONObject();
        for (String key : new String[]{"id", "user_id", "title", "miaoshu", "image", "addtime"}) {
            out.put(key, video.getString(key));
        }
        out.put("dizhi", video.getString("url"));
        out.put("pid", video.getString("type"));
        out.put("plnum", rows(store, "video_comments", "video_id", id).size());
        out.put("scnum", rows(store, "video_favourites", "video_id", id).size());
        out.put("dznum", rows(store, "video_likes", "video_id", id).size());
        out.put("dztype", has(store, "video_likes", user, "video_id", id) ? 1 : 0);
        out.put("sctype", has(store, "video_favourites", user, "video_id", id) ? 1 : 0);
        out.put("is_follow", has(store, "follows", user, "gz_id", video.getString("user_id")) ? "1" : "0");
        return out;
    }

    /** The top-level comments on an item, newest first, each with its replies, oldest first. */
    private static JSONArray comments(Store store, String table, String key, String id, String likes, JSONObject user) {
        List<JSONObject> all = store.table(table).stream().map(row -> (JSONObject) row)
                .filter(row -> id.equals(row.getString(key)))
                .sorted(Comparator.comparingLong(row -> row.getLongValue("add_time"))).collect(Collectors.toList());
        JSONArray out = new JSONArray();
        for (JSONObject top : all) {
            if (!top.getString("pid").isEmpty()) {
                continue;
            }
            JSONObject comment = comment(store, top, likes, user);
            comment.put("hfcomment", all.stream().filter(row -> top.getString("id").equals(row.getString("pid")))
                    .map(row -> comment(store, row, likes, user)).collect(Collectors.toCollection(JSONArray::new)));
            out.add(0, comment);
        }
        return out;
    }

    private static JSONObject comment(Store store, JSONObject row, String likes, JSONObject user) {
        JSONObject out = new JSONObject();
        out.put("id", row.getString("id"));
        out.put("user", store.author(row.getString("user_id")));
        out.put("add_time", row.getString("add_time"));
        out.put("content", row.getString("content"));
        out.put("images", row.getJSONArray("images") == null ? new JSONArray() : row.getJSONArray("images"));
        out.put("dznum", String.valueOf(rows(store, likes, "comment_id", row.getString("id")).size()));
        out.put("dztype", has(store, likes, user, "comment_id", row.getString("id")) ? "1" : "0");
        return out;
    }

    /** A comment (pid "") or a reply (pid = the comment answered) on an item of items. */
    private static void comment(BackendServer server, String path, String items, String table, String key) {
        Store store = server.store;
        server.routeUser(path, (request, user) -> {
            String vid = request.get("vid");
            if (store.find(items, "id", vid) == null) {
                return fail("视频不存在");
            }
            if (request.get("content").isEmpty()) {
                return fail("评论内容不能为空");
            }
            String pid = request.get("pid");
            if (!pid.isEmpty()) {
                JSONObject parent = store.find(table, "id", pid);
                if (parent == null || !vid.equals(parent.getString(key))) {
                    return fail("评论不存在");
                }
                // A reply to a reply joins the replies of the top-level comment.
                if (!parent.getString("pid").isEmpty()) {
                    pid = parent.getString("pid");
                }
            }
            JSONObject row = new JSONObject();
            row.put("id", store.newId());
            row.put("user_id", user.getString("user_id"));
            row.put(key, vid);
            row.put("pid", pid);
            row.put("content", request.get("content"));
            row.put("images", new JSONArray());
            row.put("add_time", String.valueOf(Store.now()));
            store.table(table).add(row);
            return ok("评论成功", null);
        });
    }
}
