/*
 * Maps a fixed set of dimension names to their Android resource ids, fills the map once in a
 * static block, and looks ids up by name.
 */
package com.q1.sdk.utils;

import com.q1.common.error.Q1SDKExceptionManager;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.core.R;

import java.util.HashMap;

/**
 * @Deprecated 废弃
 */
@Deprecated
public class DimensionUtils {
    private static HashMap<String, Integer> dimens;

    static {
        dimens = new HashMap<>();
        dimens.put("q1_dp_40", R.dimen.q1_dp_40);
        dimens.put("q1_dp_35", R.dimen.q1_dp_35);
        dimens.put("q1_dp_18", R.dimen.q1_dp_18);
        dimens.put("q1_dp_15", R.dimen.q1_dp_15);
        dimens.put("q1_dp_12", R.dimen.q1_dp_12);
        dimens.put("q1_dp_10", R.dimen.q1_dp_10);
    }

    /**
     * An unknown key is reported to the exception manager and yields 0, which is not a valid
     * resource id.
     */
    public static int getResourceId(String key) {
        if (!dimens.containsKey(key)) {
            Q1SDKExceptionManager.getInstance().onException("DimensionUtils.getResourceId(" + key + ")，失败,dimens中不包含所需要的dp，请开发及时添加！！！", Q1Tag.Q1_OTHER);
            return 0;
        }
        return dimens.get(key);
    }
}
