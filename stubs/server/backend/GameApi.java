/*
 * Part of the stand-in for the app's backend server: the game endpoints (games, match schedule,
 * events, rankings, match detail, reminders, team support and guesses).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.ToLongFunction;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

public class GameApi {

    static void register(BackendServer server) {
        Store store = server.store;
        for (String path : new String[]{"/api/Schedule/", "/api/Schedulepubg/"}) {
            server.route(path + "index", request -> ok("获取成功", schedule(store, request, false)));
            server.route(path + "turnschedule", request -> ok("获取成功", schedule(store, request, true)));
            server.route(path + "scheduleshow", request -> {
                JSONObject match = store.find("matches", "id", request.get("s_id"));
                if (match == null) {
                    return fail("比赛不存在");
                }
                JSONObject result = new JSONObject();
                result.put("schedule", match(store, match, store.user(request.get("token"))));
                return ok("获取成功", result);
            });
        }
        server.route("/api/Event/index", request -> ok("获取成功", events(store, request, false)));
        server.route("/api/Event/turnevent", request -> ok("获取成功", events(store, request, true)));
        server.route("/api/Ranking/index", request -> {
            JSONArray pmevent = new JSONArray();
            for (JSONObject row : store.rows("pmevents", "type", request.get("type"))) {
                JSONObject event = new JSONObject();
                event.put("id", row.getString("id"));
                event.put("eventname", row.getString("eventname"));
                pmevent.add(event);
            }
            JSONObject result = new JSONObject();
            result.put("pmevent", pmevent);
            return ok("获取成功", result);
        });
        server.route("/api/Ranking/pmrank", request -> {
            List<JSONObject> rows = store.rows("rankings", "p_id", request.get("p_id"));
            rows.sort(Comparator.comparingInt((JSONObject row) -> row.getIntValue("jifen")).reversed());
            JSONArray ranking = new JSONArray();
            for (JSONObject row : rows) {
                JSONObject team = store.team(row.getString("team_id"));
                team.put("pmnum", String.valueOf(ranking.size() + 1));
                team.put("jifen", row.getString("jifen"));
                team.put("winning", row.getString("winning"));
                team.put("losing", row.getString("losing"));
                ranking.add(team);
            }
            JSONObject result = new JSONObject();
            result.put("ranking", ranking);
            return ok("获取成功", result);
        });
        server.routeUser("/api/Userrelease/scheduletx", (request, user) -> {
            JSONObject match = store.find("matches", "id", request.get("s_id"));
            if (match == null) {
                return fail("比赛不存在");
            }
            // An ended match can't be reminded of; a reminder set before it ended can be cancelled.
            if (userRow(store, "reminders", user, match) == null && "2".equals(match.getString("status"))) {
                return fail("比赛已结束");
            }
            return ok(store.toggle("reminders", user, "s_id", match.getString("id")) ? "提醒成功" : "已取消提醒", null);
        });
        server.routeUser("/api/Userrelease/schedulezhichi", (request, user) -> {
            JSONObject match = store.find("matches", "id", request.get("s_id"));
            String team = request.get("t_id");
            if (match == null || !(team.equals(match.getString("team1_id")) || team.equals(match.getString("team2_id")))) {
                return fail("比赛不存在");
            }
            if (userRow(store, "supports", user, match) != null) {
                return fail("您已支持过");
            }
            JSONObject support = new JSONObject();
            support.put("user_id", user.getString("user_id"));
            support.put("s_id", match.getString("id"));
            support.put("t_id", team);
            store.table("supports").add(support);
            return ok("支持成功", null);
        });
        server.route("/api/Schedule/schedulegaming", request -> {
            JSONObject match = store.find("matches", "id", request.get("s_id"));
            if (match == null) {
                return fail("比赛不存在");
            }
            JSONArray gaming = new JSONArray();
            for (JSONObject row : store.rows("gaming", "s_id", match.getString("id"))) {
                JSONObject option = new JSONObject();
                option.put("id", row.getString("id"));
                option.put("title", row.getString("title"));
                option.put("odds", row.getString("odds"));
                gaming.add(option);
            }
            JSONObject result = new JSONObject();
            result.put("gaming", gaming);
            return ok("获取成功", result);
        });
        server.routeUser("/api/Userrelease/scheduletouzhu", (request, user) -> {
            JSONObject match = store.find("matches", "id", request.get("s_id"));
            if (match == null) {
                return fail("比赛不存在");
            }
            if (!"0".equals(match.getString("status"))) {
                return fail("比赛已开始，不能竞猜");
            }
            JSONObject option = store.find("gaming", "id", request.get("g_id"));
            if (option == null || !match.getString("id").equals(option.getString("s_id"))) {
                return fail("请选择竞猜选项");
            }
            int price;
            try {
                price = Integer.parseInt(request.get("price"));
            } catch (NumberFormatException e) {
                price = 0;
            }
            if (price <= 0) {
                return fail("请输入正确的积分");
            }
            if (!store.changePoints(user, -price, "竞猜：" + option.getString("title"))) {
                return fail("积分不足");
            }
            JSONObject bet = new JSONObject();
            bet.put("id", store.newId());
            bet.put("user_id", user.getString("user_id"));
            bet.put("s_id", match.getString("id"));
            bet.put("g_id", option.getString("id"));
            bet.put("price", String.valueOf(price));
            bet.put("addtime", String.valueOf(Store.now()));
            store.table("bets").add(0, bet);
            return ok("竞猜成功", null);
        });
    }

    private static final ZoneId ZONE = ZoneId.systemDefault();

    /** Unix seconds of the start of the day. */
    private static long start(LocalDate day) {
        return day.atStartOfDay(ZONE).toEpochSecond();
    }

    private static LocalDate day(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZONE).toLocalDate();
    }

    /** The user's row about the match in a table of {user_id, s_id, ...}, or null. */
    private static JSONObject userRow(Store store, String table, JSONObject user, JSONObject match) {
        return user == null ? null : store.userRow(table, user.getString("user_id"), "s_id", match.getString("id"));
    }

    /**
     * Rows grouped by the day of their time, days in ascending order: the days from today on, or
     * (history) the last `tyturndaype` days with rows before the day `turntime` (today when
     * empty).
     */
    private static TreeMap<Long, List<JSONObject>> days(List<JSONObject> rows, ToLongFunction<JSONObject> time,
                                                       BackendServer.Request request, boolean history) {
        TreeMap<Long, List<JSONObject>> days = new TreeMap<>();
        rows.sort(Comparator.comparingLong(time));
        for (JSONObject row : rows) {
            days.computeIfAbsent(start(day(time.applyAsLong(row))), key -> new ArrayList<>()).add(row);
        }
        long today = start(LocalDate.now());
        if (!history) {
            return new TreeMap<>(days.tailMap(today, true));
        }
        long before = today;
        int block = 5;
        try {
            before = Long.parseLong(request.get("turntime"));
        } catch (NumberFormatException e) {
            // no cursor: the days before today
        }
        try {
            block = Integer.parseInt(request.get("tyturndaype"));
        } catch (NumberFormatException e) {
            // the app always sends 5
        }
        TreeMap<Long, List<JSONObject>> out = new TreeMap<>();
        for (Long key : days.headMap(before, false).descendingKeySet()) {
            if (out.size() == block) {
                break;
            }
            out.put(key, days.get(key));
        }
        return out;
    }

    private static String label(long dayStart) {
        return DateTimeFormatter.ofPattern("MM月dd日 EEEE", Locale.CHINA).format(day(dayStart));
    }

    /** result.shiduanlist: days, each with its events (by event name) and their matches. */
    private static JSONObject schedule(Store store, BackendServer.Request request, boolean history) {
        JSONObject user = store.user(request.get("token"));
        JSONArray shiduanlist = new JSONArray();
        for (Map.Entry<Long, List<JSONObject>> day : days(store.rows("matches", "type", request.get("type")),
                Store::matchtime, request, history).entrySet()) {
            Map<String, JSONObject> events = new LinkedHashMap<>();
            for (JSONObject match : day.getValue()) {
                JSONObject event = events.get(match.getString("eventname"));
                if (event == null) {
                    event = new JSONObject();
                    event.put("title", match.getString("eventname"));
                    event.put("type", match.getString("type"));
                    event.put("schedule", new JSONArray());
                    events.put(match.getString("eventname"), event);
                }
                event.getJSONArray("schedule").add(match(store, match, user));
            }
            JSONObject shiduan = new JSONObject();
            shiduan.put("shiduan", String.valueOf(day.getKey()));
            shiduan.put("shiduan1", label(day.getKey()));
            shiduan.put("eventlist", new JSONArray(new ArrayList<Object>(events.values())));
            shiduanlist.add(shiduan);
        }
        JSONObject result = new JSONObject();
        result.put("shiduanlist", shiduanlist);
        return result;
    }

    /**
     * A match as the lists and the detail screens read it: the row, with its start (Unix
     * seconds), the day and time text, the user's reminder state (txtype 2 once it has ended), and
     * its teams ({teamname, teamface}, and for a head-to-head match the user's support flag and
     * the support percentages).
     */
    private static JSONObject match(Store store, JSONObject row, JSONObject user) {
        JSONObject match = (JSONObject) row.clone();
        long time = Store.matchtime(row);
        match.put("matchtime", String.valueOf(time));
        match.put("shiduan", DateTimeFormatter.ofPattern("MM-dd HH:mm").format(Instant.ofEpochSecond(time).atZone(ZONE)));
        match.put("txtype", "2".equals(row.getString("status")) ? "2" : userRow(store, "reminders", user, row) != null ? "1" : "0");
        for (String place : new String[]{"st", "nd", "rd"}) {
            if (row.containsKey(place)) {
                match.put(place, store.team(row.getString(place)));
            }
        }
        if (row.containsKey("team1_id")) {
            List<JSONObject> votes = store.rows("supports", "s_id", row.getString("id"));
            JSONObject mine = userRow(store, "supports", user, row);
            long first = votes.stream().filter(vote -> row.getString("team1_id").equals(vote.getString("t_id"))).count();
            long percent = votes.isEmpty() ? 0 : Math.round(first * 100.0 / votes.size());
            for (int i = 1; i <= 2; i++) {
                String id = row.getString("team" + i + "_id");
                JSONObject team = store.team(id);
                team.put("zctype", mine != null && id.equals(mine.getString("t_id")) ? "1" : "0");
                team.put("zcbfb", (votes.isEmpty() ? 0 : i == 1 ? percent : 100 - percent) + "%");
                match.put("team" + i, team);
            }
        }
        return match;
    }

    /** result.shiduanlist: days, each with the events that start on it and their state. */
    private static JSONObject events(Store store, BackendServer.Request request, boolean history) {
        LocalDate today = LocalDate.now();
        JSONArray shiduanlist = new JSONArray();
        for (Map.Entry<Long, List<JSONObject>> day : days(store.rows("events", "type", request.get("type")),
                row -> start(Store.START_DAY.plusDays(row.getIntValue("day"))), request, history).entrySet()) {
            JSONArray list = new JSONArray();
            for (JSONObject row : day.getValue()) {
                LocalDate from = Store.START_DAY.plusDays(row.getIntValue("day"));
                LocalDate to = Store.START_DAY.plusDays(row.getIntValue("endday"));
                JSONObject event = new JSONObject();
                event.put("title", row.getString("title"));
                event.put("bgimg", row.getString("bgimg"));
                event.put("gametime1", DateTimeFormatter.ofPattern("MM-dd").format(from));
                event.put("stoptime1", DateTimeFormatter.ofPattern("MM-dd").format(to));
                event.put("bstype", today.isBefore(from) ? "0" : today.isAfter(to) ? "2" : "1");
                list.add(event);
            }
            JSONObject shiduan = new JSONObject();
            shiduan.put("shiduan", String.valueOf(day.getKey()));
            shiduan.put("shiduan1", label(day.getKey()));
            shiduan.put("event", list);
            shiduanlist.add(shiduan);
        }
        JSONObject result = new JSONObject();
        result.put("shiduanlist", shiduanlist);
        return result;
    }
}
