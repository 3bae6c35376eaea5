/*
 * Holds three ad-click strings, radid, adid and visit. They can be set through the plain setters
 * or through the nested Builder, whose chained calls write straight into one instance it creates
 * up front. The toString method and each Builder setter first call PatchProxy.proxy, and when the
 * result reports isSupported they return the patched result in place of their own body.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public class AdClickParams {
    /**
     * Static hook passed to PatchProxy.proxy by the patched methods of this class; the Builder
     * keeps its own separate hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String radid;
    private String adid;
    private String visit;

    @Override
    public String toString() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 670, new Class[]{}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Null fields print inside the quotes, so an empty instance gives radid='null',
        // adid='null', visit='null'.
        return "AdClickParams{" +
                "radid='" + radid + '\'' +
                ", adid='" + adid + '\'' +
                ", visit='" + visit + '\'' +
                '}';
    }

    public String getRadid() {
        return radid;
    }

    public void setRadid(String radid) {
        this.radid = radid;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getVisit() {
        return visit;
    }

    public void setVisit(String visit) {
        this.visit = visit;
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        AdClickParams mParams;

        /**
         * The instance exists from construction, so calling build with no setter calls returns an
         * object whose three fields are null.
         */
        public Builder() {
            mParams = new AdClickParams();
        }

        public Builder radid(String radid) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{radid}, this, changeQuickRedirect, false, 671, new Class[]{String.class}, Builder.class);
            if (patchProxyResult.isSupported) {
                return (Builder) patchProxyResult.result;
            }
            mParams.radid = radid;
            return this;
        }

        public Builder adid(String adid) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{adid}, this, changeQuickRedirect, false, 672, new Class[]{String.class}, Builder.class);
            if (patchProxyResult.isSupported) {
                return (Builder) patchProxyResult.result;
            }
            mParams.adid = adid;
            return this;
        }

        public Builder visit(String visit) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{visit}, this, changeQuickRedirect, false, 673, new Class[]{String.class}, Builder.class);
            if (patchProxyResult.isSupported) {
                return (Builder) patchProxyResult.result;
            }
            mParams.visit = visit;
            return this;
        }

        /**
         * Returns the same instance on every call, so setters used after build still change an
         * object already handed out.
         */
        public AdClickParams build() {
            return mParams;
        }

    }
}
