package com.q1.sdk.user.repository;

import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.plugin.data.UserData;

/**
 * Stand-in for the account module (a sign-in service, which is not part of this program): the
 * logged-in user, read from UserData.
 */
public class UserInfoRepository extends AbsRepository {

    /**
     * @return 已登录用户的信息，未登录时为 null
     */
    public UserInfo getUserInfo() {
        // isSdkLogin reads without side effects; UserData.getUserInfo alone would start a login
        // when no user is stored.
        if (!UserData.getInstance().isSdkLogin()) {
            return null;
        }
        return UserData.getInstance().getUserInfo();
    }
}
