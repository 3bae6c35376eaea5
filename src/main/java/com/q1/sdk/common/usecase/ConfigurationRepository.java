/*
 * Holds one Q1Configuration, created with its default constructor on the first getConfiguration()
 * call and returned unchanged on every later call.
 */
package com.q1.sdk.common.usecase;

import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.entity.Q1Configuration;

public class ConfigurationRepository extends AbsRepository {

    private Q1Configuration mConfiguration;

    public Q1Configuration getConfiguration() {
        if (mConfiguration == null) {
            mConfiguration = new Q1Configuration();
        }
        return mConfiguration;
    }
}
