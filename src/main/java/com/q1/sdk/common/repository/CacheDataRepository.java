/*
 * Decides once per install whether older stored data must be migrated. On the first start, onStart
 * asks the ad, app, device and config repositories to migrate in that order, then sets a flag.
 * Later starts see the flag and only pre-read config data. If a migration throws, the flag is
 * never set, so migration runs again on the next start. On the start that migrates, the config
 * pre-read does not run.
 */
package com.q1.sdk.common.repository;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class CacheDataRepository extends AbsRepository {
    private static final String TAG = "CacheDataRepository.";
    private static final String KEY_PRE = "CacheDataRepository_";

    //SP Key
    private static final String SP_KEY_MIGRATE_DONE = KEY_PRE + "MigrateOldDataSwitch";


    @Override
    public void onStart() {
        Boolean migrateOldDataSwitch = Q1CacheUtils.getSPreferencesData(SP_KEY_MIGRATE_DONE, Boolean.class);
        // A missing flag (null) counts as not migrated.
        if (null != migrateOldDataSwitch && migrateOldDataSwitch) {
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, TAG + "onStart() 已完成数据迁移，直接预读取数据");
            doPreReadData();//预读取数据
        } else {
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, TAG + "onStart() 执行旧版数据迁移");
            doMigrateOldData();//迁移旧版数据
            // The flag is written only after all four migrations return.
            Q1CacheUtils.setSPreferencesData(SP_KEY_MIGRATE_DONE, true);
        }
    }

    /**
     * 迁移旧版数据
     */
    private void doMigrateOldData() {
        //Ad广告渠道数据
        CacheFactory.obtainRepository(AdInfoRepository.class).doMigrate();
        //App信息数据
        CacheFactory.obtainRepository(AppRepository.class).doMigrate();
        //设备信息数据
        CacheFactory.obtainRepository(DeviceRepository.class).doMigrate();
        //配置信息数据
        CacheFactory.obtainRepository(ConfigRepository.class).doMigrate();

    }

    /**
     * 预加载一些数据
     */
    private void doPreReadData() {
        //配置信息数据
        CacheFactory.obtainRepository(ConfigRepository.class).doPreRead();

    }

}
