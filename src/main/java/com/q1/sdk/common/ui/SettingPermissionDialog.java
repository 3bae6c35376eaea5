/*
 * Explains why a permission is needed and offers to open the system settings for it. The
 * constructor looks up the permission's name and description by type, and init puts both into the
 * tip text. The settings button closes the dialog before handing off to PermissionHelper, while
 * cancel only closes it.
 */
package com.q1.sdk.common.ui;

import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.entity.PermissionEntity;
import com.q1.sdk.common.helper.PermissionHelper;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.utils.Q1Utils;

public class SettingPermissionDialog extends BaseDialog {

    private TextView mTipTv;

    private final PermissionEntity mPermissionEntity;

    /**
     * The lookup runs at construction, so init relies on it having produced an entity.
     */
    public SettingPermissionDialog(int permissionType) {
        mPermissionEntity = Q1Utils.getPermissionByType(permissionType);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_setting_permission;
    }

    @Override
    public void init() {
        String permissionName = mPermissionEntity.getPermissionName();
        String permissionDesc = mPermissionEntity.getPermissionDesc();
        mTipTv = findViewById(R.id.tv_tip);
        // The q1_go_setting_tip string takes the permission name first and the description second
        // as its format arguments.
        mTipTv.setText(String.format(ResUtils.getString(R.string.q1_go_setting_tip),permissionName,permissionDesc));

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                // Uses the dialog's own context to open the permission settings, after the dialog
                // has already been closed.
                PermissionHelper.gotoPermission(getContext());
            }
        });
    }

    @Override
    public String getPageId() {
        return null;
    }

}
