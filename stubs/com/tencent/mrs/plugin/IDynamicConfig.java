package com.tencent.mrs.plugin;

/**
 * Stand-in for Tencent Matrix's dynamic configuration interface (not served; see
 * com.tencent.matrix.Matrix): typed lookups that return the caller's default unless the
 * implementation overrides the key. ExptEnum names the keys the APM overrides by name.
 */
public interface IDynamicConfig {

    enum ExptEnum {
        clicfg_matrix_resource_detect_interval_millis,
        clicfg_matrix_resource_detect_interval_millis_bg,
        clicfg_matrix_resource_max_detect_times
    }

    String get(String key, String defStr);

    int get(String key, int defInt);

    long get(String key, long defLong);

    boolean get(String key, boolean defBool);

    float get(String key, float defFloat);
}
