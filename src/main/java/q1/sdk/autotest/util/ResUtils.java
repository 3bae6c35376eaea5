/*
 * Resolves resource ids by name and type against the application's package and inflates layouts by
 * name. setContext must run first, since every method uses the stored context.
 */
package q1.sdk.autotest.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

public class ResUtils {
    private static Context context;
    public static void setContext(Context context){
        // Stores the application context rather than the one passed in, so no Activity is held
        // here.
        ResUtils.context=context.getApplicationContext();
    }
    public static String getString(int res){

        return context.getString(res);
    }

    public static int getId(String res) {
        return get(res, "id");
    }

    public static int getStyle(String res) {
        return get(res, "style");
    }
    /**
     * Unlike getString(int), this overload returns the id of the named string, not its text.
     */
    public static int  getString(String res) {
        return get(res, "string");
    }

    public static int getLayout(String res) {
        return get(res, "layout");
    }

    public static int getDrawable(String res) {
        return get(res, "drawable");
    }
    public static int getMipmap(String res) {
        return get(res, "mipmap");
    }

    public static int getColor(String res) {
        return get(res, "color");
    }

    public static int getDimen(String res) {
        return get(res, "dimen");
    }



    private static int get(String name, String type) {
        String packageName = context.getPackageName();
        // getIdentifier returns 0 when no resource with that name and type exists in the package.
        return getResources().getIdentifier(name, type, packageName);
    }

    public static Resources getResources() {
        return context.getResources();
    }

    /**
     * inflate 布局
     *
     */
    public static View inflateView(String name, ViewGroup parent, boolean attachToRoot) {
        // An unknown layout name resolves to 0, and inflating id 0 throws
        // Resources.NotFoundException.
        return LayoutInflater.from(context).inflate(getLayout(name), parent, attachToRoot);
    }

    public static View inflateView(String name, ViewGroup parent) {
        return inflateView(name, parent, false);
    }

    public static View inflateView(String name) {
        return inflateView(name, null);
    }


    /**
     * Looks up a field of the named nested class of <package>.R by reflection and returns its
     * boxed value. Any exception is printed and gives null, as does a class or field that is not
     * found.
     */
    private static Object getResourceId(Context context, String name, String type) {
        String className = context.getPackageName() + ".R";
        try {
            Class<?> cls = Class.forName(className);
            for (Class<?> childClass : cls.getClasses()) {
                String simple = childClass.getSimpleName();
                if (simple.equals(type)) {
                    for (Field field : childClass.getFields()) {
                        String fieldName = field.getName();
                        if (fieldName.equals(name)) {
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
}
