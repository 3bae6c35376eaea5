/*
 * Bounded FIFO of timestamps whose head is the oldest kept entry.
 */
package com.q1.sdk.apm.block;

import java.util.concurrent.ConcurrentLinkedQueue;

/*
 * 定长队列，头指针为过期数据
 * */
public class BlockCheckQueen extends ConcurrentLinkedQueue<Long> {

    protected int maxSize;//队列的最大长度

    public BlockCheckQueen(int size) {
        this.maxSize = size;
    }

    /**
     * With maxSize 3, adding 1, 2, 3, 4 leaves 2, 3, 4.
     */
    public boolean add(long t) {
        boolean r = super.add(t);
        if (size() > maxSize && size() > 0) {
            remove();
        }
        return r;
    }

    public long getOldest() {
        try {
            // Empty yields Long.MAX_VALUE; the catch handles a concurrent drain between size() and
            // peek(), where unboxing null throws.
            return size() > 0 ? peek() : Long.MAX_VALUE;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return Long.MAX_VALUE;
        }
    }
}
