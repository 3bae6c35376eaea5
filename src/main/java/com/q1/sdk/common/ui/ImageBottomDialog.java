/*
 * Shows a full-width sheet at the bottom of the current activity that offers cancel, album and
 * camera choices for an image upload. Cancel reports code 5 through CallbackManager and closes the
 * sheet. Album and camera each first request the matching permission through PermissionUseCase; on
 * grant they open the album or camera with the activity fetched from ContextRepository, and on
 * either kind of denial they report code 6 (storage) or 7 (camera). The sheet stays open after an
 * album or camera tap, and the activity is looked up again from ContextRepository at each step
 * rather than kept.
 */
package com.q1.sdk.common.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.PermissionUseCase;
import com.q1.sdk.common.utils.ImageUtil;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.plugin.callback.CallbackManager;

import java.util.List;

public class ImageBottomDialog extends Dialog {
    private String TAG = "ImageDialog";

    private TextView mCancelTv;
    private TextView mAlbumTv;
    private TextView mCameraTv;

    public ImageBottomDialog() {
        // The dialog is bound to whatever activity ContextRepository holds at construction time.
        super(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
        initConfig();
        initView();
    }

    /**
     * requestFeature must run before setContentView, which is why the content view is set last
     * here; reversing the order makes Android throw.
     */
    public void initConfig() {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        Window window = getWindow();
        // Zero decor padding plus MATCH_PARENT width lets the sheet span the whole screen width at
        // the bottom edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.horizontalMargin = 0;
        window.setAttributes(layoutParams);
        window.getDecorView().setBackgroundResource(R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        setContentView(ResUtils.getLayout("image_dialog"));
    }

    private void initView() {
        mCancelTv = findViewById(ResUtils.getId("tv_cancel"));
        mAlbumTv = findViewById(ResUtils.getId("tv_album"));
        mCameraTv = findViewById(ResUtils.getId("tv_camera"));
        // isCameraCanUse is only logged; the camera option's visibility depends solely on
        // hasCamera.
        Q1LogUtils.i(Q1Tag.Q1_OTHER, "isCameraCanUse：" + ImageUtil.isCameraCanUse());
        // On devices without a camera the camera row is removed from the layout, so its listener
        // can never fire there.
        if (!ImageUtil.hasCamera()) {
            mCameraTv.setVisibility(View.GONE);
        }

        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports code 5 before dismissing, so the upload caller always receives a
                // result when the user backs out this way.
                CallbackManager.getInstance().onUpLoadImageResult(5, "取消上传", null);
                dismiss();
            }
        });

        mAlbumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
                CacheFactory.obtainUseCase(PermissionUseCase.class).requestSdcardPermission(activity, new InnerPermissionCallback() {
                    @Override
                    public void onPermissionGranted(List<String> permissions) {
                        // The activity is fetched again inside the callback instead of reusing the
                        // captured one.
                        ImageUtil.openAlbum(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
                    }

                    @Override
                    public void onPermissionDenied(List<String> permissions) {
                        // Denied and permanently denied are handled the same way: both report the
                        // missing storage permission.
                        noSDPer();
                    }

                    @Override
                    public void onPermissionDeniedPermanently(List<String> permissions) {
                        noSDPer();
                    }
                });

            }
        });
        mCameraTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
                CacheFactory.obtainUseCase(PermissionUseCase.class).requestCameraPermission(activity, new InnerPermissionCallback() {
                    @Override
                    public void onPermissionGranted(List<String> permissions) {
                        final Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
                        ImageUtil.getIntance().openCamera(activity);
                    }

                    @Override
                    public void onPermissionDenied(List<String> permissions) {
                        // Both denial kinds report the missing camera permission with code 7.
                        noCameraPer();
                    }

                    @Override
                    public void onPermissionDeniedPermanently(List<String> permissions) {
                        noCameraPer();
                    }
                });

            }
        });

    }

    private void noCameraPer() {
        CallbackManager.getInstance().onUpLoadImageResult(7, "没有相机权限", null);
    }

    private void noSDPer() {
        CallbackManager.getInstance().onUpLoadImageResult(6, "没有存储权限", null);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
