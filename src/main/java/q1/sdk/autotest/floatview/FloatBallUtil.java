package q1.sdk.autotest.floatview;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.WindowManager;

/**
 * 浮窗工具类
 */
public class FloatBallUtil {

    /**
     * Layout params of a floating window over the activity's own window (added through the
     * activity's WindowManager, which gives it the activity's token). It takes no focus and lets
     * touches outside it reach the game.
     */
    public static WindowManager.LayoutParams getLayoutParams(Activity activity, int width, int height, int gravity) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(width, height,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.RGBA_8888);
        layoutParams.gravity = gravity;
        return layoutParams;
    }
}
