/*
 * Abstract DialogFragment base that shows a subclass layout without a frame in
 * UserCenterDialogTheme. onCreate sets the style, onCreateView inflates getLayoutResId into
 * mRootView and then calls init with the saved state, and findViewById searches that root, so
 * views can be reached from init onward.
 */
package com.q1.sdk.common.ui.base;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.core.R;

public abstract class BaseDialogFragment extends DialogFragment {
    public static String TAG = BaseDialogFragment.class.getSimpleName();

    public abstract int getLayoutResId();

    public abstract void init(Bundle savedInstanceState);

    public View mRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1591, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // setStyle must run before the fragment creates its dialog, and onCreate comes before that
        // step.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.UserCenterDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1592, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // attachToRoot is false because the fragment attaches the returned view itself; mRootView
        // is assigned before init so that subclasses can look up their views in init.
        mRootView = inflater.inflate(getLayoutResId(), container, false);
        init(savedInstanceState);
        return mRootView;
    }


    public <T extends View> T findViewById(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1593, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // mRootView is still null before onCreateView, so an earlier call throws; the unchecked
        // cast means that asking for the wrong view type fails at the caller's assignment.
        return (T) mRootView.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1594, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
