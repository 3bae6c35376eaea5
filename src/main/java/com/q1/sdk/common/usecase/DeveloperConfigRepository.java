/*
 * Persists a developer config entity and its version string through Q1CacheUtils shared-preference
 * storage and reads them back, under keys built from one fixed prefix. getCustomParamsMapByKey
 * reloads the stored entity and looks up one entry of its custom parameter map. When the entity or
 * the map is missing, it logs a warning and returns null. All log output uses the init object's
 * tag.
 */
package com.q1.sdk.common.usecase;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.entity.DeveloperConfigEntity;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.Map;

/**
 * 存储开发者在查询接口下发的配置数据
 */
public class DeveloperConfigRepository extends AbsRepository {
    /**
     * Both preference keys are built from this prefix, e.g.
     * "DeveloperConfigRepository_InitConfigEntity". Changing it means values saved under the old
     * keys are no longer found.
     */
    private static final String KEY_PRE = "DeveloperConfigRepository_";
    private static final String SP_KEY_DEVELOPER_CONFIG_ENTITY = KEY_PRE + "InitConfigEntity";
    private static final String SP_KEY_DEVELOPER_CONFIG_VERSION = KEY_PRE + "DeveloperConfigVersion";
    /**
     * Text prefix for warning messages, kept apart from the Q1Tag that getTag returns.
     */
    private static final String TAG = "DeveloperConfigRepository.";

    /**
     * 存储开发者下发的配置数据实体
     *
     * @param entity Developer's config
     */
    public void setDeveloperConfigEntity(DeveloperConfigEntity entity) {
        // A null entity is skipped rather than written, so whatever entity was saved before stays
        // in place.
        if (entity != null) {
            Q1CacheUtils.setSPreferencesData(SP_KEY_DEVELOPER_CONFIG_ENTITY, entity);
        }
    }

    /**
     * @return 获取开发者下发的扩展配置实体
     */
    public synchronized DeveloperConfigEntity getDeveloperConfigEntity() {
        // Reads back under the same key as the setter; getCustomParamsMapByKey below handles a
        // null result as nothing stored.
        return Q1CacheUtils.getSPreferencesData(SP_KEY_DEVELOPER_CONFIG_ENTITY, DeveloperConfigEntity.class);
    }

    /**
     * 存储开发者查询接口下发的配置数据的版本
     *
     * @param version 配置版本
     */
    public void setDeveloperConfigVersion(String version) {
        // The version is written as given. On read, getDeveloperConfigVersion maps a null or empty
        // stored value to "".
        Q1CacheUtils.setSPreferencesData(SP_KEY_DEVELOPER_CONFIG_VERSION, version);
    }

    /**
     * @return 获取开发者查询接口下发的配置数据的版本
     */
    public String getDeveloperConfigVersion() {
        String version = Q1CacheUtils.getSPreferencesData(SP_KEY_DEVELOPER_CONFIG_VERSION, String.class);
        // TextUtils.isEmpty covers both null and "", so callers always get a non-null string.
        return TextUtils.isEmpty(version) ? "" : version;
    }

    /**
     * 获取ConfigEntity中customParamsMap的value
     *
     * @param key 传入此对应Object的key
     * @return 返回此Object
     */
    public Object getCustomParamsMapByKey(String key) {
        // Each call goes back to storage through getDeveloperConfigEntity rather than holding a
        // cached copy.
        DeveloperConfigEntity developerConfigEntity = getDeveloperConfigEntity();
        if (developerConfigEntity == null) {
            Q1LogUtils.w(getTag(), TAG + "获取失败，developerConfigEntity is null");
            return null;
        }
        Map<String, Object> customParamsMap = developerConfigEntity.getCustomParamsMap();
        if (customParamsMap == null) {
            Q1LogUtils.w(getTag(), TAG + "获取失败，customParamsMap is null");
            return null;
        }
        // Map.get also yields null for an absent key or a key mapped to null, and that case is not
        // logged, so a null result alone does not say which case occurred.
        return customParamsMap.get(key);
    }

    @Override
    public Q1Tag getTag() {
        return Q1Object.Q1InitObject.getTag();
    }
}
