/*
 * Holds the patched resources of one patch, their package name and AssetManager, and builds a
 * ResHelper over them on demand.
 */
package com.q1.mender.entity;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.q1.mender.helper.ResHelper;

public class ResPatchResult extends BaseResult {
    private String mResPackageName;

    private AssetManager mAssetManager;

    private Resources mResources;

    private ResHelper mResHelper;

    public String getResPackageName() {
        return mResPackageName;
    }

    public void setResPackageName(String resPackageName) {
        this.mResPackageName = resPackageName;
    }

    public AssetManager getAssetManager() {
        return mAssetManager;
    }

    public void setAssetManager(AssetManager assetManager) {
        this.mAssetManager = assetManager;
    }

    public Resources getResources() {
        return mResources;
    }

    public void setResources(Resources resources) {
        this.mResources = resources;
    }

    /**
     * Returns null when the context or resources are null or the package name is null or empty.
     * Otherwise it builds the helper once and returns that same helper on later calls, even when a
     * different context is passed.
     */
    public ResHelper getResHelper(Context context) {
        if (context == null) {
            return null;
        }

        if (mResources == null) {
            return null;
        }

        if (TextUtils.isEmpty(mResPackageName)) {
            return null;
        }

        if (mResHelper == null) {
            mResHelper = new ResHelper(context, mResources, mResPackageName);
        }
        return mResHelper;
    }
}
