package com.q1.sdk.plugin.interf;

import android.content.Intent;

/**
 * desc: 生命周期接口
 */
public interface ILifecycle {
    /**
     * 生命周期 onStart
     */
     public void onStart();

    /**
     * 生命周期 onRestart
     */
     public void onRestart();

    /**
     * 生命周期 onPause
     */
     public void onPause();

    /**
     * 生命周期 onResume
     */
     public void onResume();

    /**
     * 生命周期 onStop
     */
     public void onStop();

    /**
     * 生命周期 onDestroy
     */
     public void onDestroy();

    /**
     * 生命周期 onActivityResult
     */
     public void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 生命周期 onRequestPermissionsResult
     */
     public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * 生命周期 AttachedToWindow
     */
    public void onAttachedToWindow();

    /**
     * 生命周期 DetachedFromWindow
     */
    public void onDetachedFromWindow();
}
