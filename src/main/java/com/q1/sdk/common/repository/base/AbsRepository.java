/*
 * Base repository whose lifecycle, pre-read and migration hooks are all empty, so subclasses
 * override only what they need.
 */
package com.q1.sdk.common.repository.base;

import com.q1.common.logsys.entity.Q1Tag;

/**
 * 全被管理器基类
 *
 * @param <T>
 */
public class AbsRepository<T> implements BaseAbsRepository {

    public void init(T t) {
    }

    /**
     * Returns null unless a subclass supplies a log tag.
     */
    public Q1Tag getTag() {
        return null;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * pre read
     */
    public void doPreRead() {
    }

    /**
     * 代码逻辑上轻量级的数据迁移
     */
    public void doMigrate() {
    }
}
