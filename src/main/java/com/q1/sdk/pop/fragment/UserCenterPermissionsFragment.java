/*
 * Lists the permissions that PermissionUseCase reports, checking storage, camera, phone state,
 * audio recording and notifications in that order. Each one found adds an entry whose texts come
 * from string resources. init reads the "from" argument, then initData either shows the no-data
 * view or binds a PermissionAdapter over the same list. Tapping a row opens
 * PermissionsDetailFragment with that entity. The route depends on isFromSingleContainer, which
 * init sets before the click listener is attached.
 */
package com.q1.sdk.pop.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.usecase.PermissionUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.pop.SingleFragmentContainer;
import com.q1.sdk.pop.adapter.PermissionAdapter;
import com.q1.sdk.pop.entity.PermissionDetailEntity;

import java.util.ArrayList;

public class UserCenterPermissionsFragment extends BaseFragment {

    /**
     * "from" value that marks a page opened inside SingleFragmentContainer. It is forwarded to the
     * detail page as well.
     */
    private static final String FROM_KEY = "SingleFragment";
    public static ChangeQuickRedirect changeQuickRedirect;
    private ListView mListView;
    private View mNotDataView;
    /**
     * Built once by initData and shared with the adapter, so a clicked row's position indexes the
     * same entry here.
     */
    private ArrayList<PermissionDetailEntity> mPermissionList;
    /**
     * Set only when "from" equals FROM_KEY. It decides both the hidden title bar and how the
     * detail page is opened.
     */
    private boolean isFromSingleContainer = false;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_permission;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3283, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        setTitle(ResUtils.getString(R.string.q1_permission_detail));
        Bundle arguments = getArguments();
        // If arguments exist but carry another "from" value, nothing here runs: the title stays
        // and the back and close buttons are not turned on. Only missing arguments turn them on.
        if (arguments != null) {
            if (FROM_KEY.equals(arguments.getString("from"))) {
                isFromSingleContainer = true;
                getTitleRl().setVisibility(View.GONE);
            }
        } else {
            shouldShowBack(true);
            shouldShowClose(true);
        }
        // The views must be found before initData, which changes their visibility.
        mListView = (ListView) findViewById(R.id.list_view);
        mNotDataView = findViewById(R.id.tv_no_data);
        initData();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 3286, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // position indexes mPermissionList directly. This matches the rows because the
                // adapter holds the same list.
                PermissionDetailEntity permissionDetailEntity = mPermissionList.get(position);
                PermissionsDetailFragment detailFragment = new PermissionsDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("PermissionDetailEntity", permissionDetailEntity);
                // Inside the single container, the detail page is pushed through
                // SingleFragmentContainer with the same "from" value, so it hides its own title
                // bar. Otherwise it goes through this fragment's nextFragment and shows back and
                // close buttons.
                if (isFromSingleContainer) {
                    bundle.putString("from", FROM_KEY);
                    detailFragment.setArguments(bundle);
                    SingleFragmentContainer.getInstance().nextFragment(detailFragment, "");
                } else {
                    detailFragment.setArguments(bundle);
                    nextFragment(detailFragment);
                }

            }
        });
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3284, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mPermissionList = initPermissionList();
        // When no permission is reported, the no-data view replaces the list and no adapter is
        // set, so no row can be tapped.
        if (mPermissionList.size() == 0) {
            mNotDataView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            PermissionAdapter adapter = new PermissionAdapter(getActivity(), mPermissionList);
            mListView.setAdapter(adapter);
        }
    }

    private ArrayList<PermissionDetailEntity> initPermissionList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3285, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<PermissionDetailEntity> list = new ArrayList<>();
        // The order of the five checks fixes the row order. For example, if only camera and
        // notification are reported, the list holds two rows with camera first.
        if (CacheFactory.obtainUseCase(PermissionUseCase.class).hasSdcardPermission()) {
            PermissionDetailEntity sdcardEntity = new PermissionDetailEntity();
            sdcardEntity.setPermissionName(ResUtils.getString(R.string.q1_permission_sdcard_name));
            sdcardEntity.setPermissionDes(ResUtils.getString(R.string.q1_permission_sdcard_des));
            list.add(sdcardEntity);
        }
        if (CacheFactory.obtainUseCase(PermissionUseCase.class).hasCameraPermission()) {
            PermissionDetailEntity cameraEntity = new PermissionDetailEntity();
            cameraEntity.setPermissionName(ResUtils.getString(R.string.q1_permission_camera_name));
            cameraEntity.setPermissionDes(ResUtils.getString(R.string.q1_permission_camera_des));
            list.add(cameraEntity);
        }
        if (CacheFactory.obtainUseCase(PermissionUseCase.class).hasPhoneStatePermission()) {
            PermissionDetailEntity deviceEntity = new PermissionDetailEntity();
            deviceEntity.setPermissionName(ResUtils.getString(R.string.q1_permission_device_name));
            deviceEntity.setPermissionDes(ResUtils.getString(R.string.q1_permission_device_des));
            list.add(deviceEntity);
        }
        if (CacheFactory.obtainUseCase(PermissionUseCase.class).hasRecordAudioPermission()) {
            PermissionDetailEntity audioEntity = new PermissionDetailEntity();
            audioEntity.setPermissionName(ResUtils.getString(R.string.q1_permission_audio_name));
            audioEntity.setPermissionDes(ResUtils.getString(R.string.q1_permission_audio_des));
            list.add(audioEntity);
        }
        if (CacheFactory.obtainUseCase(PermissionUseCase.class).hasNotificationPermission()) {
            PermissionDetailEntity noticeEntity = new PermissionDetailEntity();
            noticeEntity.setPermissionName(ResUtils.getString(R.string.q1_permission_notification_name));
            noticeEntity.setPermissionDes(ResUtils.getString(R.string.q1_permission_notification_des));
            list.add(noticeEntity);
        }
        return list;
    }
}
