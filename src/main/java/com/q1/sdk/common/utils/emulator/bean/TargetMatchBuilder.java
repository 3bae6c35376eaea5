/*
 * Gathers tag strings that name which emulator checks matched, for use as a report's targetMatch
 * list. Each tag method appends one fixed string to a single shared list and returns that same
 * list. Calls can therefore be chained on one builder, and build() hands back everything added so
 * far. Tags are not de-duplicated, so calling a method twice adds its tag twice. Each tag method
 * first offers the call to the patch proxy; if the proxy reports isSupported, its list is returned
 * instead and nothing is appended.
 */
package com.q1.sdk.common.utils.emulator.bean;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class TargetMatchBuilder {
    /**
     * Shared mutable result: every method here returns this very instance, not a copy, so later
     * calls also change lists already handed out.
     */
    List<String> list = new ArrayList<>();

    /**
     * The tag text here differs from the method name, so anyone searching reports must look for
     * the literal string, not the method name.
     */
    public List<String> matchCondition1() {
        // A patched result is returned as it is and the local list stays unchanged, so build()
        // will not include this tag.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2748, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        list.add("brand_no_tab_but_screen_size_big");
        return list;
    }

    /**
     * This tag text also differs from the method name; it is the second of the two
     * combined-condition tags.
     */
    public List<String> matchCondition2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2749, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        list.add("is_x86_os_version_is_new");
        return list;
    }


    /**
     * Empty and other operator names have separate tags, so both can appear in one list if both
     * methods are called.
     */
    public List<String> simOperatorNameEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2750, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        list.add("simOperatorNameEmpty");
        return list;
    }

    public List<String> simOperatorNameOther() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2751, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        list.add("simOperatorNameOther");
        return list;
    }

    /**
     * The tag equals the key used for the qemu field in EmCheckReportInfo.toMap, but the two are
     * stored separately.
     */
    public List<String> qemu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2752, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        list.add("qemu");
        return list;
    }

    public List<String> drmId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2753, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        list.add("drmId");
        return list;
    }

    /**
     * Adds the same text as the CheckItem.checkProperty name, so this tag and that item name can
     * be matched as strings.
     */
    public List<String> checkProperty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2754, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        list.add("checkProperty");
        return list;
    }

    public List<String> batteryCapacity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2755, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        list.add("batteryCapacity");
        return list;
    }

    public List<String> sensorNum() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2756, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        list.add("sensorNum");
        return list;
    }

    public List<String> userAppNum() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2757, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        list.add("userAppNum");
        return list;
    }

    /**
     * The tag is emulatorSelfAppNum, while the neighbouring report field is named emulatorAppNum;
     * the strings do not match.
     */
    public List<String> emulatorSelfAppNum() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2758, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        list.add("emulatorSelfAppNum");
        return list;
    }

    public List<String> checkDial() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2759, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        list.add("checkDial");
        return list;
    }

    public List<String> supportCamera() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2760, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        list.add("supportCamera");
        return list;
    }

    public List<String> supportCameraFlash() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2761, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        list.add("supportCameraFlash");
        return list;
    }

    public List<String> supportBluetooth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2762, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        list.add("supportBluetooth");
        return list;
    }

    /**
     * Each brand tag is appended independently, so a list can hold both isCustomBrands and
     * brandInBlackList.
     */
    public List<String> isCustomBrands() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2763, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        list.add("isCustomBrands");
        return list;
    }

    public List<String> brandInBlackList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2764, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        list.add("brandInBlackList");
        return list;
    }

    /**
     * This is the only method that skips the patch proxy. It returns the shared list itself, so
     * anything appended after build() also shows up in the returned list.
     */
    public List<String> build() {
        return list;
    }

    /**
     * Patch hook checked by every tag method except build().
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
