/*
 * Blue button background chosen by name when inflated from XML: the mipmap image is used if
 * present, otherwise a fallback drawable, and a lookup returning 0 counts as missing.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.q1.sdk.common.utils.ResUtils;

public class BcButtonView extends Button {

    public BcButtonView(Context context) {
        super(context);
    }

    /**
     * Only this constructor calls init, so a button made with just a Context keeps the stock
     * Button background.
     */
    public BcButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 设置按钮背景
     */
    private void init() {
        int loginButtonRes = ResUtils.getMipmap("bc_login_btnbg_common");
        int defaultResId = ResUtils.getDrawable("drawable_blue_btn");
        if(loginButtonRes!=0){
            setBackgroundByImg(loginButtonRes);
        }else if(defaultResId!=0){
            setBackgroundByImg(defaultResId);
        }
    }


    public void setBackgroundByImg(int resId) {
        setBackgroundResource(resId);
    }


}
