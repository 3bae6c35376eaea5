/*
 * A debug dialog that only shows a title passed in by the caller. Its back and close icons both
 * return through UIManager, and getPageId returns null.
 */
package com.q1.sdk.common.ui.debug;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.core.R;

public class DebugNoPrivateDialog extends BaseSmallDialog{
    private ImageView mDebugBackIv;
    private ImageView mDebugCloseIv;
    private TextView mTitleTv;
    private String mTitle;

    /**
     * The title is only kept here; init applies it to the title view once the layout's views are
     * looked up.
     */
    public DebugNoPrivateDialog(String title){
        mTitle = title;
    }

    @Override
    public void init() {
        mDebugBackIv = findViewById(R.id.iv_debug_back);
        mDebugCloseIv = findViewById(R.id.iv_debug_close);
        mTitleTv = findViewById(R.id.tv_title);
        mTitleTv.setText(mTitle);
        // Back and close do the same thing, so both icons leave the dialog the same way.
        mDebugBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.getInstance().back();
            }
        });
        mDebugCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.getInstance().back();
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_debug_no_private;
    }

    @Override
    public String getPageId() {
        return null;
    }

}
