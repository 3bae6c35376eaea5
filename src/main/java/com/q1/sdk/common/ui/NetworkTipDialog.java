/*
 * Shows a small no-network tip whose confirm button opens the system network settings and whose
 * close text releases the window through UIManager. On Xiaomi phones running Android 12 (API 31)
 * or newer, init swaps in a device-specific tip and renders it as HTML, with the quoted phrase
 * highlighted by changeTextColor. If that conversion throws, the error goes to the SDK exception
 * listener and the plain text set just before stays visible.
 */
package com.q1.sdk.common.ui;

import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.BcButtonView;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;

public class NetworkTipDialog extends BaseSmallDialog {
    private BcButtonView mConfirmBtn;
    private TextView mCloseTv;

    private TextView mTipTv;


    @Override
    public void init() {
        mConfirmBtn = findViewById(R.id.btn_confirm_bc_nt02);
        mCloseTv = findViewById(R.id.tv_close_tip_bc_nt03);
        mTipTv = findViewById(R.id.tv_tip);
        //小米手机且 Android 12 及以上
        if(NetWorkUtils.isXiaomiPhone() && Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
            mTipTv.setText(ResUtils.getString(R.string.q1_not_online_xiaomi_tip));
            // An empty resource string skips the HTML step entirely.
            if (!TextUtils.isEmpty(mTipTv.getText().toString())) {
                //对联网控制字符串处理
                try {
                    String content = changeTextColor(mTipTv.getText().toString(), new String[]{"\"联网控制\""});
                    mTipTv.setText(Html.fromHtml(content));
                } catch (Exception e) {
                    Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.BaseModule.UI, "NetworkTipDialog : " + e.toString());
                }
            }
        }
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetWorkUtils.settingNetwork(getContext());
            }
        });
        mCloseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through UIManager.release with this window's id instead of calling
                // dismiss directly.
                UIManager.getInstance().release(CommonUIWindow.NetworkTipDialog);
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_network_tip;
    }

    @Override
    public String getPageId() {
        // "NT" is the suffix that also appears in this layout's view ids.
        return "NT";
    }

    /**
     * 改变字符部分颜色
     *
     * @param tipContent tip内容
     * @param matchArray 查询字符串
     * @return 处理后的 HTML 字符串
     */
    private String changeTextColor(String tipContent, String[] matchArray) {
        // Newlines become <br /> because Html.fromHtml ignores plain line breaks; for example
        // "a\nb" becomes "a<br />b".
        String msg = tipContent.replace("\n", "<br />").replace(" ", " ");
        for (String match : matchArray) {
            // Every occurrence of each match is wrapped, quotes included: a tip containing the
            // quoted phrase twice gets two bold, coloured spans.
            msg = msg.replace(match, "<font color=\"#BC9600\"><strong>" + match + "</strong></font>");
        }
        return msg;
    }
}
