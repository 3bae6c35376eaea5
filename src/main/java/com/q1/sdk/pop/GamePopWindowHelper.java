/*
 * Shows a small floating panel pinned to one corner of the current activity, holding an age-rating
 * image plus privacy and account-closing entries that open a web page or hand off to
 * RegulationBizUtil when tapped. A lazily built singleton inflates the corner layout chosen from
 * ConfigUseCase and wires the click handlers. If any of the three items is enabled in config, it
 * adds the root view straight to the activity's WindowManager, with margins adjusted for the
 * status and navigation bars. The showX and hideX methods toggle single items and keep a count of
 * the visible ones. When that count drops to zero, the view is removed, references and listeners
 * are cleared, and the singleton is reset so the next getInstance builds a fresh helper. Keyboard
 * events from the activity and from a separately supplied auth listener are merged through
 * MultKeyboardStateHelper and passed on to PopViewStateHelper for the bottom corners only.
 */
package com.q1.sdk.pop;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.ViewLayoutManager;
import com.q1.sdk.common.ui.base.IViewLayoutChangeListener;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.DisplayUtil;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.WebActivity;
import com.q1.sdk.core.R;
import com.q1.sdk.helper.KeyboardListenerHelp;
import com.q1.sdk.helper.MultKeyboardStateHelper;
import com.q1.sdk.pop.state.PopViewStateHelper;
import com.q1.sdk.utils.RegulationBizUtil;

import java.lang.ref.WeakReference;

public class GamePopWindowHelper {
    /**
     * Static hook that PatchProxy.proxy reads on entry to most methods here, each passing its own
     * constant. When the returned result reports isSupported, that result replaces the method body
     * and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PopViewStateHelper popViewState;
    /**
     * Offsets in pixels from the chosen corner, written to LayoutParams x and y. With RIGHT or
     * BOTTOM gravity the window manager measures them from the right or bottom edge, so 60 always
     * means 60 px inward from the corner.
     */
    private static final int MARGIN_X = 60;
    private static final int MARGIN_Y = 60;
    /**
     * Weak so the helper does not keep the activity alive. destroyPopWindow clears it and sets it
     * to null, so readers must check both the reference and get(), as checkActivityEmpty does.
     */
    private WeakReference<Activity> mActivityRef;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed helper.
     * destroyPopWindow resets it to null.
     */
    private static volatile GamePopWindowHelper mGamePopWindow;
    private PopupWindow mPopupWindow;
    /**
     * Number of items this helper has switched to VISIBLE and not yet hidden. Teardown happens
     * when it falls to zero or below.
     */
    private int showingViewCount = 0;
    /**
     * True while the root is added to the WindowManager through showPopWindow. It stops a second
     * addView of the same view, which the window manager rejects.
     */
    private boolean isPopupWindowShowing = false;

    private ImageView mAgeIv;
    private KeyboardListenerHelp mKeyboardListenerHelp;
    private View mLogoffTv;
    private View mPrivacyTv;
    /**
     * Raw position code from config, 1 to 4, or any other value for the default. The landscape
     * margin logic tests this code, while the portrait and keyboard logic test windowPosition.
     */
    private int viewPosition;
    private int windowPosition;
    private View mPopupWindowRoot;

    public static GamePopWindowHelper getInstance() {
        // Same patch guard as in every proxied method: a supported result is returned as is.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3208, new Class[0], GamePopWindowHelper.class);
        if (patchProxyResult.isSupported) {
            return (GamePopWindowHelper) patchProxyResult.result;
        }
        // Double-checked locking, so only the first caller pays for the lock and only one helper
        // is built even under concurrent calls.
        if (mGamePopWindow == null) {
            synchronized (GamePopWindowHelper.class) {
                if (mGamePopWindow == null) {
                    mGamePopWindow = new GamePopWindowHelper();
                }
            }
        }
        return mGamePopWindow;
    }

    private GamePopWindowHelper() {
        // The order matters here. The activity reference must exist before initCofig takes the
        // inflater from it. initView needs the inflated root. popViewState must be created before
        // showPopWindow, which calls showPopView on it.
        this.mActivityRef = new WeakReference<>(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
        initCofig();
        initView();
        this.popViewState = new PopViewStateHelper();
        showPopWindow();
    }

    private void initCofig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3209, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The "layout_inflater" string is the value of Context.LAYOUT_INFLATER_SERVICE.
        LayoutInflater layoutInfalter = (LayoutInflater) this.mActivityRef.get().getSystemService("layout_inflater");
        this.viewPosition = CacheFactory.obtainUseCase(ConfigUseCase.class).getAgeAppropriatePosition();
        Q1LogUtils.d(getTag(), "getAgeAppropriatePosition:" + this.viewPosition);
        int layout = R.layout.pop_item_bottom_left;
        this.windowPosition = Gravity.BOTTOM | Gravity.LEFT;
        // Values 1 to 4 pick a corner. Any other value, including 0, falls through to bottom-left.
        if (this.viewPosition == 1) {
            layout = R.layout.pop_item_top_left;
            this.windowPosition = Gravity.TOP | Gravity.LEFT;
        } else if (this.viewPosition == 2) {
            layout = R.layout.pop_item_top_right;
            this.windowPosition = Gravity.TOP | Gravity.RIGHT;
        } else if (this.viewPosition == 3) {
            layout = R.layout.pop_item_bottom_right;
            this.windowPosition = Gravity.BOTTOM | Gravity.RIGHT;
        } else if (this.viewPosition == 4) {
            layout = R.layout.pop_item_bottom_left;
            this.windowPosition = Gravity.BOTTOM | Gravity.LEFT;
        }
        // Inflated with no parent and attachToRoot false, so the root's own layout_ attributes are
        // not applied. Its size comes only from the WRAP_CONTENT window params set later.
        this.mPopupWindowRoot = layoutInfalter.inflate(layout, null, false);
        // In this class the PopupWindow is never shown: the root is added straight to the
        // WindowManager. The field only serves as a non-null marker that the helper has not been
        // destroyed.
        this.mPopupWindow = new PopupWindow(this.mPopupWindowRoot, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.mPopupWindow.setOutsideTouchable(false);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3210, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // These three lookups assume every corner layout defines iv_q1_fzp, tv_privacy and
        // tv_close_account; the listeners set below dereference each one.
        this.mAgeIv = (ImageView) this.mPopupWindowRoot.findViewById(R.id.iv_q1_fzp);
        this.mPrivacyTv = this.mPopupWindowRoot.findViewById(R.id.tv_privacy);
        this.mLogoffTv = this.mPopupWindowRoot.findViewById(R.id.tv_close_account);
        // Rating 1, 2 and 3 select icon_eight, icon_twelve and icon_sixteen. Any other value keeps
        // whatever image the layout itself sets.
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).getAgeAppropriate() == 1) {
            this.mAgeIv.setImageResource(R.mipmap.icon_eight);
        }
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).getAgeAppropriate() == 2) {
            this.mAgeIv.setImageResource(R.mipmap.icon_twelve);
        }
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).getAgeAppropriate() == 3) {
            this.mAgeIv.setImageResource(R.mipmap.icon_sixteen);
        }
        this.mAgeIv.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3239, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                GamePopWindowHelper.this.clickAgeImageView();
            }
        });
        this.mPrivacyTv.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3240, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // If the activity has gone, checkActivityEmpty may also tear the helper down, and
                // the tap is dropped.
                if (GamePopWindowHelper.this.checkActivityEmpty()) {
                    return;
                }
                RegulationBizUtil.clickPrivacy(GamePopWindowHelper.this.mActivityRef.get());
            }
        });
        this.mLogoffTv.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3241, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (GamePopWindowHelper.this.checkActivityEmpty()) {
                    return;
                }
                RegulationBizUtil.clickCloseAccount(GamePopWindowHelper.this.mActivityRef.get());
            }
        });
    }

    public void showPopWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3211, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.d(getTag(), "showPopWindow call");
        // When config enables none of the three items, nothing is added and popViewState is left
        // untouched.
        if (!isOpenPopupWindow()) {
            Q1LogUtils.i(getTag(), "未开启PopupWindow");
        } else {
            // This runs before the guard below, so it happens on every call while enabled, even if
            // the root is already added or the helper was destroyed.
            this.popViewState.showPopView();
            // A null mPopupWindow means destroyPopWindow has run. A fresh helper then has to come
            // from getInstance rather than from another call here.
            if (this.mPopupWindow != null && !this.isPopupWindowShowing) {
                this.isPopupWindowShowing = true;
                final WindowManager mWindowManager = (WindowManager) this.mActivityRef.get().getSystemService("window");
                // Given an Activity, getLayoutParams already sets TYPE_APPLICATION, with
                // FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCH_MODAL so keys and outside touches still
                // reach the game.
                final WindowManager.LayoutParams layoutParams = getLayoutParams(this.mActivityRef.get(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, this.windowPosition);
                layoutParams.x = MARGIN_X;
                layoutParams.y = MARGIN_Y;
                // Orientation and bar heights come from the repository's current activity, while
                // the WindowManager comes from the activity held since construction.
                Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
                // In landscape the top corners (1, 2) use the status bar height as y instead of 60.
                // The right corners (2, 3) use the navigation bar height as x when it exceeds 10 px.
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    int statusBarHeight = DisplayUtil.getStatusBarHeight(activity);
                    Q1LogUtils.w(getTag(), "当前是横屏状态，获取状态栏的高度设置给边距：" + statusBarHeight);
                    if (this.viewPosition == 1 || this.viewPosition == 2) {
                        layoutParams.y = statusBarHeight;
                    }
                    if (this.viewPosition == 2 || this.viewPosition == 3) {
                        int navigationBarHeight = DisplayUtil.getNavigationBarHeight(activity);
                        Q1LogUtils.w(getTag(), "当前是横屏状态，设置导航栏的边距：" + navigationBarHeight);
                        if (navigationBarHeight > 10) {
                            layoutParams.x = navigationBarHeight;
                        }
                    }
                } else if (this.windowPosition == (Gravity.BOTTOM | Gravity.LEFT) || this.windowPosition == (Gravity.BOTTOM | Gravity.RIGHT)) {
                    int navigationBarHeight = DisplayUtil.getNavigationBarHeight(activity);
                    Q1LogUtils.d(getTag(), "当前是竖屏状态，设置导航栏的边距：" + navigationBarHeight);
                    Q1LogUtils.d(getTag(), "当前是竖屏状态，设置导航栏的边距 dip2px：" + DisplayUtil.dip2px(activity, navigationBarHeight));
                    if (navigationBarHeight > 10) {
                        layoutParams.y = navigationBarHeight + MARGIN_Y;
                    }
                }
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                // This overrides whatever type getLayoutParams chose from the SDK level. The root
                // is always added as an application window of the activity.
                mWindowManager.addView(this.mPopupWindowRoot, layoutParams);
                Q1LogUtils.d(getTag(), "showPopWindow mWindowManager add mPopupWindowRoot");
                // Registered with ViewLayoutManager so the panel reacts when a dialog is shown.
                // destroyPopWindow passes null to the same setter to drop it.
                ViewLayoutManager.getInstance().setViewLayoutChangeListener(new IViewLayoutChangeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDialogShow() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3242, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Only a root that is still attached is refreshed. Removing and re-adding
                        // it with the same params re-attaches it as a newly added window, and the
                        // two report events record which branch ran.
                        if (mWindowManager != null && GamePopWindowHelper.this.mPopupWindowRoot != null && layoutParams != null && GamePopWindowHelper.this.mPopupWindowRoot.isAttachedToWindow()) {
                            Q1Logger.report("refreshAgeFix", null, GamePopWindowHelper.this.getTag());
                            mWindowManager.removeView(GamePopWindowHelper.this.mPopupWindowRoot);
                            mWindowManager.addView(GamePopWindowHelper.this.mPopupWindowRoot, layoutParams);
                            return;
                        }
                        Q1Logger.report("notRefreshAgeFix", null, GamePopWindowHelper.this.getTag());
                    }
                });
                return;
            }
            // Reached when the helper was destroyed or the root is already added.
            Q1LogUtils.w(getTag(), "不展示popWindow：mPopupWindow = " + this.mPopupWindow + "; isPopupWindowShowing = " + this.isPopupWindowShowing);
        }
    }

    private Q1Tag getTag() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3212, new Class[0], Q1Tag.class);
        if (patchProxyResult.isSupported) {
            return (Q1Tag) patchProxyResult.result;
        }
        return Q1Object.Q1OtherObject.getTag();
    }

    /**
     * Clears the flag and removes the root synchronously, but keeps the views, count and
     * singleton. A later showPopWindow can therefore add the same root again.
     */
    public void hidePopWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3213, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.popViewState.hidePopView();
        if (this.mPopupWindow != null && this.isPopupWindowShowing) {
            this.isPopupWindowShowing = false;
            ((WindowManager) this.mActivityRef.get().getSystemService("window")).removeViewImmediate(this.mPopupWindowRoot);
        }
    }

    public void showAge() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3214, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The age image is shown only if config allows it, while the logoff and privacy entries
        // are shown unconditionally. Config affects them only through isOpenPopupWindow.
        showView(this.mAgeIv, CacheFactory.obtainUseCase(ConfigUseCase.class).showAgeAppropriate());
    }

    public void showLogoff() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3215, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showView(this.mLogoffTv, true);
    }

    public void showPrivacy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showView(this.mPrivacyTv, true);
    }

    public void hideAge() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3217, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideView(this.mAgeIv);
    }

    public void hideLogoff() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3218, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideView(this.mLogoffTv);
    }

    public void hidePrivacy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3219, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideView(this.mPrivacyTv);
    }

    public void showUserCenterState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3220, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.popViewState.showUserCenter();
    }

    public void hideUserCenterState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3221, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.popViewState.hideUserCenter();
    }

    /**
     * Only a change from not visible to visible is counted. For example, calling showAge twice
     * raises showingViewCount from 0 to 1, not 2. A null view or an isShow of false changes
     * nothing.
     */
    private void showView(View view, boolean isShow) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(isShow ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 3222, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.i(getTag(), "GamePopWindowHelper showView call");
        if (isShow && view != null && view.getVisibility() != View.VISIBLE) {
            Q1LogUtils.i(getTag(), "GamePopWindowHelper showView，view没有显示");
            view.setVisibility(View.VISIBLE);
            this.showingViewCount++;
            // Called on every counted show; the listener is registered at most once because
            // addKeyboardListener checks for an existing one.
            addKeyboardListener();
        }
    }

    private void hideView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3223, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The count drops only for a view that is currently VISIBLE. After showAge and showPrivacy
        // the count is 2. hideAge brings it to 1 and keeps the panel, and hidePrivacy brings it to
        // 0, which starts the teardown.
        if (view != null && view.getVisibility() == View.VISIBLE) {

            view.setVisibility(View.GONE);
            this.showingViewCount--;
            destroyPopWindow();
        }
    }

    private void destroyPopWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3224, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Full teardown: after this the instance can only log from showPopWindow, and getInstance
        // builds a new helper with a new inflation.
        if (this.showingViewCount <= 0) {
            Q1LogUtils.d(getTag(), "destroyPopWindow showingViewCount is " + this.showingViewCount);
            this.popViewState.hidePopView();
            if (this.mPopupWindowRoot != null) {
                this.mPopupWindowRoot.setVisibility(View.GONE);
            }
            if (this.mPopupWindowRoot != null && this.mActivityRef != null && this.mActivityRef.get() != null) {
                WindowManager windowsManager = (WindowManager) this.mActivityRef.get().getSystemService("window");
                Q1LogUtils.d(getTag(), "removeView mPopupWindowRoot!!!!");
                // After hidePopWindow the root is already detached, and removeView on a view the
                // window manager does not hold throws, so the attached check is needed.
                if (mPopupWindowRoot.isAttachedToWindow()){
                    windowsManager.removeView(this.mPopupWindowRoot);
                }
            }
            if (this.mActivityRef != null) {
                this.mActivityRef.clear();
                this.mActivityRef = null;
            }
            this.mPopupWindowRoot = null;
            this.mPopupWindow = null;
            // Resetting the singleton here lets the next getInstance pick up whatever activity is
            // current at that time.
            mGamePopWindow = null;
            ViewLayoutManager.getInstance().setViewLayoutChangeListener(null);
            // The keyboard listener is removed last; it is unregistered through
            // KeyboardListenerHelp rather than through the activity reference cleared above.
            removeKeyboardListener();
            return;
        }
        // Some item is still visible, so the window, references and listeners all stay in place.
        Q1LogUtils.d(getTag(), "destroyPopWindow 不执行销毁， showingViewCount：" + this.showingViewCount);
    }

    private boolean checkActivityEmpty() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3225, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (this.mActivityRef != null && this.mActivityRef.get() != null) {
            return false;
        }
        Q1LogUtils.e(getTag(), "GamePopWindowHelper.checkActivityExit() activity is null");
        // The teardown only happens if no item is counted as visible. Either way the method
        // returns true, so the caller skips its action.
        destroyPopWindow();
        return true;
    }

    private void clickAgeImageView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3226, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // TextUtils.isEmpty treats null and "" alike, so a missing URL shows a toast and stops
        // before the activity check.
        if (TextUtils.isEmpty(CacheFactory.obtainUseCase(ConfigUseCase.class).getAgeAppropriateUrl())) {
            Q1ToastUtils.showTips(this.mActivityRef.get(), "适龄url配置为空");
            Q1LogUtils.e(getTag(), "GamePopWindowHelper 适龄提示地址为空，请检查后台配置");
            return;
        }
        if (checkActivityEmpty()) {
            return;
        }
        WebActivity.launch(this.mActivityRef.get(), CacheFactory.obtainUseCase(ConfigUseCase.class).getAgeAppropriateUrl(), true, 2);
    }

    private void addKeyboardListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3227, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The top corners are not covered by a soft keyboard, so no listener is registered for
        // them. Only one listener is kept per helper.
        if (this.windowPosition == (Gravity.TOP | Gravity.LEFT) || this.windowPosition == (Gravity.TOP | Gravity.RIGHT)) {
            Q1LogUtils.w(getTag(), "popWindow在页面上方，不做监听");
        } else if (this.mKeyboardListenerHelp != null) {
            Q1LogUtils.w(getTag(), "已注册键盘监听");
        } else {
            // Registered against the held activity and covers the system keyboard. The auth
            // keyboard reaches this class only through getAuthKeyboardChangeListener.
            this.mKeyboardListenerHelp = new KeyboardListenerHelp();
            this.mKeyboardListenerHelp.addListener(this.mActivityRef.get(), new KeyboardListenerHelp.OnSoftKeyboardChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onKeyBoardShow() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3243, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The shared state is updated before onKeyBoardShow, which reads the combined
                    // state through isKeyboardHide.
                    MultKeyboardStateHelper.getInstance().setSysKeyboardState(MultKeyboardStateHelper.KEYBOARD_SHOW_STATE);
                    GamePopWindowHelper.this.onKeyBoardShow();
                }

                @Override
                public void onKeyBoardHeight(int height) {
                }

                @Override
                public void onKeyBoardHide() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3244, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    MultKeyboardStateHelper.getInstance().setSysKeyboardState(MultKeyboardStateHelper.KEYBOARD_HIDE_STATE);
                    GamePopWindowHelper.this.onKeyBoardHide();
                }
            });
        }
    }

    /**
     * Returns a new, unregistered listener on each call for the caller to attach to its own input.
     * It records state under the auth slot of MultKeyboardStateHelper instead of the system one,
     * and ignores height reports.
     */
    public KeyboardListenerHelp.OnSoftKeyboardChangeListener getAuthKeyboardChangeListener() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3228, new Class[0], KeyboardListenerHelp.OnSoftKeyboardChangeListener.class);
        if (patchProxyResult.isSupported) {
            return (KeyboardListenerHelp.OnSoftKeyboardChangeListener) patchProxyResult.result;
        }
        return new KeyboardListenerHelp.OnSoftKeyboardChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onKeyBoardShow() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3245, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                MultKeyboardStateHelper.getInstance().setAuthKeyboardState(MultKeyboardStateHelper.KEYBOARD_SHOW_STATE);
                GamePopWindowHelper.this.onKeyBoardShow();
            }

            @Override
            public void onKeyBoardHeight(int height) {
            }

            @Override
            public void onKeyBoardHide() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3246, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                MultKeyboardStateHelper.getInstance().setAuthKeyboardState(MultKeyboardStateHelper.KEYBOARD_HIDE_STATE);
                GamePopWindowHelper.this.onKeyBoardHide();
            }
        };
    }

    /**
     * Both the system and the auth listeners call this after recording their own state, so this
     * decides on the merged state, not on which keyboard fired.
     */
    private void onKeyBoardShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3229, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The pop view reacts only while some keyboard is still up, and only for the bottom
        // corners.
        if (MultKeyboardStateHelper.getInstance().isKeyboardHide()) {
            Q1LogUtils.d(getTag(), "键盘均已隐藏");
        } else if (this.windowPosition == (Gravity.BOTTOM | Gravity.LEFT) || this.windowPosition == (Gravity.BOTTOM | Gravity.RIGHT)) {
            this.popViewState.showKeyboard();
        }
    }

    private void onKeyBoardHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3230, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Mirrors onKeyBoardShow. For example, with both keyboards up, hiding only the auth one
        // leaves isKeyboardHide false and the pop view unchanged; hiding the system one too then
        // calls hideKeyboard for a bottom corner.
        if (!MultKeyboardStateHelper.getInstance().isKeyboardHide()) {
            Q1LogUtils.d(getTag(), "存在键盘未隐藏");
        } else if (this.windowPosition == (Gravity.BOTTOM | Gravity.LEFT) || this.windowPosition == (Gravity.BOTTOM | Gravity.RIGHT)) {
            this.popViewState.hideKeyboard();
        }
    }

    private void removeKeyboardListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3231, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Null-checked so repeated teardown is harmless. Setting the field to null allows a later
        // addKeyboardListener to register again.
        if (this.mKeyboardListenerHelp != null) {
            this.mKeyboardListenerHelp.removeListener();
            this.mKeyboardListenerHelp = null;
            Q1LogUtils.d(getTag(), "移除键盘监听");
        }
    }

    private boolean isOpenPopupWindow() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3232, new Class[0], Boolean.TYPE);
        // True if any one of the three items is enabled in config. This gates only showPopWindow;
        // each show method applies its own rule.
        return patchProxyResult.isSupported ? ((Boolean) patchProxyResult.result).booleanValue() : CacheFactory.obtainUseCase(ConfigUseCase.class).showAgeAppropriate() || CacheFactory.obtainUseCase(ConfigUseCase.class).showSdkPopLogoutBtn() || CacheFactory.obtainUseCase(ConfigUseCase.class).showSdkPopAgreementBtn();
    }

    /**
     * The gravity argument is stored as given and is never checked against the four corner values.
     */
    public static WindowManager.LayoutParams getLayoutParams(Context context, int width, int hight, int gravity) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Integer(width), new Integer(hight), new Integer(gravity)}, null, changeQuickRedirect, true, 3233, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, WindowManager.LayoutParams.class);
        if (patchProxyResult.isSupported) {
            return (WindowManager.LayoutParams) patchProxyResult.result;
        }
        WindowManager.LayoutParams wParams = new WindowManager.LayoutParams();
        wParams.width = width;
        wParams.height = hight;
        // FLAG_NOT_FOCUSABLE keeps key input and the soft keyboard with the window underneath, and
        // FLAG_NOT_TOUCH_MODAL passes touches outside the panel through to it.
        wParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        wParams.gravity = gravity;
        // A transparent format lets the layout's unpainted areas show the game behind the panel.
        wParams.format = PixelFormat.TRANSPARENT;
        // The type is chosen by context and API level. Any Activity gets TYPE_APPLICATION. For
        // other contexts, API 18 and below get TYPE_PHONE, 19 to 24 get TYPE_TOAST, 25 gets
        // TYPE_PHONE, and 26 and above get TYPE_APPLICATION_OVERLAY. For example, a non-Activity
        // context on API 24 gets TYPE_TOAST.
        if (context != null && (context instanceof Activity)) {
            wParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            wParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            wParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            wParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            wParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        return wParams;
    }
}
