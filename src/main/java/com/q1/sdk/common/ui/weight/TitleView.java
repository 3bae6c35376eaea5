/*
 * A reusable title bar that inflates its layout into itself and binds the back, close and title
 * child views by resource name through ResUtils. Every constructor runs init, which also applies a
 * background to the inner title layout. The public methods forward listeners, visibility, text and
 * backgrounds to those bound children, so they rely on init having found each id in the inflated
 * layout.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.q1.sdk.R;
import com.q1.sdk.common.utils.ResUtils;

public class TitleView extends LinearLayout {

    private LinearLayout mTitleLayout;

    private TextView mTitleTv;

    private View mBackView; //返回键

    private TextView mCloseView; //关闭键

    public TitleView(Context context) {
        super(context);
        init();
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Attaching to this view makes the inflated children its descendants, which the
        // findViewById lookups below depend on.
        ResUtils.inflateView("layout_title_view", this, true);
        mCloseView = (TextView) findViewById(ResUtils.getId("iv_close"));
        mBackView = findViewById(ResUtils.getId("iv_back"));
        mTitleTv = (TextView) findViewById(ResUtils.getId("tv_title"));
        mTitleTv.setTextColor(getResources().getColor(R.color.color_title_text));
        mTitleLayout = (LinearLayout) findViewById(ResUtils.getId("ll_title_view"));
        int resId = ResUtils.getMipmap("bc_common_titlebg");
        // This is a color resource id, not an ARGB value; setTitleLayoutBgColor resolves it, and
        // zero means no lookup result.
        int color = ResUtils.getColor("color_title_bg");
        // A background image takes precedence over a background color
        if (resId != 0) {
            setTitleLayoutBgImg(resId);
        } else if (color != 0) {
            setTitleLayoutBgColor(color);
        }
    }

    public void setOnBackClickListener(OnClickListener listner) {
        mBackView.setOnClickListener(listner);
    }

    public void setOnCloseClickListener(OnClickListener listner) {
        mCloseView.setOnClickListener(listner);
    }

    public void showClose(boolean flag) {
        // INVISIBLE rather than GONE keeps the view's space in the layout.
        mCloseView.setVisibility(flag ? VISIBLE : INVISIBLE);
    }

    public void setCloseText(int res) {
        // Forces the close view visible and clears its drawables, so only the text shows, even
        // after showClose(false).
        mCloseView.setVisibility(VISIBLE);
        mCloseView.setCompoundDrawables(null, null, null, null);
        mCloseView.setText(res);
    }

    public void showBack(boolean flag) {
        mBackView.setVisibility(flag ? VISIBLE : INVISIBLE);
    }

    public void showTitle(boolean flag) {
        mTitleTv.setVisibility(flag ? VISIBLE : INVISIBLE);
    }

    public void setTitle(CharSequence title) {
        mTitleTv.setText(title);
    }

    public void setTitle(int id) {
        mTitleTv.setText(id);
    }

    public void setTitleTextSize(int size) {
        // The size is read as dip, so 18 becomes 18dp scaled by screen density.
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setBackIcon(int resId) {
        if (mBackView != null) {
            mBackView.setBackgroundResource(resId);
        }
    }

    public void setTitleLayoutBgImg(int resId) {
        if (mTitleLayout != null) {
            mTitleLayout.setBackgroundResource(resId);
        }
    }

    /**
     * Expects a color resource id, resolved through Resources.getColor, not a packed color value.
     */
    public void setTitleLayoutBgColor(int color) {
        if (mTitleLayout != null) {
            mTitleLayout.setBackgroundColor(getContext().getResources().getColor(color));
        }
    }

}
