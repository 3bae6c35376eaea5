/*
 * Persists SDK configuration values in shared preferences through Q1CacheUtils, under keys that
 * share the "ConfigRepository_" prefix: domain, host type, mender flag, fetched config result,
 * config version, success flag and the initial ConfigEntity. doMigrate copies values held by
 * Q1SpUtils and CacheDataSource into these keys, and doPreRead reads the init entity ahead of use.
 * When nothing is stored, getters return defaults: the domain falls back to
 * Q1MetaUtils.hostProUrl, host type to 0, mender to true, version to "", success to false and the
 * entity to a new ConfigEntity. A domain that differs from the current one is posted on the
 * LiveDataBus and then stored.
 */
package com.q1.sdk.common.repository;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.entity.Q1HelperEntity;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.repository.cache.CacheDataSource;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1MetaUtils;

/**
 * @ description：配置存储
 */
public class ConfigRepository extends AbsRepository {
    /**
     * The prefix keeps these keys apart from GameConfigRepository's keys, which use their own
     * prefix.
     */
    private static final String KEY_PRE = "ConfigRepository_";

    private static final String SP_KEY_DOMAIN = KEY_PRE + "Domain";
    private static final String SP_KEY_HOST_TYPE = KEY_PRE + "HostType";
    private static final String SP_KEY_MENDER = KEY_PRE + "Mender";
    private static final String SP_KEY_CONFIG_RESULT = KEY_PRE + "ConfigResult";
    private static final String SP_KEY_CONFIG_VERSION = KEY_PRE + "ConfigVersion";
    private static final String SP_KEY_CONFIG_SUCCESS = KEY_PRE + "ConfigSuccess";
    private static final String SP_KEY_INIT_CONFIG_ENTITY = KEY_PRE + "InitConfigEntity";


    private static final String M_KEY_GET_CONFIG_FINISH = KEY_PRE + "GetConfigFinish";
    /**
     * Limits the CONFIG_FROM_NEW_CONFIG_ENTITY report in getInitConfigEntity to one per repository
     * instance. The flag is held only in this field and is not persisted, so a new instance can
     * report again.
     */
    private boolean configEntityEmptyReported = false;

    /**
     * setInitConfigEntity skips a null cached entity, so any entity already stored under
     * SP_KEY_INIT_CONFIG_ENTITY is kept in that case.
     */
    @Override
    public void doMigrate() {
        Q1CacheUtils.setSPreferencesData(SP_KEY_DOMAIN, Q1SpUtils.getDomain());
        Q1CacheUtils.setSPreferencesData(SP_KEY_HOST_TYPE, Q1SpUtils.getHostType());
        Q1CacheUtils.setSPreferencesData(SP_KEY_MENDER, Q1SpUtils.needMender());
        setInitConfigEntity(CacheDataSource.getCacheConfigEntity());
    }

    /**
     * Reading the entity here also triggers the empty-entity log or report early when nothing is
     * stored.
     */
    @Override
    public void doPreRead() {
        getInitConfigEntity();
    }

    /**
     * 保存domain，与当前值不同时才通知并写入
     */
    public void setDomain(String domain) {
        // Empty input returns early, so this method cannot clear a stored domain.
        if (TextUtils.isEmpty(domain))
            return;

        // getDomain may first store the manifest fallback. Passing that same value therefore posts
        // nothing and writes nothing.
        if (domain.equals(getDomain()))
            return;

        // Observers of updateDomain hear only real changes, because both early returns above come
        // before the post.
        LiveDataBus.get().with(BusForeverConstant.Config.updateDomain, String.class).postValue(domain);
        Q1CacheUtils.setSPreferencesData(SP_KEY_DOMAIN, domain);
    }

    public String getDomain() {
        // A stored domain takes priority. Otherwise the hostProUrl value is stored so later calls
        // return it directly. If both are empty, that empty result is returned and nothing is
        // written.
        String allUrl = Q1CacheUtils.getSPreferencesData(SP_KEY_DOMAIN, String.class);
        if (!TextUtils.isEmpty(allUrl)) {
            Q1LogUtils.i(getTag(),"config save alldomain:" + allUrl);
            return allUrl;
        }
        String localAllUrl = Q1MetaUtils.hostProUrl();
        if (!TextUtils.isEmpty(localAllUrl)) {
            Q1CacheUtils.setSPreferencesData(SP_KEY_DOMAIN, localAllUrl);
            Q1LogUtils.i(getTag(),"not find host,display manifest:" + localAllUrl);
        }
        return localAllUrl;
    }

    public void setHostType(int hostType) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_HOST_TYPE, hostType);
    }

    public int getHostType() {
        Integer hostType = Q1CacheUtils.getSPreferencesData(SP_KEY_HOST_TYPE, Integer.class);
        // Defaults to 0 when no host type has been stored.
        return hostType == null ? 0 : hostType;
    }

    public boolean isNeedMender() {
        Boolean needMender = Q1CacheUtils.getSPreferencesData(SP_KEY_MENDER, Boolean.class);
        // Only an explicitly stored false disables mender; a missing value counts as true.
        return needMender == null || needMender;
    }

    public void setNeedMender(boolean needMender) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_MENDER, needMender);
    }

    public void setConfigResultEntity(Q1HelperEntity entity) {
        // A null entity is logged and not stored, so the previous result remains readable.
        if (entity != null) {
            Q1CacheUtils.setSPreferencesData(SP_KEY_CONFIG_RESULT, entity);
        } else {
            Q1LogUtils.w(getTag(),"存储的 Q1HelperEntity 失败， Q1HelperEntity对象为空");
        }
    }

    public Q1HelperEntity getConfigResultEntity() {
        return Q1CacheUtils.getSPreferencesData(SP_KEY_CONFIG_RESULT, Q1HelperEntity.class);
    }

    public void setConfigVersion(String version) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_CONFIG_VERSION, version);
    }

    public String getConfigVersion() {
        String version = Q1CacheUtils.getSPreferencesData(SP_KEY_CONFIG_VERSION, String.class);
        // Never returns null; a missing or empty version becomes "".
        return TextUtils.isEmpty(version) ? "" : version;
    }

    public boolean getConfigSuc() {
        Boolean isSuc = Q1CacheUtils.getSPreferencesData(SP_KEY_CONFIG_SUCCESS, Boolean.class);
        return isSuc != null && isSuc;
    }

    public void setConfigSuc(boolean isSuc) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_CONFIG_SUCCESS, isSuc);
    }

    public void setConfigFinish(boolean configFinish) {
        Q1CacheUtils.setMemoryData(M_KEY_GET_CONFIG_FINISH, true);
    }

    public boolean isGetConfigFinish() {
        Boolean configFinish = Q1CacheUtils.getSPreferencesData(M_KEY_GET_CONFIG_FINISH, Boolean.class);
        return configFinish != null && configFinish;
    }

    public void setInitConfigEntity(ConfigEntity configEntity) {
        if (configEntity != null){
            Q1CacheUtils.setSPreferencesData(SP_KEY_INIT_CONFIG_ENTITY, configEntity);
        }
    }

    /**
     * synchronized so two concurrent callers cannot both pass the configEntityEmptyReported check
     * and report twice.
     */
    synchronized public ConfigEntity getInitConfigEntity() {
        ConfigEntity configEntity = Q1CacheUtils.getSPreferencesData(SP_KEY_INIT_CONFIG_ENTITY, ConfigEntity.class);
        // A new ConfigEntity is returned but not stored, so every call without stored data builds
        // a fresh default object.
        if (configEntity == null) {
            configEntity = new ConfigEntity();
            // Example with nothing stored: the first call after isGetConfigFinish returns true
            // sends the report and logs an error. Every later call takes the else branch and only
            // warns.
            if (isGetConfigFinish() && !configEntityEmptyReported) {
                configEntityEmptyReported = true;
                Q1Logger.report(ReportConstants.CONFIG_FROM_NEW_CONFIG_ENTITY,null,getTag());
                Q1LogUtils.e(getTag(),"配置获取错误，new ConfigEntity()取值");
            } else {
                Q1LogUtils.w(getTag(),"配置configEntity为空，new ConfigEntity()取值");
            }
        }
        return configEntity;
    }

    @Override
    public Q1Tag getTag() {
        return Q1Object.Q1InitObject.getTag();
    }
}
