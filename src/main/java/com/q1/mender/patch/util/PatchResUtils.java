/*
 * Resolves Android resource ids by name and type, and inflates layouts, for patch code. When
 * MenderPatch.with() supplies a ResHelper, its resources, package name, context and inflater are
 * used; otherwise lookups fall back to MenderPatch's own resources and package name. Every
 * name-based getter funnels into get(), which calls Resources.getIdentifier with the resolved
 * package. getTypedArray builds a sorted attribute id array for obtainStyledAttributes and records
 * where each named attribute ended up.
 */
package com.q1.mender.patch.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.q1.mender.helper.ResHelper;
import com.q1.mender.patch.MenderPatch;

import java.util.Arrays;
import java.util.HashMap;

public class PatchResUtils {
    private static final String TAG = "PatchResUtils";

    public static String getString(String name) {
        // getIdentifier yields 0 for an unknown name, and getString(0) then throws
        // Resources.NotFoundException instead of returning null.
        return getResources().getString(getStringRes(name));
    }

    public static int getIdRes(String resId) {
        return get(resId, "id");
    }

    public static int getMipmapRes(String resId) {
        return get(resId, "mipmap");
    }

    public static int getStyleableRes(String style) {
        return get(style, "style");
    }


    public static int getStringRes(String string) {
        return get(string, "string");
    }

    /**
     * This overload takes an id that is already resolved and only reads the string from whichever
     * Resources getResources() picks.
     */
    public static String getStringRes(int newId) {
        return getResources().getString(newId);
    }

    public static int getLayoutRes(String layout) {
        return get(layout, "layout");
    }

    public static int getDrawableRes(String drawable) {
        return get(drawable, "drawable");
    }

    public static int getAttrId(String attrName) {
        return get(attrName, "attr"); }
    public static int getColorRes(String color) {
        return get(color, "color");
    }

    public static int getAnimId(String anim) {
        return get(anim, "anim");
    }

    public static int getAnimatorId(String animator) {
        return get(animator, "animator");
    }

    public static int getDimenId(String name) {
        return get(name, "dimen");
    }

    public static View inflate(Context context, String layout, ViewGroup parent, boolean attachToRoot) {
        // With a helper, inflation goes through the helper by layout name and the context argument
        // is not used. Without one, the id is resolved by name and inflated with the caller's
        // context.
        if (getResHelper() != null) {
            return getResHelper().inflateView(layout,parent,attachToRoot);
        }
        int layoutId = getLayoutRes(layout);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        return layoutInflater.inflate(layoutId,parent,attachToRoot);
    }



    /**
     * Returns 0 rather than throwing when no resource of that name and type exists in the chosen
     * package, so callers must treat 0 as not found.
     */
    private static int get(String name, String type) {
        int ret = getResources().getIdentifier(name, type, getPackageName());
        Log.d(TAG, "PatchResUtils.get(): " +  name + ", type: " + type  + ",return id: " + ret);
        return ret;
    }

    public static Resources getResources() {
        ResHelper resHelper = getResHelper();
        // The helper is used only if it also has Resources. getPackageName checks only that the
        // helper exists, so a helper with null resources still supplies the package while lookups
        // run against MenderPatch's resources.
        if (resHelper != null && resHelper.getResources() != null) {
            return resHelper.getResources();
        }
        return MenderPatch.with().getResources();
    }
    private static String getPackageName() {
        ResHelper resHelper = getResHelper();
        if (resHelper != null) {
            Log.d(TAG, "resHelper.getPackageName(): " + resHelper.getPackageName());
            return resHelper.getPackageName();
        }
        Log.d(TAG, "MenderPatch.with().getPackageName(): " + MenderPatch.with().getPackageName());
        return MenderPatch.with().getPackageName();
    }

    private static ResHelper getResHelper() {
        return MenderPatch.with().getResHelper();
    }


    /**
     * Returns null when no helper is set, so callers must handle a missing resource context.
     */
    public static Context resContext() {
        if (MenderPatch.with().getResHelper() != null) {
            return MenderPatch.with().getResHelper().getResContext();
        }
        return null;
    }

    /**
     * Returns null if either list is null. indexMap receives, for each attribute name, its
     * position in the sorted id array, which is the index to read from the returned TypedArray.
     * The caller owns the TypedArray and is expected to recycle it.
     */
    public static TypedArray getTypedArray(Context ctx, AttributeSet attrs, String[] attrList, HashMap indexMap) {
        if (attrList == null || indexMap == null) {
            return null;
        }
        int[] idArray = new int[attrList.length];
        int[] sortedIdArray = new int[attrList.length];
        for (int i = 0; i < attrList.length; i++) {
            idArray[i] = getAttrId(attrList[i]);
            sortedIdArray[i] = idArray[i];
        }
        // obtainStyledAttributes expects the attribute ids in ascending order. For names a and b
        // with ids 0x7f010005 and 0x7f010002, the sorted array is {0x7f010002, 0x7f010005}, so a
        // maps to 1 and b maps to 0.
        Arrays.sort(sortedIdArray);
        for (int i = 0; i < idArray.length; i++) {
            // An unknown attribute resolves to id 0 and sorts first. If two names share an id,
            // binarySearch may return the same index for both.
            int index = Arrays.binarySearch(sortedIdArray,idArray[i]);
            indexMap.put(attrList[i],index);
        }
        TypedArray ta = ctx.obtainStyledAttributes(attrs,sortedIdArray);
        return ta;
    }
    /**
     * Unlike getResources(), there is no fallback here: without a helper the result is null.
     */
    public static Resources getNewResource() {
        if (MenderPatch.with().getResHelper() != null) {
            return MenderPatch.with().getResHelper().getResources();
        }
        return null;
    }

    /**
     * Reports false when no helper is set, without touching the context.
     */
    public static boolean setResourceOrientation(Context context) {
        if (MenderPatch.with().getResHelper() != null) {
            return MenderPatch.with().getResHelper().setOrientation(context);
        }
        return false;
    }
}
