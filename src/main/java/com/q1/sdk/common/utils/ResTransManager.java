/*
 * Translates resource ids from the SDK modules' R classes into the matching ids of the host
 * application's package. init reads every static int field of the listed R classes for four
 * packages and records each id, with its type and field name, in the shared ids array. R then
 * resolves a recorded id by name and type through the application's Resources and caches the
 * result in that entry. init, or initInBackground, which runs it on the IO pool, must finish
 * before R can translate anything; until then R returns ids unchanged.
 */
package com.q1.sdk.common.utils;

import android.app.Application;
import android.util.SparseArray;

import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.exception.Q1ExceptionManager;

import java.lang.reflect.Field;

public class ResTransManager {
    private static Application mApplication;

    private static class ResTransSingletonHolder {
        private static final ResTransManager INSTANCE = new ResTransManager();
    }

    private ResTransManager() {
    }

    public static ResTransManager getInstance() {
        return ResTransSingletonHolder.INSTANCE;
    }

    /**
     * Guarded by synchronizing on itself, since init may fill it on a pool thread while R and
     * getResName read it.
     */
    private static final SparseArray<ResId> ids = new SparseArray<>();
    /**
     * Only nested R classes of these types are scanned; ids of any other type are never recorded
     * and pass through R unchanged.
     */
    private final String[] resTypes = {"anim", "attr", "color", "dimen", "drawable", "id", "layout", "mipmap", "string", "style"};
    private final String SDK_PACKAGE_NAME = CommConstants.SDK_Q1_PACK_NAME;

    public void initInBackground() {
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            @Override
            public void run() {
                init();
            }
        });
    }

    public void init() {
        mApplication = getApplicationByReflect();
        Class<?> clazz;
        // One try block covers all four packages for a type, so if a class such as the SDK
        // package's R$attr is missing, the core, user and pay classes for that type are skipped as
        // well.
        for (String res : resTypes) {
            try {
                clazz = Class.forName(SDK_PACKAGE_NAME + ".R$" + res);
                Field[] fields = clazz.getFields();
                for (Field field : fields) {
                    // The fields are static, hence the null receiver; when two packages share an
                    // id, the later package's entry replaces the earlier one.
                    int res_id = field.getInt(null);
                    synchronized (ids) {
                        ids.put(res_id, new ResId(res, field.getName()));
                    }
                }

                clazz = Class.forName("com.q1.sdk.core.R$" + res);
                fields = clazz.getFields();
                for (Field field : fields) {
                    int res_id = field.getInt(null);
                    synchronized (ids) {
                        ids.put(res_id, new ResId(res, field.getName()));
                    }
                }

                clazz = Class.forName("com.q1.sdk.user.R$" + res);
                fields = clazz.getFields();
                for (Field field : fields) {
                    int res_id = field.getInt(null);
                    synchronized (ids) {
                        ids.put(res_id, new ResId(res, field.getName()));
                    }
                }

                clazz = Class.forName("com.q1.sdk.pay.R$" + res);
                fields = clazz.getFields();
                for (Field field : fields) {
                    int res_id = field.getInt(null);
                    synchronized (ids) {
                        ids.put(res_id, new ResId(res, field.getName()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();//NO_DEBUG
            }
        }
    }

    // Maps an SDK resource id to the host application's id, caching the lookup
    public static int R(int resId) {
        // -1 is passed straight through without a lookup.
        if (resId == -1) {
            return -1;
        }

        ResId it;
        synchronized (ids) {
            it = ids.get(resId);
        }
        // Ids that init did not record are returned as they are.
        if (it == null) {
            return resId;
        }
        // -1 in newId means not yet resolved; getIdentifier returns 0 when no resource matches,
        // and that 0 is cached too, so a missing name is not looked up again.
        if (it.newId != -1) {
            return it.newId;
        }

        // mApplication is set at the start of init and is null if getApplicationByReflect failed.
        String pkgName = mApplication.getPackageName();
        int newId = mApplication.getResources().getIdentifier(it.name, it.type, pkgName);
        it.newId = newId;
        return newId;
    }

    public static String getResName(int resId) {
        ResId it;
        synchronized (ids) {
            it = ids.get(resId);
        }
        // Unrecorded ids give an empty name rather than null.
        if (it == null) {
            return "";
        } 

        return it.name;
    }

    /**
     * 通过反射获取Application对象
     *
     * @return Application
     */
    private Application getApplicationByReflect() {
        try {
            // Reads the process's Application through the framework's ActivityThread, so no
            // Context has to be passed in.
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object thread = activityThread.getMethod("currentActivityThread").invoke(null);
            Object app = activityThread.getMethod("getApplication").invoke(thread);
            // A null application is reported through the exception listener and then still
            // returned as null.
            if (app == null) {
                Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("ResTransManager must init first");
            }
            return (Application) app;
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("ResTransManager must init first: " + e.toString());
        }
        return null;
    }

    private static class ResId {
        public ResId(String type, String name) {
            this.type = type;
            this.name = name;
        }

        private final String type;
        private final String name;
        /**
         * Holds -1 until R resolves the host id for this entry.
         */
        private int newId = -1;
    }
}
