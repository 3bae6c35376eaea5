/*
 * Opens two account screens from the given Activity. One is the account-deletion web page, shown
 * in the H5 fragment host. The other is the terms-of-service fragment, shown inside the
 * single-fragment container.
 */
package com.q1.sdk.utils;

import android.app.Activity;
import android.os.Bundle;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.webview.H5FragmentHelper;
import com.q1.sdk.core.R;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.pop.SingleFragmentContainer;
import com.q1.sdk.pop.fragment.UserCenterTermsServiceFragment;

public class RegulationBizUtil {

    public static void clickCloseAccount(Activity mActivity) {
        // The page address is the configured destroy-account path with the current user's session
        // string appended directly, with no separator added between them.
        H5FragmentHelper.getInstance().openH5Fragment(mActivity, CacheFactory.obtainUseCase(ConfigUseCase.class).getDestroyAccountPath() + UserData.getInstance().getUserInfo().getSession());
    }

    public static void clickPrivacy(Activity activity) {
        UserCenterTermsServiceFragment fragment = new UserCenterTermsServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", "SingleFragment");
        fragment.setArguments(bundle);
        SingleFragmentContainer.getInstance().showFragment(activity, fragment, 80.0, ResUtils.getString(R.string.q1_terms_service));
    }
}
