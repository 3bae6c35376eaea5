/*
 * Gray button background chosen by name when inflated from XML: the mipmap image wins over the
 * fallback drawable, and a lookup returning 0 counts as missing.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.q1.sdk.common.utils.ResUtils;

public class BcCancelButtonView extends Button {

    public BcCancelButtonView(Context context) {
        super(context);
    }

    public BcCancelButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        int loginButtonRes = ResUtils.getMipmap("bc_login_btnbg_gray_common");
        int defaultResId = ResUtils.getDrawable("drawable_gray_btn");
        // When both ids are 0 nothing is set, so any background from the layout or theme stays.
        if(loginButtonRes!=0){
            setBackgroundByRes(loginButtonRes);
        }else if(defaultResId!=0){
            setBackgroundByRes(defaultResId);
        }
    }

    public void setBackgroundByRes(int resId) {
        setBackgroundResource(resId);
    }

}
