/*
 * Picks an age-prompt strategy once, from the init config's show-moment code, and forwards
 * onResume, showAge and hideAge to it. Code 1 makes the SDK show the prompt on resume; code 2,
 * code 0 and any other value hand it to the game, whose strategy does nothing.
 */
package com.q1.sdk.pop.strategy;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * Description：适龄等标识   适龄弹窗等是否在初始化成功后( 前 or 后 )弹出
 */
public class AgeStrategySign {

    private static final int CLOSE = 0;
    private static final int SDK_SHOW = 1;
    private static final int GAME_SHOW = 2;

    private final IAgeStrategy mAgeStrategy;

    public AgeStrategySign() {
        ConfigRepository repository = CacheFactory.obtainRepository(ConfigRepository.class);
        int ageAppropriateShowMoment = repository.getInitConfigEntity().getAgeAppropriateShowMoment();
        switch (ageAppropriateShowMoment) {
            case SDK_SHOW:
                mAgeStrategy = new AgeFromSdk();
                break;
            case GAME_SHOW:
                mAgeStrategy = new AgeFromGame();
                break;
            case CLOSE:
            default:
                mAgeStrategy = new AgeFromGame();
                // Only unknown codes are logged as errors, since 0 is a valid closed setting; for
                // example, code 3 yields AgeFromGame plus an error log.
                if (CLOSE != ageAppropriateShowMoment) {
                    Q1LogUtils.e(Q1Tag.Q1_OTHER, "适龄配置未知错误，code:" + ageAppropriateShowMoment);
                }
        }
    }

    public void onResume() {
        Q1LogUtils.i(Q1Tag.Q1_OTHER, "AgeStrategySign onResume");
        mAgeStrategy.onResume();
    }

    public void showAge() {
        mAgeStrategy.showAge();
    }

    public void hideAge() {
        mAgeStrategy.hideAge();
    }
}
