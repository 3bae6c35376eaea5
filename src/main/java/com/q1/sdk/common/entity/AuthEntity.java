/*
 * Holds a reward scheme as a list of goods entries, each an AuthBean that declares no fields of
 * its own.
 */
package com.q1.sdk.common.entity;

import java.util.List;

/**
 * 实名奖励方案，由配置中的 rewardSchemes（json）解析而来
 */
public class AuthEntity {

    //奖励列表
    private List<AuthBean> goods;

    public List<AuthBean> getGoods() {
        return goods;
    }

    /**
     * 单个奖励
     */
    public static class AuthBean {
    }
}
