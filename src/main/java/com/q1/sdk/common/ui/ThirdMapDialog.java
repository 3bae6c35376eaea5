/*
 * Presents a bottom sheet that lists map apps so the user can navigate to a cached destination.
 * initDialog turns the window into a full-width, transparent sheet anchored to the bottom of the
 * screen. initView reports the show event, titles the sheet from the MapInfo in MapRepository and
 * fills the list from the repository's map list. Choosing an item closes the sheet, stores the
 * chosen map type on that MapInfo and passes it to the presenter's goIntent. The background and
 * the cancel button close the sheet with a close report.
 */
package com.q1.sdk.common.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.adapter.MapAdapter;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.MapInfo;
import com.q1.sdk.common.persenter.ThirdMapP;
import com.q1.sdk.common.repository.MapRepository;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;

public class ThirdMapDialog extends BaseMvpDialog<ThirdMapP> {
    private TextView mMapTitle;
    private ListView mMapList;

    private Activity mActivity;

    public ThirdMapDialog(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public ThirdMapP initInject() {
        return new ThirdMapP();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_map;
    }

    @Override
    public Q1Tag getTag() {
        return Q1Object.Q1OtherObject.getTag();
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void initDialog() {
        super.initDialog();
        Window window = getWindow();
        // Clearing the decor padding and forcing MATCH_PARENT width let the sheet span the screen
        // edge to edge. The transparent background leaves only the layout's own background
        // visible.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundResource(R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
    }

    @Override
    public void initView() {
        Q1Logger.report(ReportConstants.NAVI_SHOW_SELECT_SHEET,null, getTag());
        mMapTitle = findViewById(R.id.tv_map_title);
        mMapList = findViewById(R.id.list_map);

        // The outer area works as a tap-outside-to-close zone.
        findViewById(R.id.rl_map_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Q1Logger.report(ReportConstants.NAVI_CLOSE_SELECT_SHEET,null, getTag());
                dismissThirdMapDialog();
            }
        });

        // Swallow clicks on the sheet itself so they don't reach the background
        findViewById(R.id.ly_map_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        findViewById(R.id.view_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        findViewById(R.id.tv_map_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Q1Logger.report(ReportConstants.NAVI_CLOSE_SELECT_SHEET,null, getTag());
                dismissThirdMapDialog();
            }
        });

        // Read once here. The item handler captures this instance, so if it is null, every later
        // item click only logs an error.
        final MapInfo mMapInfo = CacheFactory.obtainRepository(MapRepository.class).getMapInfo();
        if (mMapInfo != null) {
            Q1LogUtils.d(Q1Tag.Q1_OTHER, "show mapInfo:" + mMapInfo);
            // A null or empty address falls back to a generic title instead of showing the
            // navigation prefix with nothing after it.
            if (TextUtils.isEmpty(mMapInfo.getToAddress())) {
                mMapTitle.setText("目标位置");
            } else {
                mMapTitle.setText("导航到" + mMapInfo.getToAddress());
            }
        }

        // getMapList receives the activity, and the adapter shows whatever list it returns.
        MapAdapter mapAdapter = new MapAdapter(mActivity, CacheFactory.obtainRepository(MapRepository.class).getMapList(mActivity));
        mMapList.setAdapter(mapAdapter);

        mapAdapter.setListener(new MapAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, MapInfo mapInfo) {
                Q1LogUtils.d(Q1Tag.Q1_OTHER, "setListener mapInfo:" + mapInfo);
                // The sheet is released before the null check, so a click always closes it, even
                // when navigation cannot go ahead.
                dismissThirdMapDialog();
                if (mMapInfo == null) {
                    Q1LogUtils.e(Q1Tag.Q1_OTHER, "地图跳转，mMapInfo为空");
                    return;
                }
                // Only the map type comes from the clicked item; the destination fields stay those
                // of the MapInfo read above.
                mMapInfo.setTypeMap(mapInfo.getTypeMap());
                mPresenter.goIntent(mActivity, mMapInfo);
            }
        });

    }

    /**
     * Closes the sheet through UIManager by its CommonUIWindow key. The background, the cancel
     * button and item clicks all close it this way.
     */
    public void dismissThirdMapDialog() {
        UIManager.getInstance().release(CommonUIWindow.ThirdMapDialog);
    }

    /**
     * Nothing loads here; all data is read in initView.
     */
    @Override
    public void initData() {
    }
}
