/*
 * Base fragment for screens that share one frame container and an optional title bar, mirroring
 * its callbacks into a LifecycleRegistry so observers can follow it. onCreateView inflates the
 * subclass layout, finds the title-bar views by resource name, wires back and close, then calls
 * init. nextFragment hides this fragment and pushes the next one on the back stack, passing the
 * page index in its arguments. back() pops that stack, or posts to the bus to close the user
 * center when nothing is left to pop. The registry is created in onCreate, and the other lifecycle
 * methods use it unchecked.
 */
package com.q1.sdk.common.ui.base;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.q1.common.androidx.lifecycle.common.Lifecycle;
import com.q1.common.androidx.lifecycle.common.LifecycleOwner;
import com.q1.common.androidx.lifecycle.common.LifecycleRegistry;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.utils.ResUtils;

public abstract class BaseFragment extends Fragment implements LifecycleOwner {
    public static String TAG = BaseFragment.class.getSimpleName();

    public View mRootView;
    private LifecycleRegistry mLifecycleRegistry;

    /**
     * -1 means no page index was set; nextFragment forwards "page" only when this is zero or more.
     */
    private int pageIndex = -1;

    /**
     * Title-bar views are optional: any may be null when the layout lacks that id, so each use
     * here checks for null first.
     */
    private RelativeLayout mTitleRl;

    private ImageView mBackIv;
    private TextView mTitleView;
    private View mCloseIv;

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    public abstract int getLayoutResId();

    /**
     * 初始化数据和事件
     */
    public abstract void init(Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registry must exist before any other callback, since onStart, onResume, onStop and
        // onDestroyView dereference it without a check.
        mLifecycleRegistry = new LifecycleRegistry(this);
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        mLifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
        super.onStart();
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        findViewById(id).setOnClickListener(listener);
    }

    /**
     * The named id must exist in the root view, because the lookup result is used without a null
     * check.
     */
    public void setOnClickListener(String idName, View.OnClickListener listener) {
        findViewById(getId(idName)).setOnClickListener(listener);
    }

    public int getId(String idName) {
        return ResUtils.getId(idName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(this.getLayoutResId(), container, false);

        // 初始化标题栏
        mTitleRl = mRootView.findViewById(ResUtils.getId("rl_title"));
        mBackIv = mRootView.findViewById(ResUtils.getId("iv_back"));
        mTitleView = mRootView.findViewById(ResUtils.getId("tv_title"));
        mCloseIv = mRootView.findViewById(ResUtils.getId("iv_close"));
        if (mBackIv != null) {
            mBackIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }

        if (mCloseIv != null) {
            mCloseIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close button posts true on this key, while back() at the root posts
                    // null, so observers can tell the two apart.
                    LiveDataBus.get()
                            .with(BusForeverConstant.User.closeUserCenter)
                            .setValue(true);
                }
            });
        }

        // init runs after the title-bar fields are set, so subclasses may call setTitle,
        // shouldShowBack or shouldShowClose from inside it.
        init(savedInstanceState);
        return mRootView;
    }

    private void setOnKeyListener(View v) {
        if (v != null) {
            // The root view must be focusable and focused to receive key events at all.
            v.setFocusableInTouchMode(true);
            v.requestFocus();
            v.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the release of the back key is consumed; the press and all other keys
                    // pass on.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        back();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set again on resume and when shown after being hidden, so the fragment that becomes
        // visible takes focus and handles back again.
        setOnKeyListener(getView());
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onStop() {
        super.onStop();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setOnKeyListener(getView());
    }

    public <T extends View> T findViewById(int id) {
        // Only valid after onCreateView has set mRootView.
        return mRootView.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Observers see DESTROYED when the view goes, not when the fragment itself is destroyed.
        mLifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
    }

    public void nextFragment(BaseFragment baseFragment) {
        // Existing arguments are reused so other keys survive; with page index 2, the next
        // fragment gets page=2 added.
        if (pageIndex >= 0) {
            Bundle bundle = baseFragment.getArguments();
            if (bundle == null) {
                bundle = new Bundle();
                bundle.putInt("page", getPageIndex());
                baseFragment.setArguments(bundle);
            } else {
                bundle.putInt("page", getPageIndex());
                baseFragment.setArguments(bundle);
            }
        }

        // Hiding rather than removing keeps this fragment's view and state, and the back-stack
        // entry lets popBackStack undo both the hide and the add.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.hide(this);
        fragmentTransaction.add(ResUtils.getId("single_frame_layout"), baseFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * 界面位置下标
     */
    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void back() {
        // With one or no entries there is nothing to return to inside the container, so the user
        // center is asked to close; otherwise popping re-shows the hidden fragment.
        if (getFragmentManager().getBackStackEntryCount() <= 1) {
            LiveDataBus.get()
                    .with(BusForeverConstant.User.closeUserCenter)
                    .setValue(null);
        } else {
            getFragmentManager().popBackStack();
        }
    }

    public void setTitle(String title) {
        // A null or empty title is ignored and the current text stays.
        if (mTitleView != null && !TextUtils.isEmpty(title)) {
            mTitleView.setText(title);
        }
    }

    public void shouldShowBack(boolean isShow) {
        shouldShowView(mBackIv, isShow);
    }

    public void shouldShowClose(boolean isShow) {
        shouldShowView(mCloseIv, isShow);
    }

    private void shouldShowView(View view, boolean isShow) {
        if (view == null) {
            return;
        }

        if (isShow) {
            view.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the view's space, so the rest of the title bar does not shift.
            view.setVisibility(View.INVISIBLE);
        }
    }

    public ImageView getBackIv() {
        return mBackIv;
    }

    public View getCloseIv() {
        return mCloseIv;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public RelativeLayout getTitleRl() {
        return mTitleRl;
    }
}
