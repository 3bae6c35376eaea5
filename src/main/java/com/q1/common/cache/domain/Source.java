/*
 * CacheApi.saveMemory creates MEMORY records; MMKVImpl.retrieve creates PERSISTENCE ones.
 */
package com.q1.common.cache.domain;

/**
 * 缓存数据的来源层
 */
public enum Source {
    MEMORY,
    PERSISTENCE
}
