/*
 * A FrameLayout that inflates a layout holding a ClearableEditText and wraps it, setting its hint,
 * text size and plain-text display. The hint comes from the hint_text attribute, looked up first
 * as a resource reference and otherwise through the styled attributes. Focus changes of the inner
 * field fan out to every registered focus listener, and taps on its clear icon are forwarded to
 * one optional callback. Callers can also reach the inner field through getEditText.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.video.VideoHelper;

import java.util.HashSet;

public class LineEditText extends FrameLayout {

    /**
     * Single callback; a later call replaces the earlier one, and null turns forwarding off.
     */
    public void setClearOnClickListener(ClearOnClickListener clearOnClickListener) {
        this.mClearOnClickListener = clearOnClickListener;
    }

    private ClearOnClickListener mClearOnClickListener;

    public interface ClearOnClickListener {
        void clearOnClickListener();
    }

    public interface MyOnFocusChangeListener {
        void setMyOnFocusChangeListener(boolean b);
    }


    /**
     * A set, so adding the same listener twice still calls it once per focus change; call order is
     * not defined and listeners are never removed.
     */
    private HashSet<MyOnFocusChangeListener> listenerList = new HashSet<>();


    private ClearableEditText mEditText;
    private String hint = "";

    public LineEditText(Context context) {
        super(context);
        init(context, (AttributeSet) null);
    }

    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LineEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        // Returns a resource id only when hint_text is written as a resource reference; a literal
        // string leaves -1 and takes the styled-attribute branch.
        int resourceId = attrs != null ? attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res-auto", "hint_text", -1) : -1;
        Q1LogUtils.i(Q1Tag.Q1_LOGIN, "init resourceID:" + resourceId);
        if (resourceId > 0) {
            hint = getResources().getString(resourceId);
            Q1LogUtils.i(Q1Tag.Q1_LOGIN, "init hint:" + hint);

        } else {
            if (attrs != null) {
                TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LineEditText);
                // Null when the attribute is not set at all.
                hint = ta.getString(R.styleable.LineEditText_hint_text);
                ta.recycle();
            }
        }

        // Attaches to this layout; the layout must contain a ClearableEditText with id et_line or
        // the cast and the calls below fail.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_line_edit, this, true);
        mEditText = (ClearableEditText) findViewById(R.id.et_line);

        // The single-argument setTextSize is in sp.
        mEditText.setTextSize(14);
        mEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//设置明文显示
        mEditText.setHint(hint);

        // Applies the alternate hint colour and background only when the video flag is on and the
        // hint matches one of the two resource strings.
        if (VideoHelper.isShowAuthenticationVideo() && (getContext().getString(R.string.q1_enter_id_card).equals(hint)
                || getContext().getString(R.string.q1_enter_real_name).equals(hint))) {
            mEditText.setHintTextColor(Color.parseColor("#777777"));
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.authentication_edit_text_color);
            mEditText.setBackground(drawable);

        }

        // Goes through ClearableEditText's override, so this runs after its own clear-icon update.
        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                for (MyOnFocusChangeListener myOnFocusChangeListener : listenerList) {
                    myOnFocusChangeListener.setMyOnFocusChangeListener(hasFocus);
                }
            }
        });

        mEditText.setClearOnClickListener(new ClearableEditText.ClearOnClickListener() {
            @Override
            public void clearOnClickListener() {
                if (mClearOnClickListener == null) {
                    return;
                }

                mClearOnClickListener.clearOnClickListener();
            }
        });
    }

    /**
     * Adds to the listener set; see listenerList.
     */
    public void setMyOnFocusChangeListene(MyOnFocusChangeListener monListener) {
        listenerList.add(monListener);
    }

    /**
     * 供外部操作EditText对象
     */
    public EditText getEditText() {
        return mEditText;
    }


    public void setHint(CharSequence hintText) {
        mEditText.setHint(hintText);
    }

    /**
     * Returns a snapshot of the current text as a String.
     */
    public String getText() {
        return mEditText.getText().toString();
    }

    public void setHint(String hintText) {
        mEditText.setHint(hintText);
    }

    /**
     * The int is taken as a string resource id, not a number to show.
     */
    public void setText(int text) {
        mEditText.setText(text);

    }

    public void setText(CharSequence text) {
        mEditText.setText(text);

    }
}
