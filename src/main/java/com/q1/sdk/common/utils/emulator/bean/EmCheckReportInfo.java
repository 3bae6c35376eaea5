/*
 * Collects the device facts and the final score of one emulator check, then flattens them into a
 * map for reporting. Numeric and boolean fields become text through String.valueOf. The
 * targetMatch list becomes one JSON string, so the map carries only strings or nulls.
 */
package com.q1.sdk.common.utils.emulator.bean;

import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;

public class EmCheckReportInfo {
    public String build_brand;
    public String build_model;
    public String drmId;
    public String simOperatorName;
    public String qemu;
    public String cpuAbi;
    public String cpuInfo;

    public String build_fingerprint;
    public String build_manufacturer;
    public String build_device;
    public String build_product;


    public int sensorNum;
    public int userAppNum;

    public int emulatorAppNum;
    public List<String> targetMatch;

    public double physicsScreenSize;
    public double batteryCapacity;

    public boolean checkDial;
    public boolean supportCamera;
    public boolean supportCameraFlash;
    public boolean supportBluetooth;
    public int score;
    public int osVersion;


    /**
     * Builds a new raw HashMap on every call. String fields are stored as they are, so a null
     * field gives a null value under its key. For example, sensorNum 12 is stored as "12" and
     * checkDial false as "false".
     */
    public HashMap toMap() {
        // When the patch proxy reports isSupported, its result is returned and the map below is
        // never built.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2747, new Class[0], HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        HashMap jsonMap = new HashMap();
        jsonMap.put("build_brand", build_brand);
        jsonMap.put("build_model", build_model);
        jsonMap.put("drmId", drmId);
        jsonMap.put("simOperatorName", simOperatorName);
        jsonMap.put("qemu", qemu);
        jsonMap.put("cpuAbi", cpuAbi);
        jsonMap.put("cpuInfo", cpuInfo);

        jsonMap.put("build_fingerprint", build_fingerprint);
        jsonMap.put("build_manufacturer", build_manufacturer);
        jsonMap.put("build_device", build_device);
        jsonMap.put("build_product", build_product);

        jsonMap.put("sensorNum", String.valueOf(sensorNum));
        jsonMap.put("userAppNum", String.valueOf(userAppNum));
        jsonMap.put("emulatorAppNum", String.valueOf(emulatorAppNum));

        jsonMap.put("physicsScreenSize", String.valueOf(physicsScreenSize));
        jsonMap.put("batteryCapacity", String.valueOf(batteryCapacity));


        jsonMap.put("checkDial", String.valueOf(checkDial));
        jsonMap.put("supportCamera", String.valueOf(supportCamera));
        jsonMap.put("supportCameraFlash", String.valueOf(supportCameraFlash));
        jsonMap.put("supportBluetooth", String.valueOf(supportBluetooth));

        jsonMap.put("score", String.valueOf(score));
        jsonMap.put("osVersion", String.valueOf(osVersion));

        // GsonUtils turns the tag list into a single JSON string, so readers of the map get text,
        // not a List.
        jsonMap.put("targetMatch", GsonUtils.toJson(targetMatch));
        return jsonMap;
    }

    /**
     * Hook that PatchProxy.proxy checks in toMap; the normal body runs whenever the proxy does not
     * report isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
