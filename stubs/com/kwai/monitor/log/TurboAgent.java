package com.kwai.monitor.log;

import android.util.Log;

/** Stand-in for Kuaishou's ad-conversion SDK: each event and its argument are logged, nothing is sent. */
public class TurboAgent {
    public static final String TAG = "TurboAgent";

    /**
     * Each event only writes a debug log line, unlike the real TurboAgent, which reports the event
     * rather than logging it.
     */
    private static void log(String event, Object value) {
        Log.d(TAG, value == null ? event : event + " " + value);
    }

    public static void onAppActive() { log("onAppActive", null); }
    public static void onRegister() { log("onRegister", null); }
    public static void onFormSubmit() { log("onFormSubmit", null); }
    public static void onAffairFinish() { log("onAffairFinish", null); }
    public static void onPay(double amount) { log("onPay", amount); }
    public static void onVipLevelUp(int vipLevel) { log("onVipLevelUp", vipLevel); }
    public static void onNextDayStay() { log("onNextDayStay", null); }
    public static void onWeekStay() { log("onWeekStay", null); }
    public static void on2dayStay() { log("on2dayStay", null); }
    public static void on3dayStay() { log("on3dayStay", null); }
    public static void on4dayStay() { log("on4dayStay", null); }
    public static void on5dayStay() { log("on5dayStay", null); }
    public static void on6dayStay() { log("on6dayStay", null); }
    public static void on14dayStay() { log("on14dayStay", null); }
    public static void on30dayStay() { log("on30dayStay", null); }
    public static void onOrderPayed(double amount) { log("onOrderPayed", amount); }
    public static void onOrderSubmit(double amount) { log("onOrderSubmit", amount); }
    public static void onGameCreateRole(String roleId) { log("onGameCreateRole", roleId); }
}
