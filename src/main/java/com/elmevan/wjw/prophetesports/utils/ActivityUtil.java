/*
 * Static helpers for screens: a network check, input checks that show their own failure toast and
 * return false, toast wrappers, a device id derived from build fields, checks for whether given
 * apps are installed, and a login gate. The gate reads the token through PreUtil and opens the
 * login screen when none is stored.
 */
package com.elmevan.wjw.prophetesports.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.elmevan.wjw.prophetesports.Constant;
import com.elmevan.wjw.prophetesports.activity.user.LoginActivity;

import java.util.List;
import java.util.UUID;

/**
 * Checks and messages shared by the screens.
 */
public class ActivityUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A mainland mobile number: 11 digits starting with 1. A failure is reported to the user.
     */
    public static boolean isMobileNO(Context context, String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            showToast(context, "请输入手机号");
            return false;
        }
        // The whole string must match: a 1, then a digit from 3 to 9, then nine digits, eleven in
        // all; "13812345678" passes, while "12812345678" fails on its second digit.
        if (!mobile.matches("1[3-9]\\d{9}")) {
            showToast(context, "请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * False, with msg shown, when the value is empty.
     */
    public static boolean isNotNull(Context context, String value, String msg) {
        if (TextUtils.isEmpty(value)) {
            showToast(context, msg);
            return false;
        }
        return true;
    }

    /**
     * The text is trimmed first, so a field holding only spaces counts as empty.
     */
    public static boolean isNotNull(Context context, TextView view, String msg) {
        return isNotNull(context, view.getText().toString().trim(), msg);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg, int duration) {
        // The duration is in milliseconds and is mapped onto Toast's two lengths: 3000 gives LONG,
        // while 2000 or less gives SHORT.
        Toast.makeText(context, msg, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * A device id made from the build's fields, sent with code requests.
     */
    public static String getUniquePsuedoID() {
        String board = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        // The UUID's two halves are the int hash codes of the joined model fields and of the
        // fingerprint, widened to long, so the same build gives the same id on every call.
        return new UUID(board.hashCode(), Build.FINGERPRINT.hashCode()).toString();
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQClientAvailable(Context context) {
        // Either of the two package names counts as installed.
        return isInstalled(context, "com.tencent.mobileqq") || isInstalled(context, "com.tencent.qqlite");
    }

    private static boolean isInstalled(Context context, String packageName) {
        // Scans the full list of installed packages; flag 0 asks for no extra package data.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            if (info.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when a token is stored; otherwise opens the login screen and returns false.
     */
    public static boolean isLogin(Activity activity) {
        if (hasToken(activity)) {
            return true;
        }
        // The login screen is started and false returned, so the caller must stop the action that
        // needed a login.
        LoginActivity.intentInstance(activity);
        return false;
    }

    /**
     * As isLogin(Activity), with the login result going to the fragment.
     */
    public static boolean isLogin(Activity activity, Fragment fragment) {
        if (hasToken(activity)) {
            return true;
        }
        LoginActivity.intentInstance(activity, fragment);
        return false;
    }

    private static boolean hasToken(Context context) {
        // A missing key and an empty stored value both count as logged out.
        return !TextUtils.isEmpty(PreUtil.getString(context, Constant.TOKEN, ""));
    }
}
