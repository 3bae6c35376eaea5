/*
 * Static accessors that persist debug identifiers in the MMKV store through MmkvUtils: pid, uuid,
 * role id, user id and domain. Each save method has a matching read method under the same key
 * constant.
 */
package com.q1.sdk.apm.manager;

import com.q1.sdk.apm.utils.MmkvUtils;

public class DebugModel {

  /**
   * Keys are public and not final, so reassigning one redirects later reads and writes to a
   * different slot.
   */
  public static String pid_key = "pid_key";
  public static String uuid_key = "uuid_key";
  public static String roleId_key = "roleId_key";
  public static String userId_key = "userId_key";
  public static String domain_key = "domain_key";

  public static int debugPid() {
    return MmkvUtils.getInstance().getInt(pid_key);
  }

  public static String debugUuid() {
    return MmkvUtils.getInstance().getString(uuid_key);
  }

  public static String debugRoleId() {
    return MmkvUtils.getInstance().getString(roleId_key);

  }

  public static String debugUserId() {
    return MmkvUtils.getInstance().getString(userId_key);

  }

  public static String debugDomain() {
    return MmkvUtils.getInstance().getString(domain_key);

  }


  /**
   * The pid is stored as an int and read back with getInt; the other values are strings.
   */
  public static void saveDebugPid(int pid) {
    MmkvUtils.getInstance().put(pid_key,pid);
  }

  public static void saveDebugUuid(String uuid) {
    MmkvUtils.getInstance().put(uuid_key,uuid);

  }

  public static void saveDebugRoleId(String roleId) {
    MmkvUtils.getInstance().put(roleId_key,roleId);
  }

  public static void saveDebugUserId(String userId) {
    MmkvUtils.getInstance().put(userId_key,userId);

  }
  public static void saveDomain(String url) {
    MmkvUtils.getInstance().put(domain_key,url);

  }
}
