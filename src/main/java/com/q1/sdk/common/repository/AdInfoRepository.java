/*
 * Holds the advertising ids radid and rsid. Each getter looks first at the field, then at the
 * stored preference, then at Q1MetaUtils. Each setter rejects empty input and writes the new value
 * to both the field and the preference. It then tells LiveDataBus observers, but only when the
 * value really changed.
 */
package com.q1.sdk.common.repository;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1MetaUtils;

public class AdInfoRepository extends AbsRepository {

    private static final String TAG = "AdChannelRepository.";
    private static final String KEY_PRE = "AdChannelRepository_";

    private static final String SP_KEY_RADID = KEY_PRE + "RADID";
    private static final String SP_KEY_RSID = KEY_PRE + "RSID";

    private String mRadid;
    private String mRsid;

    /**
     * 获取广告id
     */
    public String getRadid() {
        // A non-empty field short-circuits all storage lookups. An empty or null field is looked
        // up again on every call.
        if (!TextUtils.isEmpty(mRadid)) {
            return mRadid;
        }

        mRadid = Q1CacheUtils.getSPreferencesData(SP_KEY_RADID, String.class);
        if (TextUtils.isEmpty(mRadid)) {
            // The Q1MetaUtils value is kept only in the field and is not written to preferences.
            mRadid = Q1MetaUtils.radid();
        }
        // Never returns null: if all three sources are empty, the result is "".
        return TextUtils.isEmpty(mRadid) ? "" : mRadid;
    }

    public String getRsid() {
        if (!TextUtils.isEmpty(mRsid)) {
            return mRsid;
        }

        mRsid = Q1CacheUtils.getSPreferencesData(SP_KEY_RSID, String.class);
        if (TextUtils.isEmpty(mRsid)) {
            mRsid = Q1MetaUtils.rsid();
        }

        return TextUtils.isEmpty(mRsid) ? "" : mRsid;
    }

    /**
     * 设置广告id
     */
    public void setRadid(String radid) {
        // Empty or null input is logged and ignored, so an id can never be cleared through this
        // setter.
        if (TextUtils.isEmpty(radid)) {
            Q1LogUtils.w(Q1Tag.Q1_AD, "setRadid failed, radid is empty!!!");
            return;
        }

        // getRadid never returns null, so equals is safe. It may also load the old value from
        // storage or meta before the comparison.
        boolean changed = !getRadid().equals(radid);
        mRadid = radid;
        Q1CacheUtils.setSPreferencesData(SP_KEY_RADID, radid);

        // Writing the same id again updates storage but posts nothing to the bus.
        if (changed) {
            LiveDataBus.get().with(BusForeverConstant.Config.radid, String.class).postValue(radid);
        }
    }

    public void setRsid(String rsid) {
        if (TextUtils.isEmpty(rsid)) {
            Q1LogUtils.w(Q1Tag.Q1_AD, "setRsid failed, rsid is empty!!!");
            return;
        }

        boolean changed = !getRsid().equals(rsid);
        mRsid = rsid;
        Q1CacheUtils.setSPreferencesData(SP_KEY_RSID, rsid);

        if (changed) {
            LiveDataBus.get().with(BusForeverConstant.Config.rsid, String.class).postValue(rsid);
        }
    }

    /**
     * Each id is checked on its own: an empty radid is skipped while a valid rsid is still saved.
     */
    public void setRadidAndRsid(String radid, String rsid) {
        setRadid(radid);
        setRsid(rsid);
    }
}
