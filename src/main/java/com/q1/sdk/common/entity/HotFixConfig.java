/*
 * Holds a public device blacklist that is read and written directly; it is null until assigned.
 */
package com.q1.sdk.common.entity;

import java.util.List;

/**
 * @description 需要服务端同步的配置
 */
public class HotFixConfig {

    public List<String> deviceBlackList;
}
