/*
 * Presents a full-screen, bottom-anchored share panel whose four rows pass the constructor's
 * Activity and ThirdShareInfo to the matching ThirdShareP share method. initData subscribes to the
 * initConfigView bus key before asking the presenter for config data, and each OtherShareInitBean
 * posted there sets icon visibility and label colours on views that initView bound, so initView
 * must have run first. Tapping the close icon or the outer backdrop reports a close event with a
 * type code and releases the dialog through UIManager, while taps on the inner panel are
 * swallowed.
 */
package com.q1.sdk.common.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.q1.common.androidx.lifecycle.Observer;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.CommonBusConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.OtherShareInitBean;
import com.q1.sdk.common.persenter.ThirdShareP;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.entity.ThirdShareInfo;

import java.util.HashMap;

public class ThirdShareDialog
        extends BaseMvpDialog<ThirdShareP>
        implements View.OnClickListener {
    /**
     * Every method first asks PatchProxy with this field; when the result reports isSupported, the
     * method returns at once (or returns the proxied result) and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept apart from the dialog's context because each share call in onClick needs the Activity
     * itself.
     */
    private Activity mActivity;

    private LinearLayout mLlWxFriends;
    private LinearLayout mLlWxCircle;
    private LinearLayout mLlQqFriends;
    private LinearLayout mLlQqZone;

    private TextView mTvWxFriends;
    private TextView mTvWxCircle;
    private TextView mTvQqFriends;
    private TextView mTvQqZone;

    private ImageView mIvWxFriends;
    private ImageView mIvWxCircle;
    private ImageView mIvQqFriends;
    private ImageView mIvQqZone;

    /**
     * The same payload goes to the presenter both for the config lookup in initData and for every
     * share action, and it is never modified here.
     */
    private ThirdShareInfo mThirdShareInfo;

    public ThirdShareDialog(Activity activity, ThirdShareInfo thirdShareInfo) {
        super(activity);
        mActivity = activity;
        mThirdShareInfo = thirdShareInfo;
    }

    @Override
    public void initDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1534, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initDialog();

        Window window = getWindow();
        // Clearing the decor padding and forcing MATCH_PARENT in both directions lets the layout
        // cover the whole screen, so its backdrop can catch taps outside the panel.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        // The transparent window background leaves only the layout's own drawing visible, and
        // bottom gravity with the animation style brings the sheet in from the bottom edge.
        window.getDecorView().setBackgroundResource(R.color.transparent);
        window.setGravity(Gravity.BOTTOM);

        window.setWindowAnimations(R.style.BottomDialog_Animation);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1535, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The display event is reported as soon as views are built, under the same tag getTag
        // gives the close reports.
        Q1Logger.report(ReportConstants.SHOW_THIRD_SHARE_UI, null, getTag());

        mLlWxFriends = findViewById(R.id.ll_share_bc_ts02);
        mLlWxCircle = findViewById(R.id.ll_share_bc_ts03);
        mLlQqFriends = findViewById(R.id.ll_share_bc_ts04);
        mLlQqZone = findViewById(R.id.ll_share_bc_ts05);

        mTvWxFriends = findViewById(R.id.tv_wx_friend);
        mTvWxCircle = findViewById(R.id.tv_wx_zone);
        mTvQqFriends = findViewById(R.id.tv_qq_friend);
        mTvQqZone = findViewById(R.id.tv_qq_zone);

        mIvWxFriends = findViewById(R.id.iv_wx_friend);
        mIvWxCircle = findViewById(R.id.iv_wx_zone);
        mIvQqFriends = findViewById(R.id.iv_qq_friend);
        mIvQqZone = findViewById(R.id.iv_qq_zone);

        // The four share rows and the close icon all route to this dialog's onClick, which tells
        // them apart by view id.
        mLlWxFriends.setOnClickListener(this);
        mLlWxCircle.setOnClickListener(this);
        mLlQqFriends.setOnClickListener(this);
        mLlQqZone.setOnClickListener(this);
        findViewById(R.id.iv_share_bc_ts98).setOnClickListener(this);

        // The backdrop dismisses first and then reports type 2, while the close icon reports type
        // 1 before dismissing; the type value is the only thing that separates the two close paths
        // in the report.
        findViewById(R.id.rl_share_bg).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1545, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                disMissThirdShareDialog();
                trackTypeMap(ReportConstants.THIRD_SHARE_CLICK_CLOSE, 2);
            }
        });

        findViewById(R.id.ly_share_bg).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // Consumes clicks on the panel so they don't close the dialog
            }
        });
    }

    @Override
    public ThirdShareP initInject() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1536, new Class[0], ThirdShareP.class);
        // A presenter supplied by the proxy is used as is; otherwise a new ThirdShareP is built on
        // every call.
        return result.isSupported
                ? (ThirdShareP) result.result
                : new ThirdShareP();
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1537, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The observer is bound to this dialog as lifecycle owner and is registered before
        // getConfigData runs, so a bean posted in response can reach it.
        LiveDataBus.get().with(CommonBusConstant.ThirdShare.initConfigView, OtherShareInitBean.class)
                .observe(this, new Observer<OtherShareInitBean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onChanged(OtherShareInitBean bean) {
                        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 1546, new Class[]{OtherShareInitBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        mIvWxFriends.setVisibility(bean.getWxFriendsVisibility());
                        mIvWxCircle.setVisibility(bean.getWxZoneVisibility());
                        mIvQqFriends.setVisibility(bean.getQqFriendsVisibility());
                        mIvQqZone.setVisibility(bean.getQqZoneVisibility());

                        // Both Wx labels take one colour getter and both Qq labels another, so
                        // colour is set per pair while icon visibility is set per row.
                        mTvWxFriends.setTextColor(bean.getWxTextInstallColor());
                        mTvWxCircle.setTextColor(bean.getWxTextInstallColor());

                        mTvQqFriends.setTextColor(bean.getQqTextInstallColor());
                        mTvQqZone.setTextColor(bean.getQqTextInstallColor());
                    }
                });
        mPresenter.getConfigData(mThirdShareInfo);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_share;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1538, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A click that AntiShakeUtils.isInvalidClick rejects does nothing at all, including the
        // close report and dismissal.
        final int id = v.getId();
        if (AntiShakeUtils.isInvalidClick(v)) {
            return;
        }
        // None of the share branches dismiss the dialog here; only the close-icon branch does, and
        // ids that match no branch are ignored.
        if (id == R.id.ll_share_bc_ts02) {
            mPresenter.doWxShareFriends(mActivity, mThirdShareInfo);
        } else if (id == R.id.ll_share_bc_ts03) {
            mPresenter.doWxShareZone(mActivity, mThirdShareInfo);
        } else if (id == R.id.ll_share_bc_ts04) {
            mPresenter.doQqShareFriends(mActivity, mThirdShareInfo);
        } else if (id == R.id.ll_share_bc_ts05) {
            mPresenter.doQqShareZone(mActivity, mThirdShareInfo);
        } else if (id == R.id.iv_share_bc_ts98) {
            trackTypeMap(ReportConstants.THIRD_SHARE_CLICK_CLOSE, 1);
            disMissThirdShareDialog();
        }
    }

    /**
     * Example: trackTypeMap(THIRD_SHARE_CLICK_CLOSE, 1) reports that event with the one-entry map
     * {TYPE: 1} under this dialog's tag.
     */
    private void trackTypeMap(String eventName, int type) {
        if (PatchProxy.proxy(new Object[]{eventName, new Integer(type)}, this, changeQuickRedirect, false, 1539, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put(ReportConstants.TYPE, type);
        Q1Logger.report(eventName, map, getTag());
    }

    /**
     * Dismissal goes through UIManager.release with the ThirdShareDialog window key instead of
     * calling dismiss() directly.
     */
    private void disMissThirdShareDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1540, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UIManager.getInstance().release(CommonUIWindow.ThirdShareDialog);
    }

    @Override
    public String getPageId() {
        return "TS";
    }

    @Override
    public Q1Tag getTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1541, new Class[0], Q1Tag.class);
        // Without a proxied value the tag comes from Q1ShareObject, and both the display and close
        // reports use it.
        return result.isSupported ? (Q1Tag) result.result : Q1Object.Q1ShareObject.getTag();
    }
}
