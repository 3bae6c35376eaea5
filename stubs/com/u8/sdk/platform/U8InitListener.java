package com.u8.sdk.platform;

import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.U8Order;
import com.u8.sdk.verify.UToken;

import java.util.List;

/**
 * Stand-in for the u8 channel SDK (channel SDK, not rebuilt): the callbacks the SDK's
 * InitChannel hands to U8Platform.init.
 */
public interface U8InitListener {

    void onInitResult(int result, String msg);

    void onLoginResult(int result, UToken uToken);

    void onSwitchAccount(UToken uToken);

    void onLogout();

    void onPayResult(int result, String msg);

    void onSinglePayResult(int result, U8Order u8Order);

    void onProductQueryResult(List<ProductQueryResult> list);

    void onDestroy();

    void onResult(int code, String msg);
}
