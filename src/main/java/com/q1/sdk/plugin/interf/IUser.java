package com.q1.sdk.plugin.interf;

import com.q1.sdk.entity.LogoutType;

/**
 * desc: 用户接口
 */
public interface IUser extends ILogin {
    /**
     * 登出
     */
    void logout();
    /**
     * 登出
     */
    void logout(LogoutType logoutType);

    /**
     * 退出SDK
     */
    void exit();

    /**
     * 是否是游客
     */
    boolean isVisitor();

    /**
     * 游客升级
     */
    void visitorUpgrade();

    /**
     * 切换账号
     */
    void switchAccount();

    /**
     * 显示个人中心
     */
    void showUserCenter();

    /**
     * 注册
     */
    @Deprecated
    void register();

    /**
     * 打开红包页面
     */
    void showRedPacket();

    /**
     * 发放礼包
     */
    void postGiftCode(String giftCode);

    /**
     * 查询防沉迷
     */
    void queryAntiAddiction();

    /**
     * 显示防沉迷弹窗
     */
    void showAddictionTip();

    /**
     * 获取实名制信息
     */
    int getIdAuth();

    /**
     * 获取实名制状态
     */
    int getRealNameStatus();

    /**
     * 进行实名认证
     */
    @Deprecated
    void authentication();

    /**
     * 查询是否支持当前功能。
     * @param type
     * @return
     */
    boolean isSupport(String type);

    /**
     * 显示用户协议页面。
     */
    void showProtocol();


}
