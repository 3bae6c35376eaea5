/*
 * Debug hub dialog with four click targets. Back and close both return through UIManager.back(),
 * the check-id entry opens the check-id dialog, and the private entry branches on the
 * internal-test value from the config use case.
 */
package com.q1.sdk.common.ui.debug;

import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.core.R;

/**
 * 调试入口页（校验调试码成功后打开）：私有调试与 checkid 绑定。
 * 私有调试只在后台配置为测试模式（internalTest 为 Q1_DEBUG）时可进入，否则打开只有标题的说明页。
 */
public class DebugMainDialog extends BaseSmallDialog {

    @Override
    public void init() {
        findViewById(R.id.iv_debug_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.getInstance().back();
            }
        });
        findViewById(R.id.iv_debug_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.getInstance().back();
            }
        });
        final TextView privateTv = findViewById(R.id.tv_debug_private);
        privateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The config is read when the entry is clicked, so a config change takes effect
                // without reopening the dialog; only an exact match with Q1_DEBUG opens the
                // private dialog.
                if (CacheFactory.obtainUseCase(ConfigUseCase.class).getInternalTest() == CommConstants.Q1_DEBUG) {
                    UIManager.getInstance().show(CommonUIWindow.DebugPrivateDialog, CommConstants.DEBUG_PRIVATE);
                } else {
                    // The fallback dialog receives this entry's own label text, so it can show
                    // that text as its title.
                    UIManager.getInstance().show(CommonUIWindow.DebugNoPrivateDialog, privateTv.getText().toString());
                }
            }
        });
        findViewById(R.id.tv_debug_check_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.getInstance().show(CommonUIWindow.DebugCheckIdDialog);
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_debug_main;
    }

    @Override
    public String getPageId() {
        // Returns null, so no page id is attached to this dialog.
        return null;
    }
}
