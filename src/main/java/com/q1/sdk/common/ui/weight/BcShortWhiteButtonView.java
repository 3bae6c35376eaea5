/*
 * White button whose XML-inflated instances take a mipmap background when the name resolves, else
 * a white drawable; a lookup returning 0 is treated as absent.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.q1.sdk.common.utils.ResUtils;

public class BcShortWhiteButtonView extends Button{

    public BcShortWhiteButtonView(Context context) {
        super(context);
    }

    public BcShortWhiteButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        int loginButtonRes = ResUtils.getMipmap("bc_login_btnbg_white_second_common");
        int defaultResId = ResUtils.getDrawable("drawable_white_btn");
        if (loginButtonRes != 0) {
            setBackgroundByRes(loginButtonRes);
        } else if (defaultResId != 0) {
            setBackgroundByRes(defaultResId);
        }
    }

    /**
     * Replaces whatever background init picked; per View.setBackgroundResource, passing 0 removes
     * the background.
     */
    public void setBackgroundByRes(int resId) {

        setBackgroundResource(resId);
    }
}
