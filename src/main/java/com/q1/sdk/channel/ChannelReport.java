/*
 * Translates game report events into U8SDK extra-data submissions. track maps the event id to an
 * index and the index to a U8 data type. Only "create", "login" and "upgrade" yield a type and are
 * submitted. submitExtraData fills a UserExtraData from the role and server values held by
 * GameDataManager, adds power, vip, money and the raw map from extraData, logs it and submits it.
 */
package com.q1.sdk.channel;

import android.util.Log;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.plugin.interf.IReport;
import com.q1.sdk.utils.ParseUtils;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.platform.U8Platform;

import java.util.Map;

public class ChannelReport implements IReport {
    @Override
    public void track(String eventId, Map<String, Object> extraData) {
        // -1 stays for unknown ids. "exit" gets index 3, but the second switch has no case for 3,
        // so it ends at type 0 and is not submitted, the same as an unknown id.
        int eventIndex = -1;
        switch (eventId) {
            case "create":
                eventIndex = 0;
                break;
            case "upgrade":
                eventIndex = 2;
                break;
            case "exit":
                eventIndex = 3;
                break;
            case "login":
                eventIndex = 1;
                break;
            default:
                break;
        }
        // 转换为 U8SDK 的数据类型：创建角色 2，进入游戏 3，升级 4，其余不上报
        int type;
        // Example: "login" gives index 1, marks the role as logged in and becomes type 3;
        // "upgrade" gives index 2 and becomes type 4.
        switch (eventIndex) {
            case 0:
                type = 2;
                break;
            case 1:
                GameDataManager.getInstance().setRoleLogin(true);
                type = 3;
                break;
            case 2:
                type = 4;
                break;
            default:
                type = 0;
                break;
        }
        if (type <= 0) return;
        submitExtraData(type, extraData);
    }

    private void submitExtraData(int type, Map<String, Object> extraData) {
        UserExtraData ued = new UserExtraData();
        ued.setDataType(type);
        ued.setRoleCreateTime(GameDataManager.getInstance().getRoleCreateTime());
        ued.setRoleID(GameDataManager.getInstance().getRoleId());
        ued.setRoleName(GameDataManager.getInstance().getRoleName());
        ued.setRoleLevel(String.valueOf(GameDataManager.getInstance().getRoleLevel()));
        ued.setRoleLevelUpTime(GameDataManager.getInstance().getRoleLevelTime());
        ued.setServerID(GameDataManager.getInstance().getServerId());
        ued.setServerName(GameDataManager.getInstance().getServerName());
        if (extraData != null) {
            // Concatenating with "" turns a missing key into the text "null", so power and vip are
            // always set once extraData is non-null.
            ued.setPower(extraData.get("power") + "");
            ued.setVip(extraData.get("vip") + "");
            if (extraData.get("moneyNum") != null) {
                // moneyNum is set only when the key is present, from its string form through
                // ParseUtils with 0 passed as the fallback argument.
                ued.setMoneyNum(ParseUtils.stringToInt(extraData.get("moneyNum") + "", 0));
            }
            ued.setExtra(extraData);
        }
        Q1LogUtils.i(Q1Tag.Q1_REPORT, "power =" + ued.getPower() + ", vip=" + ued.getVip() + ",moneyNum= " + ued.getMoneyNum());
        Log.i("Q1SDK_Channel", "上报 U8SDK 渠道的数据：" + GsonUtils.toJson(ued));
        U8Platform.getInstance().submitExtraData(ued);
    }
}
