/*
 * Button whose XML-inflated instances take a background looked up by name, preferring a mipmap
 * image and falling back to the same blue drawable BcButtonView uses; ids of 0 are skipped.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.q1.sdk.common.utils.ResUtils;

public class BcShortButtonView extends Button {

    public BcShortButtonView(Context context) {
        super(context);
    }

    /**
     * Only this constructor runs init; the Context-only one leaves the default background.
     */
    public BcShortButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        int loginButtonRes = ResUtils.getMipmap("bc_login_btnbg_second_common");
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
