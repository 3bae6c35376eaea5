/*
 * A debug dialog that toggles the "q1_debug" flag in SpUtils, then restarts privacy consent and
 * exits the app. init sets the title and name texts from the flag's current value. The OK handler
 * reads the flag again when clicked and flips it. It shows a toast and sets three
 * PrivacyRepository flags to false. After a three-second delay it exits through DeviceUseCase.
 * Back, close and cancel all return through UIManager without changing anything.
 */
package com.q1.sdk.common.ui.debug;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.q1.common.util.SpUtils;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;

public class DebugPrivateDialog extends BaseSmallDialog{
    private int mType;
    private ImageView mDebugBackIv;
    private ImageView mDebugCloseIv;
    private Button mOkBt;
    private Button mCancelBt;
    private TextView mTitleTv;
    private TextView mNameTv;

    /**
     * The type passed in is stored in mType.
     */
    public DebugPrivateDialog(int type){
        mType = type;
    }

    @Override
    public void init() {
        mDebugBackIv = findViewById(R.id.iv_debug_back);
        mDebugCloseIv = findViewById(R.id.iv_debug_close);
        mTitleTv = findViewById(R.id.tv_title);
        mNameTv = findViewById(R.id.tv_name);
        mCancelBt = findViewById(R.id.btn_cancel);
        mOkBt = findViewById(R.id.btn_confirm);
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
        mCancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.getInstance().back();
            }
        });
        // When the flag is off the dialog offers to turn it on; when on, it offers to turn it off.
        // The same test is repeated at click time.
        if(!SpUtils.getBoolean("q1_debug")){
            mTitleTv.setText(R.string.q1_debug_jump_private);
            mNameTv.setText(R.string.q1_debug_jump_private_exit);
        }else{
            mTitleTv.setText(R.string.q1_debug_exit_private);
            mNameTv.setText(R.string.q1_debug_exit_private_exit);
        }
        mOkBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tip = "";
                // The tip matches the new state: turning the flag off gives the exit tip, turning
                // it on gives the jump tip.
                if(SpUtils.getBoolean("q1_debug")){
                    SpUtils.putBoolean("q1_debug", false);
                    tip = ResUtils.getString(R.string.q1_debug_exit_private_tip);
                }else{
                    SpUtils.putBoolean("q1_debug", true);
                    tip = ResUtils.getString(R.string.q1_debug_jump_private_tip);
                }
                Toast.makeText(getContext(), tip, Toast.LENGTH_SHORT).show();
                // Reporter-on-start, policy agreement and privacy-checked are all set to false, so
                // the privacy consent state starts unset.
                CacheFactory.obtainRepository(PrivacyRepository.class).setReporterOnStart(false);
                CacheFactory.obtainRepository(PrivacyRepository.class).setAgreePrivacyPolicy(false);
                CacheFactory.obtainRepository(PrivacyRepository.class).setCheckedPrivacy(false);
                // The Handler is created on the thread running the click, and exit runs on that
                // thread's looper after 3000 ms. The toast shown above appears before the exit.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CacheFactory.obtainUseCase(DeviceUseCase.class).exit();
                    }
                },3000);
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_debug_private;
    }

    @Override
    public String getPageId() {
        return null;
    }
}
