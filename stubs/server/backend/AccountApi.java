/*
 * Part of the stand-in for the app's backend server: codes, registration, login, password and
 * phone changes, and the user summary.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

public class AccountApi {

    static void register(BackendServer server) {
        Store store = server.store;
        server.route("/api/Commons/verify", request -> {
            String mobile = request.get("username");
            if (!mobile.matches("1\\d{10}")) {
                return fail("手机号格式不正确");
            }
            if (request.get("type").equals("1") && store.find("users", "mobile", mobile) != null) {
                return fail("该手机号已注册");
            }
            String code = store.newCode();
            store.codes.put(mobile, code);
            // No text message goes out in this stub: the code is only printed to the server
            // console, while the app's real backend sends it to the phone number by SMS, so here a
            // tester has to read the code from that console.
            System.out.println("[backend] SMS to " + mobile + ": code " + code);
            return ok("验证码已发送", null);
        });
        server.route("/api/Login/register", request -> {
            String mobile = request.get("mobile");
            if (store.find("users", "mobile", mobile) != null) {
                return fail("该手机号已注册");
            }
            if (!checkCode(store, mobile, request.get("code"))) {
                return fail("验证码错误");
            }
            if (request.get("password").isEmpty()) {
                return fail("密码不能为空");
            }
            JSONObject user = new JSONObject();
            user.put("user_id", store.newId());
            user.put("mobile", mobile);
            user.put("password", request.get("password"));
            user.put("nickname", "用户" + mobile.substring(7));
            user.put("head_pic", "/images/head/default.png");
            user.put("level", "1");
            user.put("user_DB", "0");
            store.table("users").add(user);
            return ok("注册成功", null);
        });
        server.route("/api/Login/pwdlogin", request -> {
            JSONObject user = store.find("users", "mobile", request.get("mobile"));
            if (user == null) {
                return fail("该手机号未注册");
            }
            if (!user.getString("password").equals(request.get("password"))) {
                return fail("密码错误");
            }
            return login(store, user);
        });
        server.route("/api/Login/codelogin", request -> {
            JSONObject user = store.find("users", "mobile", request.get("mobile"));
            if (user == null) {
                return fail("该手机号未注册");
            }
            if (!checkCode(store, request.get("mobile"), request.get("code"))) {
                return fail("验证码错误");
            }
            return login(store, user);
        });
        server.route("/api/Login/forgetPasswd", request -> {
            JSONObject user = store.find("users", "mobile", request.get("mobile"));
            if (user == null) {
                return fail("该手机号未注册");
            }
            if (!checkCode(store, request.get("mobile"), request.get("verify"))) {
                return fail("验证码错误");
            }
            if (request.get("password").isEmpty()) {
                return fail("密码不能为空");
            }
            user.put("password", request.get("password"));
            return ok("密码已重置", null);
        });
        server.route("/api/Login/logout", request -> {
            if (store.tokens.remove(request.get("token")) == null) {
                return fail("请先登录");
            }
            return ok("已退出登录", null);
        });
        server.route("/api/Commons/phoneyz", request -> {
            if (!checkCode(store, request.get("mobile"), request.get("code"))) {
                return fail("验证码错误");
            }
            return ok("验证成功", null);
        });
        server.routeUser("/api/Userrelease/phonebd", (request, user) -> {
            String mobile = request.get("mobile");
            JSONObject owner = store.find("users", "mobile", mobile);
            if (owner != null && owner != user) {
                return fail("该手机号已被绑定");
            }
            if (!checkCode(store, mobile, request.get("code"))) {
                return fail("验证码错误");
            }
            user.put("mobile", mobile);
            return ok("绑定成功", null);
        });
        server.routeUser("/api/Userrelease/userinfo", (request, user) -> {
            if (!request.get("xpassword").isEmpty() && !user.getString("password").equals(request.get("password"))) {
                return fail("原密码错误");
            }
            for (String key : new String[]{"nickname", "name", "id_card"}) {
                if (!request.get(key).isEmpty()) {
                    user.put(key, request.get(key));
                }
            }
            if (!request.get("xpassword").isEmpty()) {
                user.put("password", request.get("xpassword"));
            }
            return ok("修改成功", null);
        });
        server.routeUser("/api/Users/index", (request, user) -> {
            JSONObject result = new JSONObject();
            result.put("user", summary(store, user));
            return ok("获取成功", result);
        });
    }

    /** A code is good once: it must be the last one sent to the mobile number. */
    static boolean checkCode(Store store, String mobile, String code) {
        if (code.isEmpty() || !code.equals(store.codes.get(mobile))) {
            return false;
        }
        store.codes.remove(mobile);
        return true;
    }

    private static JSONObject login(Store store, JSONObject user) {
        String token = store.newToken();
        store.tokens.put(token, user.getString("user_id"));
        JSONObject result = new JSONObject();
        result.put("token", token);
        return ok("登录成功", result);
    }

    /** The user as the profile tab and the profile screen read it. */
    static JSONObject summary(Store store, JSONObject user) {
        String id = user.getString("user_id");
        JSONObject out = new JSONObject();
        for (String key : new String[]{"user_id", "nickname", "head_pic", "level", "user_DB", "mobile", "name", "id_card", "email"}) {
            out.put(key, user.getString(key) == null ? "" : user.getString(key));
        }
        long comments = 0;
        for (String table : new String[]{"article_comments", "videogame_comments", "video_comments"}) {
            comments += store.count(table, "user_id", id);
        }
        out.put("plnum", String.valueOf(comments));
        out.put("fsnum", String.valueOf(store.count("follows", "gz_id", id)));
        out.put("gznum", String.valueOf(store.count("follows", "user_id", id)));
        out.put("qdtype", MyApi.signedToday(user) ? "1" : "0");
        return out;
    }
}
