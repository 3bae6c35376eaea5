/*
 * Builds the terms-of-service page: a list of agreement titles taken from ConfigUseCase flags and
 * links. Each row opens either a web page or a native permission list. init handles the "from"
 * argument, builds the rows with initServiceList and addAgreementData, and binds an
 * AgreementAdapter. A row with a native type goes to openNative, which pushes
 * UserCenterPermissionsFragment; any other row with a non-empty url launches WebActivity. Inside
 * SingleFragmentContainer the title bar is hidden and the close button reports to the container's
 * listener instead.
 */
package com.q1.sdk.pop.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.webview.WebActivity;
import com.q1.sdk.core.R;
import com.q1.sdk.pop.EventServiceUserCase;
import com.q1.sdk.pop.SingleFragmentContainer;
import com.q1.sdk.pop.adapter.AgreementAdapter;
import com.q1.sdk.pop.entity.AgreementEntity;

import java.util.ArrayList;
import java.util.List;

public class UserCenterTermsServiceFragment extends BaseFragment {
    /**
     * Marks pages opened inside SingleFragmentContainer. It is passed on to the permissions page
     * so that page also hides its title bar.
     */
    private static final String FROM_KEY = "SingleFragment";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = UserCenterTermsServiceFragment.class.getSimpleName();

    /**
     * Set in init before any row exists. openNative reads it to choose the navigation route.
     */
    private boolean isFromSingleContainer = false;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_terms_service;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3287, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        setTitle(ResUtils.getString(R.string.q1_terms_service));
        Bundle arguments = getArguments();
        // If arguments exist but carry another "from" value, neither branch runs: back and close
        // are turned on only when there are no arguments at all.
        if (arguments != null) {
            if (FROM_KEY.equals(arguments.getString("from"))) {
                isFromSingleContainer = true;
                doFromSingleContainer();
            }
        } else {
            shouldShowBack(true);
            shouldShowClose(true);
        }
        ListView listView = (ListView) findViewById(R.id.list_view);
        // Declared final so the click listener can index it. Positions match because the adapter
        // holds the same list.
        final List<AgreementEntity> list = initServiceList();
        AgreementAdapter adapter = new AgreementAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 3293, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                AgreementEntity agreement = list.get(position);
                // A native type wins over the url: the permission row also carries a url but still
                // opens natively. A row with neither does nothing on tap.
                if (agreement.getNativeType() != null) {
                    openNative(agreement.getNativeType());
                } else if (!TextUtils.isEmpty(agreement.getUrl())) {
                    // Launched from the activity held by ContextRepository rather than
                    // getActivity(). The row's pageType is passed along; rows whose pageType was
                    // left unset pass the entity's default.
                    WebActivity.launch(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), agreement.getUrl(), true, 2, agreement.getPageType());
                }
            }
        });
        // The empty listener makes the root clickable, so taps on empty areas of the page are
        // consumed here instead of reaching views below.
        findViewById(R.id.ly_root).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Hides the title bar when there is one and rewires the close button to the container's close
     * listener.
     */
    private void doFromSingleContainer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3288, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout titleRl = getTitleRl();
        if (titleRl != null) {
            titleRl.setVisibility(View.GONE);
        }
        // A tap on iv_close goes to the listener held by EventServiceUserCase instead of this
        // fragment's normal close handling.
        setOnClickListener(R.id.iv_close, new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3294, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CacheFactory.obtainUseCase(EventServiceUserCase.class).getSingletContainerListener().onClose();
            }
        });

    }

    private List<AgreementEntity> initServiceList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3289, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Rows appear in the order the checks run, and a failed check simply leaves its row out.
        // For example, if the privacy policy is shown and only the digest is set, the list holds
        // three rows: user protocol, privacy policy, digest.
        List<AgreementEntity> list = new ArrayList<>();
        ConfigUseCase configUseCase = CacheFactory.obtainUseCase(ConfigUseCase.class);
        if (configUseCase.needShowPrivacyPolicy()) {
            // -1 keeps the entity's default pageType; the digest and the two info lists pass 1.
            addAgreementData(list, ResUtils.getString(R.string.q1_common_pro), -1, configUseCase.getUserProtocal(), null);
            addAgreementData(list, ResUtils.getString(R.string.q1_privacy_policy), -1, configUseCase.getPrivacyPolicy(), null);
        }
        // 隐私政策摘要
        if (!TextUtils.isEmpty(configUseCase.getPrivacyPolicyDigest())) {
            addAgreementData(list, ResUtils.getString(R.string.q1_privacy_policy_abstract), 1, configUseCase.getPrivacyPolicyDigest(), null);
        }
        // 儿童个人信息保护规则
        if (configUseCase.needShowChildPolicy()) {
            addAgreementData(list, ResUtils.getString(R.string.q1_child_policy), -1, configUseCase.getPrivacyChildren(), null);
        }
        if (!TextUtils.isEmpty(configUseCase.getPersonInfoList())) {
            addAgreementData(list, ResUtils.getString(R.string.q1_personal_info_list), 1, configUseCase.getPersonInfoList(), null);
        }
        // 第三方个人信息列表
        if (!TextUtils.isEmpty(configUseCase.getPersonInfoListShare())) {
            addAgreementData(list, ResUtils.getString(R.string.q1_third_party_personal_info_list), 1, configUseCase.getPersonInfoListShare(), null);
        }
        // 申请权限
        if (configUseCase.showPermissionDetail()) {
            // This row opens natively through its native type, so its url is not used on tap.
            addAgreementData(list, ResUtils.getString(R.string.q1_permission_detail), -1, configUseCase.getPersonInfoListShare(), AgreementEntity.NativeType.PERMISSION_DETAIL);
        }
        return list;
    }

    private void addAgreementData(List<AgreementEntity> list, String title, int pageType, String url, AgreementEntity.NativeType nativeType) {
        if (PatchProxy.proxy(new Object[]{list, title, new Integer(pageType), url, nativeType}, this, changeQuickRedirect, false, 3290, new Class[]{List.class, String.class, Integer.TYPE, String.class, AgreementEntity.NativeType.class}, Void.TYPE).isSupported) {
            return;
        }
        AgreementEntity agreement = new AgreementEntity();
        agreement.setTitle(title);
        agreement.setUrl(url);
        // -1 is the value for leaving pageType unset, so the entity keeps its own default.
        if (pageType != -1) {
            agreement.setPageType(pageType);
        }
        // Only the permission row passes a native type. All other rows keep it null, so a tap on
        // them goes to the url.
        if (nativeType != null){
            agreement.setNativeType(nativeType);
        }
        list.add(agreement);
    }

    private void openNative(AgreementEntity.NativeType nativeType) {
        if (PatchProxy.proxy(new Object[]{nativeType}, this, changeQuickRedirect, false, 3291, new Class[]{AgreementEntity.NativeType.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any other native type is ignored.
        if (AgreementEntity.NativeType.PERMISSION_DETAIL.equals(nativeType)){
            UserCenterPermissionsFragment permissionsFragment = new UserCenterPermissionsFragment();
            if (isFromSingleContainer) {
                Bundle bundle = new Bundle();
                bundle.putString("from", FROM_KEY);
                permissionsFragment.setArguments(bundle);
                // In the single container the page is pushed with a title and the "from" value, so
                // it hides its own header. Otherwise nextFragment is used with no arguments, which
                // makes the permissions page show back and close.
                SingleFragmentContainer.getInstance().nextFragment(permissionsFragment, ResUtils.getString(R.string.q1_permission_detail));
            } else {
                nextFragment(permissionsFragment);
            }
        }
    }
}
