package com.q1.sdk.ad;

/**
 * Stand-in for the union ad module (an ad service, which is not rebuilt here): parameters of a
 * union ad request made by the game.
 */
public class UnionAdParam {
    /**
     * 透传的扩展信息（JSON），随自定义数据一起发送
     */
    private String extraInfo;

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
