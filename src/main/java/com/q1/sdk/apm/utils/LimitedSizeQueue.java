package com.q1.sdk.apm.utils;

import java.util.LinkedList;

/**
 * 定长队列：超过最大长度时丢弃最早加入的元素
 */
public class LimitedSizeQueue<E> extends LinkedList<E> {

    private final int maxSize;

    public LimitedSizeQueue(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public boolean add(E e) {
        boolean r = super.add(e);
        while (size() > maxSize) {
            removeFirst();
        }
        return r;
    }
}
