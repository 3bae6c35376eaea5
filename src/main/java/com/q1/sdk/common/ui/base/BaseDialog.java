/*
 * Abstract base for the SDK's dialogs. Each one is built on the activity from ContextRepository,
 * or on a given context, with DialogTheme, and the constructor at once inflates the subclass
 * layout and wires its optional title bar. Subclasses supply the layout through getLayoutResId and
 * fill in their views in init, which runs each time the dialog is attached to a window. The title
 * bar's close and back buttons go through UIManager, as does the back key once onClickBackPressed
 * has been called. Show, touches and tip messages take care of the soft keyboard, finishing
 * activities and analytics reporting, and every method except getTitleView first offers its call
 * to a Robust patch.
 */
package com.q1.sdk.common.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.TitleView;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.common.util.StatusBarUtil;
import com.q1.sdk.core.R;

public abstract class BaseDialog extends BaseReportDialog {

    private boolean mIsUserCenter;

    private Context mContext;
    private TitleView mTitleView;

    public BaseDialog() {
        // This form needs ContextRepository to already hold an activity at the moment the dialog
        // is constructed.
        super(CacheFactory
                        .obtainRepository(ContextRepository.class)
                        .getActivity(),
                R.style.DialogTheme);
        // initDialog calls getLayoutResId from the constructor, before subclass field initialisers
        // have run, so a subclass must return a layout id that does not depend on its own instance
        // fields.
        initDialog();
    }

    public BaseDialog(Context context) {
        super(context, R.style.DialogTheme);
        initDialog();
    }

    public abstract int getLayoutResId();

    public abstract void init();

    /**
     * 初始化Diaog的一般属性
     */
    private void initDialog() {
        // When a Robust patch handles this method, isSupported is true and the original body is
        // skipped; the same guard opens every patched method in this class.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1565, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Android accepts requestFeature only before content is added, so this must stay ahead of
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(getLayoutResId());
        // With cancelling disabled, neither the back key nor an outside touch dismisses the
        // dialog; it closes only through close, back or the key listener that onClickBackPressed
        // installs.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mIsUserCenter = false;
        // The title bar is found by resource name; a layout without title_view leaves mTitleView
        // null, and every title helper below then returns without doing anything.
        mTitleView = findViewById(getId("title_view"));
        if (mTitleView != null) {
            mTitleView.setOnCloseClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1588, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    close();
                }
            });
            mTitleView.setOnBackClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1589, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    back();
                }
            });
        }
    }

    /**
     * 实现Dialog 对于返回键的全新处理逻辑
     */
    public void onClickBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1566, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Despite its name, this does not react to a press itself: it installs a key listener, and
        // until it is called the back key does nothing, because the dialog is not cancelable.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, 1590, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Only ACTION_DOWN is acted on, so one press calls back once and not again on
                // ACTION_UP; returning true consumes the event, while every other key falls
                // through to normal handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    back();
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1567, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // init runs after super and on every attach, so a dialog that is shown, dismissed and
        // shown again repeats its setup.
        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1568, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Dialog.onTouchEvent only receives touches that no view inside the dialog consumed; on
        // the finger-down, an open keyboard on the repository activity is hidden and focus is
        // cleared.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            if (StatusBarUtil.isSoftShowing(activity))
                hideInput(true);
        }
        // Returning false leaves the touch unconsumed, so normal dispatch carries on.
        return false;
    }

    public void hideInput(boolean windowNeedFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(windowNeedFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1569, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor yet, and then nothing is hidden;
        // the flag only decides whether focus inside the window is also cleared.
        View view = getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            if (windowNeedFocus) {
                view.clearFocus();
            }
        }
    }

    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1570, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Close delegates to UIManager.releaseALl instead of calling dismiss on this dialog.
        UIManager.getInstance().releaseALl();
    }

    public void back() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1571, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The title bar's back button and the back key both end here, so this dialog does not
        // dismiss itself on back.
        UIManager.getInstance().back();
    }

    public int getId(String id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 1572, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Resolves an id from its resource name through ResUtils, the same way initDialog finds
        // title_view.
        return ResUtils.getId(id);
    }

    public void setText(int id, String text) {
        if (PatchProxy.proxy(new Object[]{new Integer(id), text}, this, changeQuickRedirect, false, 1573, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The id must name a TextView in this dialog's layout; a missing id gives null and setText
        // throws, and a view of another type fails the cast.
        TextView textView = findViewById(id);
        textView.setText(text);
    }

    /**
     * 设置dialog关闭按钮的点击事件监听
     *
     * @param listener 点击事件监听器
     */
    public void setOnCloseClickListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 1574, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mTitleView != null) {
            // This replaces the close handler installed in initDialog, so close is no longer
            // called unless the new listener calls it.
            mTitleView.setOnCloseClickListener(listener);
        }
    }

    public void showTipMessage(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 1575, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // hideInputKey runs first, so a matching Huawei password field gives up the keyboard
        // before the toast appears.
        hideInputKey();
        Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), message);
        // 本地错误映射对应的状态
        String state = CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).getLocalErrMsgState(getPageId(), message);
        // Only a non-empty state mapped from this page id and message is reported, by adding it as
        // a local action and uploading the SDK actions under LOCAL_ACTION_CODE; with a null or
        // empty state the tip is shown and nothing is reported.
        if (!TextUtils.isEmpty(state)) {
            CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addLocalAction(state);
            CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).uploadSdkActions(CommConstants.LOCAL_ACTION_CODE);
        }
    }

    /**
     * 隐藏输入法
     */
    public void hideInputKey() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1576, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Acts only when the manufacturer is Huawei, ignoring case, and the focused view is an
        // EditText.
        if (Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
            View view = getWindow().getDecorView().findFocus();
            if (view instanceof EditText) {
                EditText editText = (EditText) view;
                // The input type is compared exactly with 129 and 144, so a field whose type
                // carries any further flag bit does not match and keeps its keyboard.
                if (editText.getInputType() == 129 || editText.getInputType() == 144) {
                    hideInput(true);
                }
            }
        }
    }

    public void shouldShowClose(boolean shouldShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(shouldShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1577, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mTitleView == null) {
            return;
        }
        mTitleView.showClose(shouldShow);
    }

    public void shouldShowBack(boolean shouldShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(shouldShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1578, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mTitleView == null) {
            return;
        }
        mTitleView.showBack(shouldShow);
    }

    public void setBackIcon(int id) {
        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1579, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mTitleView == null) {
            return;
        }
        mTitleView.setBackIcon(id);
    }

    public void shouldShowTitle(boolean shouldShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(shouldShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1580, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mTitleView == null) {
            return;
        }
        mTitleView.showTitle(shouldShow);
    }

    public void showTitle(Boolean show) {
        if (PatchProxy.proxy(new Object[]{show}, this, changeQuickRedirect, false, 1581, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mTitleView == null) {
            return;
        }
        mTitleView.showTitle(show);
    }

    public void title(int title) {
        if (PatchProxy.proxy(new Object[]{new Integer(title)}, this, changeQuickRedirect, false, 1582, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mTitleView == null) {
            return;
        }
        mTitleView.setTitle(title);
    }

    public void title(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 1583, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mTitleView == null) {
            return;
        }
        mTitleView.setTitle(title);
    }

    public TitleView getTitleView() {
        // Returns null when the layout has no title_view; callers must check before using the
        // result.
        if (mTitleView == null) {
            return null;
        }
        return mTitleView;
    }

    public void setTitleFontSize(int fontSize) {
        if (PatchProxy.proxy(new Object[]{new Integer(fontSize)}, this, changeQuickRedirect, false, 1584, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mTitleView != null) {
            mTitleView.setTitleTextSize(fontSize);
        }
    }

    public void setCloseTitle(int closeTxtId) {
        if (PatchProxy.proxy(new Object[]{new Integer(closeTxtId)}, this, changeQuickRedirect, false, 1585, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mTitleView != null) {
            mTitleView.setCloseText(closeTxtId);
        }
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1586, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dialog wraps the context it was built with in a ContextThemeWrapper for the theme, so
        // getContext is not the activity itself.
        Context context = getContext();
        if (context == null) {
            // A null context is reported through the exception listener, and the dialog is not
            // shown.
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkInvokeTimeException("BaseDialog show() context is null");
            return;
        }
        Context base = context;
        // Unwraps ContextWrapper layers until an Activity appears; for a dialog built on an
        // activity with DialogTheme, one step through the ContextThemeWrapper reaches it. If the
        // chain ends in a context that is neither, the dialog is shown without the finishing
        // check.
        while (!(base instanceof Activity) && base instanceof ContextWrapper) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        if (base instanceof Activity) {
            Activity activity = (Activity) base;
            // Adding a window for a finishing activity can fail in the window manager, so the call
            // is reported through the exception listener and skipped.
            if (activity.isFinishing()) {
                Q1ExceptionManager.getInstance().getExceptionListener().onSdkInvokeTimeException("BaseDialog show() activity is Finishing");
                return;
            }
        }
        super.show();
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1587, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the patch guard is added here; dismissal itself is the plain Dialog behaviour.
        super.dismiss();
    }

    /**
     * Holds the Robust redirect that the guards in this class consult; while it is null, every
     * original body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
