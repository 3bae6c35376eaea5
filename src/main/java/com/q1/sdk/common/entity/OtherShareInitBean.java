/*
 * Immutable set of share-panel settings: a visibility int for qq friends, qq zone, wx friends and
 * wx zone, plus an install-text colour int for qq and for wx. Every field is final and set once by
 * the constructor, and the class has only getters, so changing any value needs a new instance.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;

public class OtherShareInitBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int wxFriendsVisibility;//wx分享好友的可见性
    private final int wxZoneVisibility;//wx分享朋友圈的可见性
    private final int qqZoneVisibility; //qq分享空间的可见性
    private final int qqFriendsVisibility;//qq分享好友的可见性
    private final int wxTextInstallColor;
    private final int qqTextInstallColor;


    /**
     * @param wxFriendsVisibility 微信好友
     * @param wxZoneVisibility    微信朋友圈
     * @param qqFriendsVisibility QQ好友
     * @param qqZoneVisibility    QQ空间
     */
    public OtherShareInitBean(int qqFriendsVisibility, int qqZoneVisibility, int wxFriendsVisibility, int wxZoneVisibility,int qqTextInstallColor,int wxTextInstallColor) {
        // Arguments arrive in the order qq friends, qq zone, wx friends, wx zone, qq text colour,
        // wx text colour, so a caller passing them in field declaration order would swap the qq
        // and wx values.
        this.qqFriendsVisibility = qqFriendsVisibility;
        this.qqZoneVisibility = qqZoneVisibility;
        this.wxFriendsVisibility = wxFriendsVisibility;
        this.wxZoneVisibility = wxZoneVisibility;

        this.qqTextInstallColor = qqTextInstallColor;
        this.wxTextInstallColor = wxTextInstallColor;
    }

    public int getQqFriendsVisibility() {
        return qqFriendsVisibility;
    }

    public int getQqZoneVisibility() {
        return qqZoneVisibility;
    }

    public int getWxFriendsVisibility() {
        return wxFriendsVisibility;
    }

    public int getWxZoneVisibility() {
        return wxZoneVisibility;
    }

    public int getWxTextInstallColor() {
        return wxTextInstallColor;
    }

    public int getQqTextInstallColor() {
        return qqTextInstallColor;
    }
}
