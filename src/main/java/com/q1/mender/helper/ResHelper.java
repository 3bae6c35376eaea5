/*
 * Gives access to a patch's Resources under its package name and inflates layouts from them. The
 * constructor builds a context for the app's own package and swaps its resources for the patched
 * ones. Id lookups go through Resources.getIdentifier against the patch package, and inflation
 * runs through a cached LayoutInflater on that context, whose factory turns tag names into View
 * classes by reflection. setOrientation copies the app's orientation into the patched
 * configuration.
 */
package com.q1.mender.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.q1.mender.util.LogUtils;

import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

public class ResHelper {
    private final Context mResContext;
    private final Resources mResources;
    private final String mPackageName;
    private LayoutInflater mNewResInflater;
    private LayoutInflater mOriginInflater;
    private final String TAG = "ResHelper";

    /**
     * Packages tried in order for tag names without a package; the first class that loads and
     * constructs wins.
     */
    private String[] mPrefixArr = new String[]{
            "android.widget.",
            "android.view.",
            "android.webkit.",
            "android.support.v7.widget."
    };

    private Context mAppContext; // 应用的context，非新资源包的context

    /**
     * packageName: 新资源包名
     */
    public ResHelper(Context context, Resources resources, String packageName) {
        this.mAppContext = context;
        Context resContext;
        try {
            // A fresh context for the app's own package with code included; its resources are then
            // replaced, so anything resolved through it reads the patch.
            resContext = context.createPackageContext(context.getPackageName(), Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);

            // The two class-loader hash codes are only logged.
            int resContextClassLoaderHashCode = resContext.getClassLoader().hashCode();
            Log.d(TAG, "resContextClassLoaderHashCode: " + resContextClassLoaderHashCode);
            int classLoaderHashCode = context.getClassLoader().hashCode();
            Log.d(TAG, "contextClassLoaderHashCode: " + classLoaderHashCode);
            // Reflector sets the field named mResources on the new context to the patched
            // Resources.
            Reflector.with(resContext).field("mResources").set(resources);
        } catch (Exception e) {
            // Any failure falls back to the app context, so mResContext then carries the app's own
            // resources while id lookups below still use the patched ones.
            resContext = context;
            LogUtils.d("Init ResHelper failed, " + e.getMessage());
        }
        mResContext = resContext;
        mResources = resources;
        mPackageName = packageName;
    }

    /**
     * Returns the context whose resources are the patched ones.
     *
     * @return Context
     */
    public Context getResContext() {
        return mResContext;
    }

    /**
     * Returns the text for an id from the patched resources, while getString(String) below returns
     * an id, not text.
     */
    public String getString(int id) {
        return mResources.getString(id);
    }

    public int getId(String name) {
        return get(name, "id");
    }

    public int getStyle(String resName) {
        return get(resName, "style");
    }

    public int getString(String resName) {
        return get(resName, "string");
    }

    public int getLayout(String resName) {
        return get(resName, "layout");
    }

    public int getDrawable(String resName) {
        return get(resName, "drawable");
    }

    public int getColor(String resName) {
        return get(resName, "color");
    }

    public int getDimen(String resName) {
        return get(resName, "dimen");
    }

    /**
     * getIdentifier returns 0 when the patch has no such resource; for example, get("title",
     * "string") searches only mPackageName's strings.
     */
    public int get(String resName, String resType) {
        return mResources.getIdentifier(resName, resType, mPackageName);
    }

    public View inflateView(String resName, ViewGroup parent, boolean attachToRoot) {
        LayoutInflater layoutInflater = getLayoutInflater(resName);

        // The layout id comes from the patched resources; an unknown name gives 0, which inflate
        // cannot load.
        return layoutInflater.inflate(getLayout(resName), parent, attachToRoot);
    }

    public LayoutInflater getLayoutInflater(final String resName) {
        // Built once from mResContext and cached, so the factory is installed only on the first
        // call and later calls return the same inflater.
        if (mNewResInflater == null) {
            mNewResInflater = LayoutInflater.from(mResContext);
            mNewResInflater.setFactory(new LayoutInflater.Factory() {
                @Override
                public View onCreateView(String name, Context context, AttributeSet attrs) {
                    View view = null;
                    Log.d(TAG, "getLayoutInflater(), onCreateView(), name: " + name);
                    // Names with a dot are loaded as written unless they start with androidx; bare
                    // names and androidx names try each prefix. For example, TextView resolves to
                    // android.widget.TextView on the first try, while
                    // androidx.appcompat.widget.Toolbar is tried as
                    // android.widget.androidx.appcompat.widget.Toolbar and so on, all failing.
                    if (name.contains(".") && !name.startsWith("androidx")) {
                        view = createView(name, context, attrs);
                    } else {
                        for (String prefix : mPrefixArr) {
                            view = createView(prefix + name, context, attrs);
                            if (view != null) {
                                break;
                            }
                        }
                    }

                    // A null return lets LayoutInflater fall back to its own view creation for
                    // this tag.
                    return view;
                }
            });
        }

        return mNewResInflater;
    }

    private String getType(int type) {
        // Names the four XmlPullParser event constants; any other value becomes its decimal
        // string.
        switch (type) {
            case XmlPullParser.START_DOCUMENT:
                return "START_DOCUMENT";
            case XmlPullParser.END_DOCUMENT:
                return "END_DOCUMENT";
            case XmlPullParser.START_TAG:
                return "START_TAG";
            case XmlPullParser.END_TAG:
                return "END_TAG";
            default:
                return String.valueOf(type);
        }
    }

    private View createView(String name, Context context, AttributeSet attrs) {
        View view = null;
        try {
            Log.d(TAG, "createView(), name:" + name + ", context.getClassLoader().hashCode(): " + context.getClassLoader().hashCode());
            // The class is loaded without running static initializers, through the class loader of
            // the context the inflater passes, and it must extend View.
            Class<?> clazz = Class.forName(name, false, context.getClassLoader()).asSubclass(View.class);
            // Uses the two-argument constructor that views take when built from XML attributes.
            final Constructor<?> c = clazz.getConstructor(new Class[]{Context.class, AttributeSet.class});
            view = (View) c.newInstance(new Object[]{context, attrs});
            Log.i(TAG, name + "创建view实例成功");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            String errMsg = getErrorMsg(e);
            Log.e(TAG, "failed to create view1: " + name + ", Exception: " + errMsg);
        } catch (InstantiationException e) {
            e.printStackTrace();
            String errMsg = getErrorMsg(e);
            Log.e(TAG, "failed to create view2: " + name + ", Exception: " + errMsg);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            String errMsg = getErrorMsg(e);
            Log.e(TAG, "failed to create view3: " + name + ", Exception: " + errMsg);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            String errMsg = getErrorMsg(e);
            Log.e(TAG, "failed to create view4: " + name + ", Exception: " + errMsg);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            String errMsg = getErrorMsg(e);
            Log.e(TAG, "failed to create view5: " + name + ", Exception: " + errMsg);
        }

        return view;
    }

    private String getErrorMsg(Exception e) {
        Throwable cause = e.getCause();
        // Prefers the cause's message, since an InvocationTargetException wraps the exception the
        // view constructor threw.
        return cause == null ? e.getMessage() : cause.getMessage();
    }

    public View inflateView(String resName, ViewGroup parent) {
        return inflateView(resName, parent, false);
    }

    public View inflateView(String resName) {
        return inflateView(resName, null);
    }

    public String getPackageName() {
        return mPackageName;
    }

    public Resources getResources() {
        return mResources;
    }

    public boolean setOrientation(Context appContext) {
        // The app's current orientation, read from its own resources, is the value copied into the
        // patched configuration.
        int orientation = appContext.getResources().getConfiguration().orientation;
        Log.d("ResHelper_t", "替换前， mResources.getConfiguration().orientation：" + mResources.getConfiguration().orientation);
        try {
            Configuration configuration = mResources.getConfiguration();
            Class configurationClazz = configuration.getClass();
            Field orientationField = configurationClazz.getDeclaredField("orientation");
            orientationField.setAccessible(true);
            orientationField.set(configuration, orientation);
            Log.d("ResHelper_t", "替换后， mResources.getConfiguration().orientation：" + mResources.getConfiguration().orientation);

            // updateConfiguration applies the changed configuration with the app's display
            // metrics, so orientation-qualified resources are chosen to match the app.
            mResources.updateConfiguration(configuration, appContext.getResources().getDisplayMetrics());

            // Returns true after the update, and false when the field lookup or write throws.
            return true;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            Log.e("ResHelper_t", "setOrientation() 出现异常" + getErrorMsg(e));
        }
        return false;
    }
}
