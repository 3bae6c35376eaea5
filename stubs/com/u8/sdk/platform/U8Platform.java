package com.u8.sdk.platform;

import android.app.Activity;

import com.u8.sdk.PayParams;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.verify.UToken;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the u8 channel SDK (sign-in, billing and channel SDK, not rebuilt): the entry point
 * the SDK's channel layer calls. It answers at once through the U8InitListener given to init,
 * with the codes InitChannel reads:
 * init reports success (1); login reports the account a run or a test gave with setAccount
 * (success 4), or a failed login (5) when none was given; switchAccount reports that account
 * again, logout reports onLogout; queryAntiAddiction (27) and realNameRegister (29) report the
 * logged-in account's age. Pay answers unpaid (11, failed) unless a test's own call to
 * setPaidForTest(true) makes it answer paid (10). Submitted role data is kept in SUBMITTED, the
 * pay parameters of each pay call in ORDERS, and each opening of the account centre (which shows
 * nothing here) in SHOWN.
 */
public class U8Platform {

    public static final List<UserExtraData> SUBMITTED = new CopyOnWriteArrayList<>();
    public static final List<PayParams> ORDERS = new CopyOnWriteArrayList<>();
    public static final List<String> SHOWN = new CopyOnWriteArrayList<>();

    private static final U8Platform INSTANCE = new U8Platform();

    private U8InitListener listener;
    private UToken account;
    private int accountAge;
    private UToken loggedIn;
    private boolean paidForTest;

    private U8Platform() {
    }

    public static U8Platform getInstance() {
        return INSTANCE;
    }

    /**
     * Gives the channel account that the next logins report, with the age that the channel's
     * real-name check would know. A run's or a test's own call; null takes the account away.
     */
    public void setAccount(UToken account, int age) {
        this.account = account;
        this.accountAge = age;
    }

    /**
     * Only a test calls this: true makes pay answer paid, false (the start) unpaid.
     */
    public void setPaidForTest(boolean paid) {
        this.paidForTest = paid;
    }

    public void init(Activity activity, U8InitListener listener) {
        this.listener = listener;
        listener.onInitResult(1, "init success");
    }

    public void login(Activity activity) {
        if (listener == null) {
            return;
        }
        if (account == null) {
            listener.onLoginResult(5, null);
            return;
        }
        loggedIn = account;
        listener.onLoginResult(4, loggedIn);
    }

    public void switchAccount() {
        if (listener == null) {
            return;
        }
        if (account == null) {
            listener.onLoginResult(5, null);
            return;
        }
        loggedIn = account;
        listener.onSwitchAccount(loggedIn);
    }

    public void logout() {
        loggedIn = null;
        if (listener != null) {
            listener.onLogout();
        }
    }

    public void queryAntiAddiction() {
        reportAge(27);
    }

    public void realNameRegister() {
        reportAge(29);
    }

    private void reportAge(int code) {
        if (listener != null && loggedIn != null) {
            listener.onResult(code, String.valueOf(accountAge));
        }
    }

    public void showAccountCenter() {
        SHOWN.add("accountCenter");
    }

    public void exitSDK(U8ExitListener exitListener) {
        exitListener.onGameExit();
    }

    public void pay(Activity activity, PayParams params) {
        ORDERS.add(params);
        if (listener == null) {
            return;
        }
        if (paidForTest) {
            listener.onPayResult(10, "paid");
        } else {
            listener.onPayResult(11, "not paid: the channel pay stand-in answers unpaid");
        }
    }

    public void submitExtraData(UserExtraData data) {
        SUBMITTED.add(data);
    }
}
