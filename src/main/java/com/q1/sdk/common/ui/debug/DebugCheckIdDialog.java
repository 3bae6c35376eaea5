/*
 * A debug dialog for binding or unbinding a check id kept in AppRepository. init reads the stored
 * id, fills the field and picks the button label. A text watcher then keeps the button in confirm
 * mode and enables it only for input of four or more characters. The click handler branches on the
 * label shown. Unbind clears the stored id. Confirm clears all cached data, stores the trimmed
 * input, waits three seconds and exits the app.
 */
package com.q1.sdk.common.ui.debug;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;

/**
 * Back and close both call UIManager back, and getPageId returns null.
 */
public class DebugCheckIdDialog extends BaseSmallDialog {
    private String checkId;
    public EditText mCheckIdEdt;
    private Button mConfirmBtn;
    private ImageView mCloseIv;
    private Context context;

    /**
     * init runs before context is assigned, but the text watcher that uses context only fires on
     * later edits, by which time context is set.
     */
    public DebugCheckIdDialog() {
        init();
        context = getContext();
    }

    @Override
    public void init() {
        checkId = CacheFactory.obtainRepository(AppRepository.class).getCheckId();
        mCheckIdEdt = findViewById(R.id.check_id);
        mConfirmBtn = findViewById(R.id.confirm);
        mCloseIv = findViewById(R.id.iv_debug_close);
        findViewById(R.id.iv_debug_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.getInstance().back();
            }
        }); 
        // With a stored id, the field is pre-filled and the cursor placed at its end, and the
        // button offers unbind; otherwise it offers confirm.
        if(!TextUtils.isEmpty(checkId)){
            mCheckIdEdt.setText(checkId);
            mCheckIdEdt.setSelection(checkId.length());
            mConfirmBtn.setText(R.string.check_id_unbind);
        }else{
            mConfirmBtn.setText(R.string.check_id_cofirm);
        }
        mCheckIdEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit, including setText from code, drops the unbind mode, so unbind stays
                // offered only until the text changes.
                mConfirmBtn.setText(R.string.check_id_cofirm);
                // The two checks split at length 4: "abc" (3) gives a gray, disabled button and
                // "abcd" (4) gives a blue, enabled one. Length is counted before trimming.
                if (s.length() >= 4) {
                    mConfirmBtn.setBackground(context.getResources().getDrawable(R.drawable.drawable_blue_btn));
                    mConfirmBtn.setEnabled(true);
                }
                if (s.length() < 4) {
                    mConfirmBtn.setBackground(context.getResources().getDrawable(R.drawable.drawable_gray_new_btn));
                    mConfirmBtn.setEnabled(false);
                }
            }
        });
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is re-read here only for the log line; the branch below depends on the
                // button label alone.
                checkId = CacheFactory.obtainRepository(AppRepository.class).getCheckId();
                Q1LogUtils.d(Q1Tag.Q1_OTHER, "checkId:" + checkId);
                Q1LogUtils.d(Q1Tag.Q1_OTHER, "btn_text" + mConfirmBtn.getText().toString());
                // The button shows the unbind label while a check id is bound
                if (mConfirmBtn.getText().toString().equals("解绑")) {
                    // Unbind stores an empty string as the id. Clearing the field then fires the
                    // watcher, so with length 0 the button turns gray and disabled.
                    CacheFactory.obtainRepository(AppRepository.class).setCheckId("");
                    mCheckIdEdt.setText("");
                    mConfirmBtn.setText(R.string.check_id_cofirm);
                    Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "解绑成功");
                } else {
                    Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "已绑定checkid值并清除缓存，即将退出程序");
                    // The input is stored after the cache clear, so it is the last write before
                    // exit; trimming turns " ab12 " into "ab12".
                    Q1CacheUtils.clearAllData();
                    CacheFactory.obtainRepository(AppRepository.class).setCheckId(mCheckIdEdt.getText().toString().trim());
                    try {
                        // Sleeps three seconds, then exits through DeviceUseCase; any exception
                        // from either step is ignored.
                        Thread.sleep(3000);
                        CacheFactory.obtainUseCase(DeviceUseCase.class).exit();
                    } catch (Exception e) {
                    }
                }
            }
        });
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.getInstance().back();
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_checkid_binding;
    }

    @Override
    public String getPageId() {
        return null;
    }

}
