/*
 * Maps game action names to ad-SDK event names. Each constant's name is the game action, and it
 * holds one event name for the toutiao SDK and one for GDT. obtain finds a constant by exact name,
 * and obtainAdSdkEvent uses it to translate an event for a given AdTypeEnum.
 */
package com.q1.sdk.common.platform.ad.constants;

import android.text.TextUtils;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

/**
 * 游戏事件名到广告SDK事件名的映射
 */
public enum AdTrackEnum {

    /**
     * sdkRegister and sdkLogin share the toutiao name log_in, so both game actions reach toutiao
     * as the same event.
     */
    sdkRegister("log_in", ""),
    sdkLogin("log_in", ""),          // 登录成功
    create("create_gamerole", ""),      // 创建角色
    tutorialFinish("complete_tutorial", ""),    // 完成新手教程
    upgrade("update_level", ""),    // 角色升级
    clearStage("complete_section", ""),    // 角色通过章节进度
    FinishDailyTask("quest", ""),    // 完成任务

    onlinetime("time_spent", ""),   //在线时长
    openShop("open_shop", ""),

    gainToken("gain_token", ""),    // 增加某货币
    consumeToken("consume_token", ""),    // 减少某货币
    gainResource("gain_resource", ""),    // 增加某道具
    consumeResource("consume_resource", ""),    // 减少某道具

    endBattle("compete", ""),
    achieveSuccess("achieve_success", ""),
    addFriend("add_friend", ""),
    createUnion("create_union", ""),      // 创建公会
    joinGuild("join_union", ""),      // 加入公会

    recruit("draw_lottery", ""),     //  抽卡展示
    occupyTerritory("occupy_territory", ""),      // 占领行省
    ;

    public static ChangeQuickRedirect changeQuickRedirect;
    private final String ttEvent;
    private final String gdtEvent;

    AdTrackEnum(String ttEvent, String gdtEvent) {
        this.ttEvent = ttEvent;
        this.gdtEvent = gdtEvent;
    }

    public String getTtEvent() {
        return ttEvent;
    }

    public String getGdtEvent() {
        return gdtEvent;
    }

    /**
     * Matching is on the constant name, case-sensitive, not on the SDK event strings:
     * obtain("upgrade") finds upgrade, while obtain("update_level") or a null or empty action
     * returns null.
     */
    public static AdTrackEnum obtain(String action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, null, changeQuickRedirect, true, 1054, new Class[]{String.class}, AdTrackEnum.class);
        if (result.isSupported) {
            return (AdTrackEnum) result.result;
        }
        if (TextUtils.isEmpty(action)) {
            return null;
        }
        AdTrackEnum[] possibleValues = AdTrackEnum.values();
        for (AdTrackEnum possible : possibleValues) {
            if (possible.name().equals(action)) {
                return possible;
            }
        }
        return null;
    }

    public static String obtainAdSdkEvent(String event, AdTypeEnum sdkType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event, sdkType}, null, changeQuickRedirect, true, 1055, new Class[]{String.class, AdTypeEnum.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Unknown events pass through unchanged, and so does any sdkType other than toutiao or
        // GDT: ("upgrade", Q1_AD_TYPE_TOUTIAO) gives update_level, while ("upgrade",
        // Q1_AD_TYPE_UC) gives upgrade.
        AdTrackEnum adTrackEnum = obtain(event);
        if (adTrackEnum == null) {
            return event;
        }
        String eventName = event;
        switch (sdkType) {
            case Q1_AD_TYPE_TOUTIAO:
                eventName = adTrackEnum.getTtEvent();
                break;
            case Q1_AD_TYPE_GDT:
                eventName = adTrackEnum.getGdtEvent();
                break;
        }
        return eventName;
    }
}
