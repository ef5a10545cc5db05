/*
 * Part of the stand-in for the app's backend server: the in-memory state, seeded from the JSON
 * files in the data folder (each file an object of named tables, each table an array of rows).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class Store {

    private final Map<String, JSONArray> tables = new HashMap<>();
    /** Token to user id. */
    public final Map<String, String> tokens = new HashMap<>();
    /** The SMS gateway's outbox: the last code sent to each mobile number. */
    public final Map<String, String> codes = new HashMap<>();
    /** Uploaded files, by the path they are served at. */
    public final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    public static Store load(String folder) throws IOException {
        Store store = new Store();
        File[] files = new File(folder).listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IOException("no data folder: " + folder);
        }
        Arrays.sort(files);
        for (File file : files) {
            JSONObject data = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (String name : data.keySet()) {
                store.table(name).addAll(data.getJSONArray(name));
            }
        }
        return store;
    }

    /** The named table, made empty when it is not there yet. */
    public JSONArray table(String name) {
        return tables.computeIfAbsent(name, key -> new JSONArray());
    }

    /** The first row of the table whose key has the value (compared as text), or null. */
    public JSONObject find(String table, String key, String value) {
        for (int i = 0; i < table(table).size(); i++) {
            JSONObject row = table(table).getJSONObject(i);
            if (value != null && value.equals(row.getString(key))) {
                return row;
            }
        }
        return null;
    }

    /** The rows of the table whose key has the value (compared as text), in stored order. */
    public List<JSONObject> rows(String table, String key, String value) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < table(table).size(); i++) {
            JSONObject row = table(table).getJSONObject(i);
            if (value.equals(row.getString(key))) {
                out.add(row);
            }
        }
        return out;
    }

    /** The user's row in a table of {user_id, key, ...} for the value, or null (also for no user). */
    public JSONObject userRow(String table, String userId, String key, String value) {
        for (JSONObject row : rows(table, key, value)) {
            if (userId != null && userId.equals(row.getString("user_id"))) {
                return row;
            }
        }
        return null;
    }

    /** Takes the user's row {user_id, key: value} out of the table, or adds it first when it is not
     *  there; true when it was added. */
    public boolean toggle(String table, JSONObject user, String key, String value) {
        JSONObject row = userRow(table, user.getString("user_id"), key, value);
        if (row != null) {
            table(table).remove(row);
            return false;
        }
        row = new JSONObject();
        row.put("user_id", user.getString("user_id"));
        row.put(key, value);
        table(table).add(0, row);
        return true;
    }

    /** How many rows of the table have the value under the key. */
    public long count(String table, String key, String value) {
        return rows(table, key, value).size();
    }

    public String newId() {
        return String.valueOf(nextId++);
    }

    public String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    public String newCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    /** The user that the token belongs to, or null. */
    public JSONObject user(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : find("users", "user_id", id);
    }

    /** A user as comments and lists show one: id, avatar, nickname and level. */
    public JSONObject author(String userId) {
        JSONObject user = find("users", "user_id", userId);
        JSONObject out = new JSONObject();
        for (String key : new String[]{"user_id", "head_pic", "nickname", "level"}) {
            out.put(key, user == null ? "" : user.getString(key));
        }
        return out;
    }

    /**
     * Adds points to the user's balance (a negative amount takes them) and writes a wallet row:
     * type 1 for a spend, 0 for a gain. Returns false, changing nothing, when the balance is short.
     */
    public boolean changePoints(JSONObject user, int amount, String content) {
        int balance = user.getIntValue("user_DB");
        if (balance + amount < 0) {
            return false;
        }
        user.put("user_DB", String.valueOf(balance + amount));
        JSONObject row = new JSONObject();
        row.put("id", newId());
        row.put("user_id", user.getString("user_id"));
        row.put("type", amount < 0 ? 1 : 0);
        row.put("price", String.valueOf(Math.abs(amount)));
        row.put("content", content);
        row.put("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        table("wallet").add(0, row);
        return true;
    }

    /** A team by id: {teamname, teamface}. */
    public JSONObject team(String id) {
        JSONObject team = find("teams", "id", id);
        JSONObject out = new JSONObject();
        out.put("teamname", team == null ? "" : team.getString("teamname"));
        out.put("teamface", team == null ? "" : team.getString("teamface"));
        return out;
    }

    /** The day the server started; seeded matches are placed by their "day" offset from it. */
    public static final LocalDate START_DAY = LocalDate.now();

    /** A match's start in Unix seconds, from its "day" offset and "time" (HH:mm). */
    public static long matchtime(JSONObject match) {
        LocalDateTime start = START_DAY.plusDays(match.getIntValue("day")).atTime(LocalTime.parse(match.getString("time")));
        return start.atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    /** Unix seconds now, as the app's times are sent. */
    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Pages of a list: page 1 is the first, PAGE_SIZE rows each. */
    public static final int PAGE_SIZE = 10;

    public static JSONArray page(JSONArray rows, String page) {
        int number;
        try {
            number = Math.max(1, Integer.parseInt(page));
        } catch (NumberFormatException e) {
            number = 1;
        }
        JSONArray out = new JSONArray();
        for (int i = (number - 1) * PAGE_SIZE; i < Math.min(rows.size(), number * PAGE_SIZE); i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    private static byte[] placeholder;

    /** The picture sent for an image path that no upload has: a small grey PNG. */
    public static synchronized byte[] placeholderImage() {
        if (placeholder == null) {
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 16; y++) {
                for (int x = 0; x < 16; x++) {
                    image.setRGB(x, y, 0xC8C8C8);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            placeholder = out.toByteArray();
        }
        return placeholder;
    }
}
