/*
 * Finds the dialog's title bar once, in the constructor, by looking up the "title_view" id in the
 * decor view. By default, close calls UIManager.releaseALl() and back calls UIManager.back(). The
 * remaining methods forward to that TitleView. Every method checks for null first, so on a layout
 * without the view they do nothing, and getTitleView returns null. The helper must be built after
 * the dialog's layout is set, because the view is never looked up again.
 */
package com.q1.sdk.common.ui.help;

import android.app.Dialog;
import android.view.View;

import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.TitleView;
import com.q1.sdk.common.utils.ResUtils;

public class TitleViewHelp {
    private final Dialog dialog;
    /**
     * This stays null if the lookup fails, because initView runs only from the constructor.
     */
    private TitleView mTitleView;

    public TitleViewHelp(Dialog dialog) {
        this.dialog = dialog;
        initView();
    }

    private void initView() {
        // getDecorView creates the decor view if it does not exist yet. If the content view is not
        // set, findViewById returns null here.
        mTitleView = (TitleView) dialog.getWindow().getDecorView().findViewById(ResUtils.getId("title_view"));
        if (mTitleView != null) {
            mTitleView.setOnCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close tears down every page held by UIManager, whereas back below releases
                    // only the top page and returns to the previous one.
                    UIManager.getInstance().releaseALl();
                }
            });
            mTitleView.setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIManager.getInstance().back();
                }
            });

        }
    }


    //---------------------------------关闭Title--------------------------------------

    /**
     * 关闭按钮点击事件
     *
     * @param listener
     */
    public void setOnCloseClickListener(View.OnClickListener listener) {
        // A listener passed here replaces the default close handler set in initView, so
        // UIManager.releaseALl() is no longer called unless the new listener calls it.
        if (mTitleView != null) {
            mTitleView.setOnCloseClickListener(listener);
        }
    }

    /**
     * 是否显示关闭按钮
     *
     * @param isShow
     */
    public void shouldShowClose(boolean isShow) {
        if (mTitleView == null) {
            return;
        }
        // This only changes the close button's visibility; its click handler stays in place.
        mTitleView.showClose(isShow);
    }

    //---------------------------------返回Title--------------------------------------

    /**
     * 是否显示返回按钮
     *
     * @param isShow
     */
    public void shouldShowBack(boolean isShow) {

        if (mTitleView == null) {
            return;
        }

        // Hiding the back button leaves the dialog's key listener untouched, so the hardware back
        // key may still go back if one is installed.
        mTitleView.showBack(isShow);
    }

    /**
     * 设置返回Icon
     *
     * @param drawableRes
     */
    public void setBackIcon(int drawableRes) {

        if (mTitleView == null) {
            return;
        }

        mTitleView.setBackIcon(drawableRes);
    }

    //---------------------------------Title--------------------------------------

    /**
     * 是否显示Title
     *
     * @param isShow
     */
    public void shouldShowTitle(boolean isShow) {

        if (mTitleView == null) {
            return;
        }

        mTitleView.showTitle(isShow);

    }

    /**
     * This passes the flag on to showTitle the same way shouldShowTitle does, but takes a boxed
     * Boolean.
     */
    public void showTitle(Boolean isShow) {
        if (mTitleView == null) {
            return;
        }
        mTitleView.showTitle(isShow);
    }


    /**
     * 设置标题
     *
     * @param resId
     */
    public void title(int resId) {
        if (mTitleView == null) {
            return;
        }

        // Sets the title from a resource id. The String overload below sets it from text.
        mTitleView.setTitle(resId);
    }


    /**
     * 设置标题
     *
     * @param text
     */
    public void title(String text) {
        if (mTitleView == null) {
            return;
        }
        mTitleView.setTitle(text);
    }

    /**
     * 获取标题
     *
     * @return
     */
    public TitleView getTitleView() {
        // This returns null when the layout had no title view, so callers must check the result.
        if (mTitleView == null) {
            return null;
        }
        return mTitleView;
    }

    /**
     * 设置标题字体大小
     *
     * @param size 字体的大小
     */
    public void setTitleFontSize(int size) {

        if (mTitleView != null) {
            mTitleView.setTitleTextSize(size);
        }

    }

    /**
     * 设置关闭的标题内容
     *
     * @param resId 标题内容
     */
    public void setCloseTitle(int resId) {
        if (mTitleView != null) {
            // This changes the close button's label, not the main title text.
            mTitleView.setCloseText(resId);
        }
    }

}
