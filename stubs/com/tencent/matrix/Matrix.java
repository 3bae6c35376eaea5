package com.tencent.matrix;

import android.app.Application;

import com.tencent.matrix.plugin.DefaultPluginListener;
import com.tencent.matrix.trace.TracePlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Tencent Matrix (com.tencent.matrix, not served): the performance-monitoring engine
 * is not rebuilt. This keeps the members the APM calls: a builder that collects the listener and
 * the plugins, and init, which keeps the first built instance.
 */
public class Matrix {

    private static volatile Matrix sInstance;

    private final Application application;
    private final DefaultPluginListener pluginListener;
    private final List<TracePlugin> plugins;

    /**
     * Unlike Matrix, this only stores its arguments and inits no plugin with the application and
     * listener.
     */
    private Matrix(Application application, DefaultPluginListener pluginListener, List<TracePlugin> plugins) {
        this.application = application;
        this.pluginListener = pluginListener;
        this.plugins = plugins;
    }

    public static Matrix init(Matrix matrix) {
        if (matrix == null) {
            throw new RuntimeException("Matrix init, Matrix should not be null.");
        }
        synchronized (Matrix.class) {
            if (sInstance == null) {
                sInstance = matrix;
            }
        }
        return sInstance;
    }

    public static class Builder {
        private final Application application;
        private DefaultPluginListener pluginListener;
        private final List<TracePlugin> plugins = new ArrayList<>();

        public Builder(Application app) {
            if (app == null) {
                throw new RuntimeException("matrix init, application is null");
            }
            this.application = app;
        }

        /**
         * No duplicate check here, whereas Matrix's builder throws when a plugin with the same tag
         * was already added.
         */
        public Builder plugin(TracePlugin plugin) {
            plugins.add(plugin);
            return this;
        }

        public Builder pluginListener(DefaultPluginListener pluginListener) {
            this.pluginListener = pluginListener;
            return this;
        }

        public Matrix build() {
            if (pluginListener == null) {
                pluginListener = new DefaultPluginListener(application);
            }
            return new Matrix(application, pluginListener, plugins);
        }
    }
}
