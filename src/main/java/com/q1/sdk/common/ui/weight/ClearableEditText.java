/*
 * An EditText that shows a clear icon, tinted with the hint colour, at its right end while it has
 * focus and holds text; tapping the icon empties the field. The view registers itself as its own
 * touch, focus and text listener, so the public focus and touch listener setters are overridden
 * only to store the caller's listener, and the internal handlers call it after their own work.
 * Icon visibility is recomputed on each focus change and each text change, and the optional clear
 * callback runs after a tap has emptied the text.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.q1.sdk.R;

/**
 * @Description 带清除按钮的输入框
 */
public class ClearableEditText extends EditText implements TextWatcher, View.OnFocusChangeListener, View.OnTouchListener {
    /**
     * 清除文本的图标
     */
    private Drawable mClearTextIcon;

    /**
     * Caller-supplied listeners, kept here because the view's own listener slots are taken by this
     * instance during init.
     */
    private View.OnFocusChangeListener mOnFocusChangeListener;
    private View.OnTouchListener mOnTouchListener;

    /**
     * Registers the callback that onTouch runs after a tap on the icon has emptied the text; null
     * means no callback.
     */
    public void setClearOnClickListener(ClearOnClickListener clearOnClickListener) {
        this.mClearOnClickListener = clearOnClickListener;
    }

    private ClearOnClickListener mClearOnClickListener;


    public interface ClearOnClickListener {
        void clearOnClickListener();
    }

    public ClearableEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Only stores the listener, so the internal onFocusChange stays registered; the stored
     * listener is called from there after the icon update.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        this.mOnFocusChangeListener = l;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        this.mOnTouchListener = l;
    }


    /**
     * Runs in every constructor. The wrapped icon is tinted with the current hint colour and given
     * bounds, because setCompoundDrawables draws with the bounds already set on the drawable. The
     * view then starts with the icon hidden and no background.
     */
    private void init(Context context) {

        Drawable temp = DrawableCompat.wrap(ContextCompat.getDrawable(context, R.mipmap.bc_common_icon_ed_close));
        DrawableCompat.setTint(temp, getCurrentHintTextColor());
        mClearTextIcon = temp;
        mClearTextIcon.setBounds(0, 0, mClearTextIcon.getIntrinsicWidth(), mClearTextIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        // super is required here since this class's own setters only store the listener and would
        // never register this instance.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
        setBackground(null);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // On gaining focus the icon shows only if the field already holds text.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }

        if (mOnFocusChangeListener == null) {
            return;
        }
        mOnFocusChangeListener.onFocusChange(v, hasFocus);
    }




    /**
     * Hit test on the right strip: for example, width 300, right padding 10 and an icon 40 wide
     * give a hit for x > 250. Every event inside the strip is consumed while the icon is visible,
     * so the text field never reacts to it, and the clear runs only on ACTION_UP. Touches outside
     * the strip go to the caller's listener, or return false so EditText handles them normally.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        if (mClearTextIcon.isVisible() && x > getWidth() - getPaddingRight() - mClearTextIcon.getIntrinsicWidth()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setError(null);
                setText("");
                if (mClearOnClickListener != null) {
                    mClearOnClickListener.clearOnClickListener();
                }
            }
            return true;
        }
        return mOnTouchListener != null && mOnTouchListener.onTouch(v, event);
    }




    /**
     * Only acts while focused, so text set on an unfocused field does not bring up the icon.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (isFocused()) {
            setClearIconVisible(s.length() > 0);

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * The icon's visible flag is what onTouch checks. The left, top and bottom compound drawables
     * are read back and kept, and only the right slot is swapped.
     */
    private void setClearIconVisible(boolean visible) {
        mClearTextIcon.setVisible(visible, false);
        final Drawable[] compoundDrawables = getCompoundDrawables();
        setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], visible ? mClearTextIcon : null, compoundDrawables[3]);
    }

}
