/*
 * Wraps org.json calls so that parse, put and get failures are printed and turn into null results
 * or no-ops instead of exceptions. It also turns arbitrary Java values into JSON-compatible ones:
 * wrap and toJSONArray call each other, so nested arrays, collections and maps are converted level
 * by level. Each method first calls PatchProxy.proxy and, when isSupported is set, returns the
 * proxied result instead of running its body.
 */
package com.q1.sdk.common.utils;

import com.q1.common.error.Q1SDKExceptionManager;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static JSONObject getJSONObject() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 2397, new Class[0], JSONObject.class);
        if(result.isSupported) {
            return (JSONObject) result.result;
        } else {
            JSONObject jsonObject = null;

            try {
                jsonObject = new JSONObject();
                return jsonObject;
            } catch (Exception e) {
                e.printStackTrace();
                return jsonObject;
            }
        }
    }
    /**
     * Returns the parsed object, or null when params is malformed or null, since either case
     * throws inside the constructor and is caught.
     */
    public static JSONObject getJSONObject(String params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, (Object)null, changeQuickRedirect, true, 2398, new Class[]{String.class}, JSONObject.class);
        if(result.isSupported) {
            return (JSONObject) result.result;
        } else {
            JSONObject jsonObject = null;

            try {
                jsonObject = new JSONObject(params);
                return jsonObject;
            } catch (Exception e) {
                e.printStackTrace();
                return jsonObject;
            }
        }
    }

    /**
     * Failures such as a null object, a null name, or a NaN or infinite number are printed and
     * ignored, leaving jsonObject unchanged. A null value removes the key.
     */
    public static void put(JSONObject jsonObject,String name, Object value) {
        if(!PatchProxy.proxy(new Object[]{jsonObject, name, value}, (Object)null, changeQuickRedirect, true, 2399, new Class[]{JSONObject.class, String.class, Object.class}, Void.TYPE).isSupported) {
            try {
                jsonObject.put(name, value);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * A missing key makes JSONObject.get throw, and that gives null here. A key explicitly stored
     * as JSONObject.NULL returns that sentinel instead.
     */
    public static Object get(JSONObject jsonObject,String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject, key}, (Object)null, changeQuickRedirect, true, 2400, new Class[]{JSONObject.class, String.class}, Object.class);
        if(result.isSupported) {
            return result.result;
        } else {
            Object object = null;

            try {
                object = jsonObject.get(key);
                return object;
            } catch (Exception e) {
                e.printStackTrace();
                return object;
            }
        }
    }

    /**
     * null becomes JSONObject.NULL. JSON types, the sentinel, boxed primitives and strings pass
     * through unchanged. Collections and maps are copied into JSON containers, and arrays go
     * through toJSONArray. Other classes from java.* packages become their toString text, for
     * example a BigDecimal becomes "1.5". Everything else, and any value whose conversion throws,
     * becomes null.
     */
    public static Object wrap(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, (Object)null, changeQuickRedirect, true, 2401, new Class[]{Object.class}, Object.class);
        if(result.isSupported) {
            return result.result;
        } else if (o == null) {
            return JSONObject.NULL;
        } else if (!(o instanceof JSONArray) && !(o instanceof JSONObject)) {
            if (o.equals(JSONObject.NULL)) {
                return o;
            } else {
                try {
                    if (o instanceof Collection) {
                        return new JSONArray((Collection)o);
                    } else if (o.getClass().isArray()) {
                        return toJSONArray(o);
                    } else if (o instanceof Map) {
                        return new JSONObject((Map)o);
                    } else if (!(o instanceof Boolean) && !(o instanceof Byte) && !(o instanceof Character) && !(o instanceof Double) && !(o instanceof Float) && !(o instanceof Integer) && !(o instanceof Long) && !(o instanceof Short) && !(o instanceof String)) {
                        return o.getClass().getPackage().getName().startsWith("java.")?o.toString():null;
                    } else {
                        return o;
                    }
                } catch (Exception e) {
                    return null;
                }
            }
        } else {
            return o;
        }
    }

    /**
     * Handles primitive arrays too, because Array.get boxes each element; int[]{1, 2} becomes
     * [1,2]. A non-array argument is reported to the exception manager without stopping, and
     * Array.getLength then throws IllegalArgumentException.
     */
    public static JSONArray toJSONArray(Object array) throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{array}, (Object)null, changeQuickRedirect, true, 2402, new Class[]{Object.class}, JSONArray.class);
        if(proxyResult.isSupported) {
            return (JSONArray) proxyResult.result;
        } else {
            JSONArray result = new JSONArray();
            if (!array.getClass().isArray()) {
                Q1SDKExceptionManager.getInstance().onException("Not a primitive array: " + array.getClass(), Q1Tag.Q1_OTHER);
            }

            int length = Array.getLength(array);

            for(int i = 0; i < length; ++i) {
                // Each element is passed back through wrap, so nested arrays and maps are
                // converted as well.
                result.put(wrap(Array.get(array, i)));
            }

            return result;
        }
    }
}
