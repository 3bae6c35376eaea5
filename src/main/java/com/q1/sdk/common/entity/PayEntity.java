/*
 * Describes one payment option: an int pay type, an int recommended flag with its tip text, a
 * useOfficialTips int, and whether its row is expanded. It implements Serializable so it can be
 * serialized with these fields, and isExpanded is a view flag that starts false while the other
 * fields are plain values that the setters store without checks.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class PayEntity implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int type;//支付方式

    private int isRecommended;//是否推荐

    private String recommendTips;//推荐页面提示

    private int useOfficialTips;

    private boolean isExpanded = false;//是否被展开

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsRecommended() {
        return isRecommended;
    }

    public void setIsRecommended(int isRecommended) {
        this.isRecommended = isRecommended;
    }

    public String getRecommendTips() {
        return recommendTips;
    }

    public void setRecommendTips(String recommendTips) {
        this.recommendTips = recommendTips;
    }

    public int getUseOfficialTips() {
        return useOfficialTips;
    }

    public void setUseOfficialTips(int useOfficialTips) {
        this.useOfficialTips = useOfficialTips;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

}
