/*
 * Resolves Android resource ids by name, inflates views from layout names, and reads styleable ids
 * and arrays out of R classes by reflection. Most name lookups go through get, which asks the
 * application Resources for an identifier in the package given by Q1Utils.getPackName. Reflection
 * lookups walk the nested classes of an R class, either the calling context's package R or the one
 * under CommConstants.SDK_Q1_PACK_NAME. Methods that take a Context first check
 * PatchResUtils.resContext and use PatchResUtils when it is non-null, falling back to get
 * otherwise. The patch-prefixed methods call PatchResUtils directly.
 */
package com.q1.sdk.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.q1.mender.patch.util.PatchResUtils;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.utils.Q1Utils;

import java.lang.reflect.Field;

/**
 * 根据给定的名称获取相应的资源id.
 */
public class ResUtils {
    /**
     * Unlike getString(String), which returns an id, this overload turns an existing id into its
     * text through the Application held by ContextRepository.
     */
    public static String getString(int resId){
        return CacheFactory.obtainRepository(ContextRepository.class).getApplication().getString(resId);
    }

    public static int getId(String name) {
        return get(name, "id");
    }

    public static int getStyle(String name) {
        return get(name, "style");
    }

    public static int getString(String name) {
        return get(name, "string");
    }

    public static int getLayout(String name) {
        return get(name, "layout");
    }

    public static int getDrawable(String name) {
        return get(name, "drawable");
    }
    public static int getMipmap(String name) {
        return get(name, "mipmap");
    }

    public static int getColor(String name) {
        return get(name, "color");
    }

    public static int getDimen(String name) {
        return get(name, "dimen");
    }


    /**
     * Resources.getIdentifier returns 0 when no resource of this type and name exists in the
     * package, so every name-based getter here returns 0 for an unknown name and never throws for
     * it.
     */
    private static int get(String name, String type) {
        String packName = Q1Utils.getPackName();
        return getResources().getIdentifier(name, type, packName);
    }

    /**
     * Uses the application context from ContextRepository, so lookups do not depend on any
     * Activity being alive.
     */
    public static Resources getResources() {
        return CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext().getResources();
    }

    /**
     * inflate view.
     *
     * @param name         layout name.
     * @param root         view group{@link ViewGroup}.
     * @param attachToRoot attach to viewGroup.
     * @return inflate view.
     */
    public static View inflateView(String name, ViewGroup root, boolean attachToRoot) {
        // The layout id comes from getLayout, so an unknown name reaches LayoutInflater.inflate as
        // id 0.
        return LayoutInflater.from(CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext()).inflate(getLayout(name), root, attachToRoot);
    }

    public static View inflateView(String name, ViewGroup root) {
        // Defaults attachToRoot to false, so root only supplies layout params to the inflated
        // view.
        return inflateView(name, root, false);
    }

    public static View inflateView(String name) {
        // With a null root the layout's own root layout params are not applied.
        return inflateView(name, null);
    }

    /**
     * 搜索相应的资源
     *
     * @param context      用于获取包名
     * @param variableName 字段名
     * @param resourcename R 中的资源类型名
     * @return 字段值，找不到时为 null
     */
    private static Object getResourceId(Context context, String variableName,
                                        String resourcename) {
        // The R class name is built from the context's package, for example "com.example.game"
        // gives "com.example.game.R".
        String packageName = context.getPackageName();
        String rClassName = packageName + ".R";
        try {
            Class<?> rClass = Class.forName(rClassName);
            // getClasses returns the public nested classes such as string or styleable. The first
            // one whose simple name equals resourcename is searched for a field named
            // variableName. Because R fields are static, get(null) reads the value. Any failure,
            // including a missing R class, is printed and ends in null.
            Class<?>[] classes = rClass.getClasses();
            for (Class<?> clazz : classes) {
                if (clazz.getSimpleName().equals(resourcename)) {
                    Field[] fields = clazz.getFields();
                    for (Field field : fields) {
                        if (field.getName().equals(variableName)) {
                            return field.get(null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取单个int类型资源值
     */
    public static int getStyleableResourceID(Context context, String name) {
        int id = 0;
        // The limit of 3 keeps any further dots in the last part. For example
        // "R.styleable.Foo_bar" gives ["R", "styleable", "Foo_bar"]: the second part names the R
        // nested class, the third the field, and the first is ignored. A name with fewer than
        // three parts returns 0.
        String[] splitter = name.split("\\.", 3);
        if (splitter.length == 3) {
            Object obj = getResourceId(context, splitter[2], splitter[1]);
            if (obj != null) {
                // The found field must hold an int. Array fields belong to
                // getStyleableResourceIDArray.
                id = (Integer) obj;
            }
            return id;
        }
        return 0;
    }

    /**
     * 获取数组资源
     */
    public static int[] getStyleableResourceIDArray(Context context, String name) {
        String[] splitter = name.split("\\.", 3);
        if (splitter.length == 3) {
            Object obj = getResourceId(context, splitter[2], splitter[1]);
            // A malformed name or a missing field both give an empty array rather than null.
            return obj == null ? new int[0] : (int[]) obj;
        }
        return new int[0];
    }

    public static int getStyleableFieldId(String cls, String name) {
        // The key follows the R styleable index naming: cls "Foo" with name "bar" looks up
        // "Foo_bar". It returns 0 when the field is absent or when anything is thrown.
        String rClassName = CommConstants.SDK_Q1_PACK_NAME + ".R";
        String key = cls + "_" + name;
        try {
            Class<?> rClass = Class.forName(rClassName);
            Class<?>[] classes = rClass.getClasses();
            for (Class<?> clazz : classes) {
                if (clazz.getSimpleName().equals("styleable")) {
                    Field[] fields = clazz.getFields();
                    for (Field field : fields) {
                        String attr = field.getName();
                        if (attr.equals(key)) {
                            Log.e("获取到的资源：", attr);
                            return (int) field.get(null);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;

    }

    public static int[] getStyleableIntArray(String name) {
        try {
            // Reaches the nested class directly through its binary name "R$styleable" instead of
            // scanning getClasses. Unlike getStyleableResourceIDArray, a missing field yields
            // null, not an empty array.
            String styleableClassName = CommConstants.SDK_Q1_PACK_NAME + ".R$styleable";
            Field[] fields = Class.forName(styleableClassName).getFields();
            for (Field field : fields) {
                if (field.getName().equals(name)) {
                    return (int[]) field.get(null);
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    public static View inflateWithParentWrap(Context context, String res, ViewGroup viewGroup, boolean attachRoot) {
        // The orientation is set on the context before any inflation. Then the
        // "resutils_linlayout" wrapper is inflated without a parent and cast to LinearLayout.
        PatchResUtils.setResourceOrientation(context);
        LinearLayout parentWrap = (LinearLayout) PatchResUtils.inflate(context, "resutils_linlayout", null, false);
        // With no viewGroup, res is always attached into the wrapper and attachRoot is ignored.
        // Otherwise the wrapper plays no part and res is inflated into viewGroup using attachRoot.
        // The caller gets whatever PatchResUtils.inflate returns.
        View view = viewGroup == null ? PatchResUtils.inflate(context, res, parentWrap, true) : PatchResUtils.inflate(context, res, viewGroup, attachRoot);
        return view;
    }

    public static View inflate(Context context, String res, ViewGroup viewGroup, boolean attachRoot) {
        return PatchResUtils.inflate(context, res, viewGroup, attachRoot);
    }



    public static Drawable ContextCompatGetDrawable(Context context, String name) {
        // When a patch resource context exists, both the id and the drawable come from it.
        // Otherwise the id comes from get in the application package and is loaded with the given
        // context. An unknown name gives id 0.
        if (PatchResUtils.resContext() != null) {
            int res = PatchResUtils.getDrawableRes(name);
            return ContextCompat.getDrawable(PatchResUtils.resContext(), res);
        }
        int res = get(name, "drawable");
        return ContextCompat.getDrawable(context, res);
    }

    public static Drawable ContextCompatGetMipmap(Context context, String name) {
        // Same order as ContextCompatGetDrawable, but for mipmap resources.
        if (PatchResUtils.resContext() != null) {
            int res = PatchResUtils.getMipmapRes(name);
            return ContextCompat.getDrawable(PatchResUtils.resContext(), res);
        }
        int res = get(name, "mipmap");
        return ContextCompat.getDrawable(context, res);
    }

    public static int ContextCompatGetColor(Context context, String name) {
        // Same patch-first order, returning a resolved color int rather than an id.
        if (PatchResUtils.resContext() != null) {
            int res = PatchResUtils.getColorRes(name);
            return ContextCompat.getColor(PatchResUtils.resContext(), res);
        }
        int colorRes = get(name, "color");

        return ContextCompat.getColor(context, colorRes);
    }

    ///patch
    public static String patchGetString(String name) {
        // These patch-prefixed methods forward straight to PatchResUtils with no fallback to get,
        // unlike the ContextCompat methods above.
        return PatchResUtils.getString(name);
    }

    public static int patchGetViewId(String name) {
        return PatchResUtils.getIdRes(name);
    }

    public static int patchGetStyle(String name) {
        return PatchResUtils.getStyleableRes(name);
    }

    public static int patchGetDrawable(String name) {
        return PatchResUtils.getDrawableRes(name);
    }

    public static int patchGetMipmap(String name) {
        return PatchResUtils.getMipmapRes(name);
    }

    public static int patchGetColor(String name) {
        return PatchResUtils.getColorRes(name);
    }

    public static int patchGetDimen(String name) {
        return PatchResUtils.getDimenId(name);
    }

}
