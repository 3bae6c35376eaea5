/*
 * Displays a centered dialog with a checkbox and a close icon, and stores the checkbox state in
 * shared preferences under "q1_fzp_state". Opening the dialog reports a show event. Each checkbox
 * change stores the new value and reports it with a timestamp through trackReport. The close icon
 * reports a close event, calls PopBizUtils.closeQrCodeEffect and then closes the dialog.
 */
package com.q1.sdk.common.ui;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.core.R;
import com.q1.sdk.utils.TimeUtils;

import java.util.HashMap;

public class QrCodeDialog extends BaseDialog {

    /**
     * Mirrors the checkbox, so the tv_close handler knows which way to flip it.
     */
    private boolean isChecked;
    private CheckBox mCheckBox;

    @Override
    public void init() {
        title("");
        shouldShowBack(false);
        shouldShowClose(false);
        Window window = getWindow();
        Q1Logger.report(ReportConstants.SHOW_ANTI_FRAUD_UI,null, getTag());
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.gravity = Gravity.CENTER;
        // The back key may dismiss the dialog, but a tap outside it does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        window.setAttributes(attrs);

        mCheckBox = findViewById(R.id.checkbox);
        // Restores the saved choice. The listener is attached afterwards, so this restore is
        // neither stored again nor reported as a user change.
        isChecked = SpUtils.getBoolean("q1_fzp_state");
        mCheckBox.setChecked(isChecked);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isChecked = b;
                mCheckBox.setChecked(b);
                SpUtils.putBoolean("q1_fzp_state", b);
                trackReport(b);
            }
        });

        // Tapping this text always flips the checkbox, which fires the change listener above, so
        // the saved preference and the report follow from it.
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isChecked) {
                    mCheckBox.setChecked(false);
                } else {
                    mCheckBox.setChecked(true);
                }

            }
        });


        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Q1Logger.report(ReportConstants.ANTIFRAUD_CLICK_CLOSE_UI,null, getTag());
                PopBizUtils.closeQrCodeEffect();
                close();
            }
        });
    }


    /**
     * Builds the report payload from the selected state plus the current time, which is converted
     * from milliseconds to seconds before TimeUtils formats it.
     */
    public void trackReport(boolean b) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(ReportConstants.IS_SELECT, b);
        String time = TimeUtils.conversionTime(System.currentTimeMillis() / 1000);
        map.put(ReportConstants.TIME, time);
        Q1Logger.report(ReportConstants.ANTIFRAUD_CLICK_WEEK_NO_SHOW,map, getTag());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_qr_code;
    }

    @Override
    public String getPageId() {
        return null;
    }
}
