/*
 * Static helpers that show and hide small popup overlays on the current activity. The anti-fraud
 * badge is placed near the top of the decor view, with offsets that depend on orientation. The
 * auth message bubble is centred just above an anchor view. The other show and hide pairs pass
 * straight to GamePopWindowHelper. The two static PopupWindow fields hold the windows between show
 * and close calls. The close methods and the age pair post their work to the main thread pool,
 * while showQrCodeEffect and showAuthPop touch views directly and so rely on being called on the
 * UI thread.
 */
package com.q1.sdk.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.manager.UIWindow;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.pop.GamePopWindowHelper;
import com.q1.sdk.utils.TimeUtils;

public class PopBizUtils {


    /**
     * Badge window, created on the first showQrCodeEffect call and reused afterwards; while it is
     * still null, closeQrCodeEffect returns without doing anything.
     */
    private static PopupWindow popupWindow;

    /**
     * Auth bubble window; showAuthPop replaces it with a new instance on every call.
     */
    private static PopupWindow authPopupWindow;
    /**
     * Offsets written by showAntiSpoofing and read later, when the posted runnable passes them to
     * showQrCodeEffect.
     */
    private static int x;
    private static int y;
    /**
     * Portrait gives x = screen width / 5 and y = 50; for example, a width of 1080 gives x = 216.
     * Any other orientation gives x = width / 3 and y = 0. Any exception, such as no current
     * activity, is caught and only logged.
     */
    public static void showAntiSpoofing() {
        try {
            Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            Configuration configuration = activity.getResources().getConfiguration(); // 获取设置的配置信息
            int ori = configuration.orientation; // 获取屏幕方向
            if (ori == Configuration.ORIENTATION_PORTRAIT) {
                x = CacheFactory.obtainUseCase(DeviceUseCase.class).getScreenWidth() / 5;
                y = 50;
            } else {
                x = CacheFactory.obtainUseCase(DeviceUseCase.class).getScreenWidth() / 3;
                y = 0;
            }
            boolean showFZP = CacheFactory.obtainUseCase(ConfigUseCase.class).needAntiFraudPropaganda();
            Q1LogUtils.d(Q1Tag.Q1_OTHER, "is show antiFraudPropaganda:" + showFZP + ", is week:" + TimeUtils.isWeek(System.currentTimeMillis()));
            // The badge is shown only when the config asks for the propaganda and the stored
            // "q1_fzp_state" flag is false or unset.
            if (showFZP && !SpUtils.getBoolean("q1_fzp_state")) {
                // 防诈骗宣传
                ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                    @Override
                    public void run() {
                        // The activity is looked up again when the runnable runs, so the decor
                        // view belongs to whatever activity is current at that moment.
                        showQrCodeEffect(CacheFactory.obtainRepository(ContextRepository.class).getActivity().getWindow().getDecorView(), x, y);
                    }
                });
            }
        } catch (Exception e) {
            Q1LogUtils.e(Q1Tag.Q1_OTHER, "show showQrCodeEffect is fail" + e.getMessage());
        }
    }


    /**
     * Inflates the badge layout, creates the window with wrap-content size if none exists, and
     * makes a tap on the image open QrCodeDialog through UIManager.
     */
    public static void showQrCodeEffect(View view, int offsetX, int offsetY) {
        LayoutInflater inflater = (LayoutInflater) CacheFactory.obtainRepository(ContextRepository.class).getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatView = inflater.inflate(R.layout.pop_item_top_left, null, false);

        if (popupWindow == null) {
            popupWindow = new PopupWindow(inflatView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        ImageView imageView = inflatView.findViewById(R.id.iv_q1_fzp);
        popupWindow.setOutsideTouchable(false);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIWindow window = new UIWindow(QrCodeDialog.class);
                UIManager.getInstance().show(window);
            }
        });

        if (null == popupWindow) return;
        // A window that is already on screen is left where it is, so repeated calls do not move or
        // re-show it.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(view, Gravity.TOP, offsetX, offsetY);
        }
    }

    /**
     * Dismisses the badge on the main thread but keeps the window object, so a later
     * showQrCodeEffect reuses it.
     */
    public static void closeQrCodeEffect() {
        if (null == popupWindow) return;
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

    }

    /**
     * Posted to the main thread because GamePopWindowHelper shows views.
     */
    public static void showAge() {
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                Q1LogUtils.i(Q1Tag.Q1_OTHER,"PopBizUtils showAge");
                GamePopWindowHelper.getInstance().showAge();
            }
        });
    }

    public static void hideAge() {
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                GamePopWindowHelper.getInstance().hideAge();
            }
        });
    }

    /**
     * Unlike showAge and hideAge, this method and the remaining show and hide pairs call
     * GamePopWindowHelper directly on the calling thread.
     */
    public static void showLogoff() {
        GamePopWindowHelper.getInstance().showLogoff();
    }

    public static void hideLogoff() {
        GamePopWindowHelper.getInstance().hideLogoff();
    }

    public static void showPrivacy() {
        GamePopWindowHelper.getInstance().showPrivacy();
    }

    public static void hidePrivacy() {
        GamePopWindowHelper.getInstance().hidePrivacy();
    }

    public static void showUserCenterState() {
        GamePopWindowHelper.getInstance().showUserCenterState();
    }

    public static void hideUserCenterState() {
        GamePopWindowHelper.getInstance().hideUserCenterState();
    }

    public static void showGamePop() {
        GamePopWindowHelper.getInstance().showPopWindow();
    }

    public static void hideGamePop() {
        GamePopWindowHelper.getInstance().hidePopWindow();
    }


    /**
     * Shows showMsg in a bubble centred above view. Tapping the bubble closes it, and outside
     * touches are allowed to dismiss it. The anchor must already be laid out, because its size and
     * window position drive the placement.
     */
    public static void showAuthPop(View view, String showMsg) {

        LayoutInflater inflater = (LayoutInflater) CacheFactory.obtainRepository(ContextRepository.class).getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatView = inflater.inflate(R.layout.pop_auth_item, null);
        // 设置 宽和高
        inflatView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // Dismissing the previous bubble first keeps only one on screen; otherwise the old window
        // would lose its only reference and closeAuthPop could never reach it.
        if (authPopupWindow != null && authPopupWindow.isShowing()) {
            authPopupWindow.dismiss();
        }
        authPopupWindow = new PopupWindow(inflatView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView msgView = inflatView.findViewById(R.id.tv_msg);


        authPopupWindow.setOutsideTouchable(true);

        if (null == authPopupWindow) return;

        msgView.setText(showMsg);
        int screenWidth = view.getHeight(); //获取View的高度

        int windownTopY = screenWidth / 2;

        //调用measure方法后，才能获得contentView正确的宽高
        inflatView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The measured size is needed because the window is positioned from its own width and
        // height before it has been laid out.
        int popupWidth = inflatView.getMeasuredWidth();
        int popupHeight = inflatView.getMeasuredHeight();

        inflatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAuthPop();
            }
        });

        int[] locationWindows = new int[2];
        //获取在当前窗口内的绝对坐标
        view.getLocationInWindow(locationWindows);

        // 在view 上方居中 显示
        int showX = locationWindows[0] + view.getWidth() / 2 - popupWidth / 2;
        int showY = locationWindows[1] - popupHeight;
        Q1LogUtils.i(Q1Tag.Q1_OTHER,"locationWindows[0]:"+locationWindows[0]+",locationWindows[1]:"+locationWindows[1]+",popupHeight:"+popupHeight);
        if (!authPopupWindow.isShowing()) {
            // NO_GRAVITY makes showX and showY offsets from the window's top-left, which matches
            // the coordinates from getLocationInWindow.
            authPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, showX, showY);
        }

    }

    /**
     * Does nothing if no bubble was ever created; otherwise the dismiss runs on the main thread.
     */
    public static void closeAuthPop() {
        if (null == authPopupWindow) return;
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                if (authPopupWindow.isShowing()) {
                    authPopupWindow.dismiss();
                }
            }
        });
    }
}
