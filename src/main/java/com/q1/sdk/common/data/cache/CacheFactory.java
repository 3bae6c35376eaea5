/*
 * Hands out one shared instance per class for use cases and repositories, held in two separate,
 * lazily created LruCache maps keyed by canonical class name. Both obtain methods are static
 * synchronized, so lookups and creation are serialized on this class. Each asks the patch proxy
 * first, reports a developer exception when no context is set, sizes its cache from CacheType on
 * first use, then returns the cached object or builds one through Reflect and stores it.
 */
package com.q1.sdk.common.data.cache;

import android.util.Log;

import com.q1.common.Q1ContextWrapper;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.Reflect;

/**
 * 抽取公用的Cache，可以用于存放UseCase实现类和Repository实现类
 */
public class CacheFactory {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static Cache<String, Object> mCacheUseCase;

    private static Cache<String, Object> mCacheRepository;

    public synchronized static <T extends IUseCase> T obtainUseCase(Class<T> clazz) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clazz}, null, changeQuickRedirect, true, 596,
                new Class[]{Class.class}, IUseCase.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        //校验
        if (Q1ContextWrapper.getContext() == null) {
            // The method does not return after reporting, so unless the listener throws, the size
            // calculation below runs with a null context.
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("CacheFactory must init first.");
        }

        // Capacity is computed once, on the first call, and stays fixed afterwards.
        if (mCacheUseCase == null) {
            mCacheUseCase = new LruCache<>(CacheType.USE_CASE_FACTORY_CACHE.calculateCacheSize(Q1ContextWrapper.getContext()));
            Log.i("Q1SDK-CacheFactory", "obtainUseCase getMaxSize=" + mCacheUseCase.getMaxSize());
        }

        // Keys are canonical names; anonymous and local classes have a null canonical name in
        // Java, so they would all share one null key.
        T result = (T) mCacheUseCase.get(clazz.getCanonicalName());
        if (result == null) {
            result = Reflect.obtainClazz(clazz);
            mCacheUseCase.put(clazz.getCanonicalName(), result);
        }
        return result;
    }

    public synchronized static <T extends AbsRepository> T obtainRepository(Class<T> clazz) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clazz}, null, changeQuickRedirect, true, 597,
                new Class[]{Class.class}, AbsRepository.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        //校验
        if (Q1ContextWrapper.getContext() == null) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("CacheFactory must init first.");
        }

        // A separate cache with its own capacity keeps repositories and use cases from competing
        // for slots.
        if (mCacheRepository == null) {
            mCacheRepository = new LruCache<>(CacheType.REPOSITORY_FACTORY_CACHE.calculateCacheSize(Q1ContextWrapper.getContext()));
            Log.i("Q1SDK-CacheFactory", "obtainRepository getMaxSize =" + mCacheRepository.getMaxSize());
        }

        T result = (T) mCacheRepository.get(clazz.getCanonicalName());
        if (result == null) {
            result = Reflect.obtainClazz(clazz);
            mCacheRepository.put(clazz.getCanonicalName(), result);
        }
        return result;
    }

}
