/*
 * Keeps a serializable set of saved login accounts. addAccount replaces an entry with the same
 * username only when the new entry has a non-empty password, and remove deletes a matching entry.
 * Set membership depends on Account's hashCode and equals together: hashCode hashes the username,
 * and equals compares the user ids inside each account's userInfo.
 */
package com.q1.sdk.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 账号集合
 */
@Deprecated
public class AccountInfo implements Serializable {
    private static final long serialVersionUID = 6359462738358034294L;

    private final Set<Account> mAccounts = new HashSet<>();

    /**
     * Returns the backing set itself, so callers that add or remove through it change this object
     * directly.
     */
    public Set<Account> getAccountSet() {
        return mAccounts;
    }

    /**
     * Uses an explicit iterator because removing during iteration is only allowed through
     * iterator.remove. For example, saving "alice" with password "x" first drops any stored
     * "alice". Saving "alice" with an empty password keeps the old entry and then offers the new
     * one to the set. Every stored username must be non-null, or the equals call throws.
     */
    public void addAccount(Account newAccount) {
        Iterator<Account> iterator = mAccounts.iterator();
        while (iterator.hasNext()) {
            Account account = iterator.next();
            if (account.getUsername().equals(newAccount.getUsername())) {
                if (!TextUtils.isEmpty(newAccount.getPassword())) {
                    iterator.remove();
                }
            }
        }
        // The HashSet keeps the existing element instead of this one when both hash alike and
        // carry non-null userInfo with the same user id. If either userInfo is null, the two count
        // as distinct and both stay.
        mAccounts.add(newAccount);
    }

    /**
     * Finds an entry only under the same rule as add: a matching username hash plus userInfo user
     * ids that are both present and equal, or the very same instance.
     */
    public void remove(Account account) {
        if (mAccounts.contains(account))
            mAccounts.remove(account);
    }

    public static class Account implements Serializable {
        private static final long serialVersionUID = -665761973972663616L;

        String username;
        String password;
        String time;
        int loginType;

        UserInfo userInfo;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getLoginType() {
            return loginType;
        }

        public void setLoginType(int loginType) {
            this.loginType = loginType;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Account account = (Account) o;
            // An account without userInfo equals no other instance, only itself through the
            // identity check above.
            if (null == userInfo || null == account.getUserInfo()) return false;
            return TextUtils.equals(userInfo.getUserId(), account.getUserInfo().getUserId());
        }

        @Override
        public int hashCode() {
            // Hashing by username requires a non-null username on every account placed in a set.
            return username.hashCode();
        }

        @Override
        public String toString() {
            return "Account{" +
                    "username='" + username + '\'' +
                    ", password='" + password + '\'' +
                    ", time='" + time + '\'' +
                    ", loginType=" + loginType +
                    ", userInfo=" + userInfo +
                    '}';
        }
    }
}
