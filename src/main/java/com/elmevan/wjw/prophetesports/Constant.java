/*
 * Holds shared static settings: two server addresses, an image limit and request value, a shared
 * selection list, field-name strings such as username and token, and a result code.
 */
package com.elmevan.wjw.prophetesports;

import java.util.ArrayList;

public class Constant {
    public static String BASE_URL = "http://server.example";
    public static String IMAGE_URL = "http://server.example";
    public static int max = 6;
    public static int REQUEST_IMAGE = 6;
    /**
     * One mutable list, shared by all code that reads this static field.
     */
    public static ArrayList<String> SelectBitmap = new ArrayList<>();

    public static String NAME = "username";
    public static String TOKEN = "token";
    public static String ID = "id";
    public static String MOBILE = "mobile";
    public static String HEAD = "head";
    public static String LEVEL = "level";

    public static String USER_ID = "user_id";


    /**
     * 0x11 equals 17 in decimal.
     */
    public static final int RESULT_CODE_OK = 0x11;

}
