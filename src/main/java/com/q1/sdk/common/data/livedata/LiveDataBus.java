package com.q1.sdk.common.data.livedata;

import android.os.Handler;
import android.os.Looper;

import com.q1.common.androidx.lifecycle.MutableLiveData;
import com.q1.common.androidx.lifecycle.Observer;
import com.q1.common.androidx.lifecycle.common.LifecycleOwner;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件总线：每个枚举 key 对应一个 {@link BusMutableLiveData}，同一个 key 取到的总是同一个实例。
 * <p>
 * observe / observeForever 只收到注册之后发出的值；observeStickyForever 注册时还会收到最近一次的值。
 * 值都在主线程分发给观察者。
 */
public class LiveDataBus {

    private final Map<Enum<?>, BusMutableLiveData<Object>> bus = new HashMap<>();

    private LiveDataBus() {
    }

    private static class SingletonHolder {
        private static final LiveDataBus INSTANCE = new LiveDataBus();
    }

    public static LiveDataBus get() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * @param key  事件 key
     * @param type 事件值的类型，只用于泛型推断
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> BusMutableLiveData<T> with(Enum<?> key, Class<T> type) {
        BusMutableLiveData<Object> liveData = bus.get(key);
        if (liveData == null) {
            liveData = new BusMutableLiveData<>();
            bus.put(key, liveData);
        }
        return (BusMutableLiveData<T>) liveData;
    }

    public BusMutableLiveData<Object> with(Enum<?> key) {
        return with(key, Object.class);
    }

    public static class BusMutableLiveData<T> extends MutableLiveData<T> {

        private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

        /**
         * 每次 setValue（postValue 最终也走 setValue）加一，用来区分注册前后发出的值
         */
        private int mBusVersion = 0;

        /**
         * 调用方的 observer 到实际注册的包装 observer，removeObserver 时据此找回包装
         */
        private final Map<Observer<? super T>, Observer<? super T>> mWrappers = new HashMap<>();

        /**
         * 非主线程调用时转到主线程设置，每个值都会分发（postValue 则只分发最后一个）。
         * observeForever / observeStickyForever / removeObserver 同样可在任意线程调用
         */
        @Override
        public void setValue(final T value) {
            if (runOnMain(new Runnable() {
                @Override
                public void run() {
                    setValue(value);
                }
            })) {
                return;
            }
            mBusVersion++;
            super.setValue(value);
        }

        @Override
        public void observe(LifecycleOwner owner, Observer<? super T> observer) {
            super.observe(owner, wrap(observer));
        }

        @Override
        public void observeForever(final Observer<? super T> observer) {
            if (runOnMain(new Runnable() {
                @Override
                public void run() {
                    observeForever(observer);
                }
            })) {
                return;
            }
            super.observeForever(wrap(observer));
        }

        /**
         * 注册时若已有值，立即收到最近一次的值
         */
        public void observeStickyForever(final Observer<? super T> observer) {
            if (runOnMain(new Runnable() {
                @Override
                public void run() {
                    observeStickyForever(observer);
                }
            })) {
                return;
            }
            super.observeForever(observer);
        }

        @Override
        public void removeObserver(final Observer<? super T> observer) {
            if (runOnMain(new Runnable() {
                @Override
                public void run() {
                    removeObserver(observer);
                }
            })) {
                return;
            }
            Observer<? super T> wrapper = mWrappers.remove(observer);
            if (wrapper == null) {
                mWrappers.values().remove(observer);
            }
            super.removeObserver(wrapper != null ? wrapper : observer);
        }

        /**
         * 非主线程时把 task 转到主线程执行并返回 true；主线程时返回 false，由调用方直接执行
         */
        private static boolean runOnMain(Runnable task) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return false;
            }
            MAIN_HANDLER.post(task);
            return true;
        }

        private Observer<? super T> wrap(Observer<? super T> observer) {
            Observer<? super T> wrapper = mWrappers.get(observer);
            if (wrapper == null) {
                wrapper = new NonStickyObserver<>(this, observer);
                mWrappers.put(observer, wrapper);
            }
            return wrapper;
        }
    }

    /**
     * 丢弃注册之前已经存在的值
     */
    private static class NonStickyObserver<T> implements Observer<T> {
        private final BusMutableLiveData<?> liveData;
        private final Observer<T> observer;
        private final int startVersion;

        NonStickyObserver(BusMutableLiveData<?> liveData, Observer<T> observer) {
            this.liveData = liveData;
            this.observer = observer;
            this.startVersion = liveData.mBusVersion;
        }

        @Override
        public void onChanged(T t) {
            if (liveData.mBusVersion > startVersion) {
                observer.onChanged(t);
            }
        }
    }
}
