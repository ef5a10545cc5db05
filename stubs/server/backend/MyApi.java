/*
 * Part of the stand-in for the app's backend server: the endpoints of the user's own area.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;

public class MyApi {

    static void register(BackendServer server) {
    }

    /** Whether the user has signed in today (the day is kept in "sign_day"). */
    static boolean signedToday(JSONObject user) {
        return LocalDate.now().toString().equals(user.getString("sign_day"));
    }
}
