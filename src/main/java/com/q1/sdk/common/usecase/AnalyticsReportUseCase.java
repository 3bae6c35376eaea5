/*
 * Collects SDK analytics. UI and local action ids are queued in static lists and sent as one batch
 * through Q1Logger when uploadSdkActions gets the matching event type; that type's lists are then
 * cleared. It also reports single HTTP request entries and maps locally shown error messages to
 * two-digit ids. It tracks open dialogs in insertion order, so the page id of the newest one can
 * be read. The queues are static and shared by every instance, and each method first gives a
 * Robust patch the chance to handle the call.
 */
package com.q1.sdk.common.usecase;

import android.app.Dialog;
import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.enums.SmallDialogEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.common.report.HttpUploadEntity;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.report.entity.UploadActionEntity;
import com.q1.sdk.common.usecase.interf.IAnalyticsReportUseCase;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsReportUseCase implements IAnalyticsReportUseCase, IUseCase {
    public static final String TAG = "ReportDataMangerImpl";
    /**
     * Robust hot-patch hook read by every PatchProxy.proxy call below; when a patch reports
     * isSupported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 行为数据集合
    private static final ArrayList<UploadActionEntity> uploadUserActionList = new ArrayList<>();
    /**
     * Raw ids queued by addUiAction; uploadInfo sends their toString as the sdkdata param and
     * clears them after a report.
     */
    private static final ArrayList<String> userActionList = new ArrayList<>(); //UI行为
    /**
     * Entity form of localActionList, built in actionsUpload and serialised to JSON for the extra
     * string; uploadLocalActionList and localActionList are cleared together.
     */
    private static final ArrayList<UploadActionEntity> uploadLocalActionList = new ArrayList<>();
    private static final ArrayList<String> localActionList = new ArrayList<>(); //本地行为
    /**
     * Insertion order makes the last entry the most recently added dialog class; putting an
     * existing key again keeps its old position in a LinkedHashMap.
     */
    private static final LinkedHashMap<Class<? extends Dialog>, String> topDialogMap = new LinkedHashMap<>();

    /**
     * Copies each queued id into an UploadActionEntity view id and encodes the list as
     * "sdkdata=<json>" for uploadInfo. Any event type other than the two codes does nothing.
     */
    private void actionsUpload(int eventType) {
        if (PatchProxy.proxy(new Object[]{eventType}, this, changeQuickRedirect, false, 1878, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.i(getTag(), "uploadSdkActions eventType：" + eventType);

        StringBuilder reSb = new StringBuilder();
        if (eventType == CommConstants.USER_ACTION_CODE) {
            for (int i = 0; i < userActionList.size(); i++) {
                UploadActionEntity uploadActionEntity = new UploadActionEntity();
                uploadActionEntity.setViewID(userActionList.get(i));
                uploadUserActionList.add(uploadActionEntity);
            }
            reSb.append("sdkdata").append("=").append(GsonUtils.toJson(uploadUserActionList));
            // An empty id list adds no entities and is only logged, so nothing is reported and
            // nothing is cleared.
            if (userActionList.size() > 0) {
                uploadInfo(eventType, "userAction", reSb.toString(), userActionList);
            } else {
                Q1LogUtils.w(getTag(), "uploadSdkActions 用户行为数据集为空，不上报：");
            }
        }

        if (eventType == CommConstants.LOCAL_ACTION_CODE) {
            for (int i = 0; i < localActionList.size(); i++) {
                UploadActionEntity uploadActionEntity = new UploadActionEntity();
                uploadActionEntity.setViewID(localActionList.get(i));
                uploadLocalActionList.add(uploadActionEntity);
            }
            reSb.append("sdkdata").append("=").append(GsonUtils.toJson(uploadLocalActionList));
            if (localActionList.size() > 0) {
                uploadInfo(eventType, "localAtion", reSb.toString(), localActionList);
            } else {
                Q1LogUtils.w(getTag(), "uploadSdkActions 本地提示数据集为空，不上报：");
            }
        }
    }

    /**
     * Tag used for every log line and report in this class, taken from Q1Object.Q1ReportObject.
     */
    private Q1Tag getTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1879, new Class[]{}, Q1Tag.class);
        if (result.isSupported) {
            return (Q1Tag) result.result;
        }
        return Q1Object.Q1ReportObject.getTag();
    }

    /**
     * 上报用户操作行为
     */
    private void uploadInfo(int eventType, String eventName
            , String extra, ArrayList<String> actionList) {
        // Sends one event to the BC_USER and THINKING_SDK targets, with the raw id list as the
        // sdkdata param and the decoded extra as ext.
        if (PatchProxy.proxy(new Object[]{eventType, eventName, extra, actionList}, this, changeQuickRedirect, false, 1880, new Class[]{Integer.TYPE, String.class, String.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.d(getTag(), "uploadInfo extra：" + extra + ",actionList:" + actionList.toString());
        // Turns the extra string built by actionsUpload into the map handed to ext().
        Map<String, Object> map = ReportUtils.decomposeExtra(extra);
        Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                .action(eventName)
                .params("eventType", eventType)
                .params("sdkdata", actionList.toString())
                .params("TypeName", "SdkDataLog")
                .ext(map)
                .target(ReportTarget.BC_USER)
                .target(ReportTarget.THINKING_SDK)
                .track();
        // 上报后清空数据集合
        if (eventType == CommConstants.USER_ACTION_CODE) {
            // Both lists for this type are emptied only after track(), since the params above were
            // built from them; ids added by later calls start a fresh batch.
            uploadUserActionList.clear();
            userActionList.clear();
        }
        if (eventType == CommConstants.LOCAL_ACTION_CODE) {
            uploadLocalActionList.clear();
            localActionList.clear();
        }
    }

    @Override
    public void addUiAction(String eventId) {
        if (PatchProxy.proxy(new Object[]{eventId}, this, changeQuickRedirect, false, 1881, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty ids are dropped. Each id is queued for the later batch and also reported
        // at once through ReportTraceUseCase.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        Q1LogUtils.i(getTag(), "uploadSdkActions 添加行为：" + eventId);
        userActionList.add(eventId);
        // 上报UI行为
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportUiUserAction(eventId);
    }

    @Override
    public void addLocalAction(String eventId) {
        if (PatchProxy.proxy(new Object[]{eventId}, this, changeQuickRedirect, false, 1882, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike UI actions, local actions are only queued here and sent later by uploadSdkActions
        // with LOCAL_ACTION_CODE.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        localActionList.add(eventId);
    }

    @Override
    public void uploadSdkActions(int eventType) {
        if (PatchProxy.proxy(new Object[]{eventType}, this, changeQuickRedirect, false, 1883, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The log shows the UI list whatever eventType is passed.
        Q1LogUtils.i(getTag(), "uploadSdkActions 开始上报：" + userActionList.toString());
        actionsUpload(eventType);
    }

    @Override
    public void actionsUploadHttp(HttpUploadEntity uploadEntity) {
        if (PatchProxy.proxy(new Object[]{uploadEntity}, this, changeQuickRedirect, false, 1884, new Class[]{HttpUploadEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns only when an entity is present and its api is empty. A null entity passes this
        // check and is wrapped as the one-element list [null].
        if (uploadEntity != null && TextUtils.isEmpty(uploadEntity.getApi())) {
            Q1LogUtils.d(getTag(), "当前url非预定上报的url :" + uploadEntity.getApi());
            return;
        }
        List<HttpUploadEntity> dataList = new ArrayList<>();
        dataList.add(uploadEntity);

        // Sent only to THINKING_SDK, with the list as JSON in ext and its toString in params,
        // under REQUEST_INFO_CODE.
        Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                .action("requestInfo")
                .ext("sdkdata", GsonUtils.toJson(dataList))
                .params("eventType", CommConstants.REQUEST_INFO_CODE)
                .params("sdkdata", dataList.toString())
                .params("TypeName", "SdkDataLog")
                .target(ReportTarget.THINKING_SDK)
                .track();

    }

    /**
     * 根据Cmd路由获取路径
     */
    public String makeUrl(Router.Cmd cmd) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cmd}, this, changeQuickRedirect, false, 1885, new Class[]{Router.Cmd.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns the route's path unchanged; cmd must be non-null.
        return cmd.getPath();
    }

    /**
     * 分割字符串
     *
     * @param httpUrl    完整url
     * @param identifier 规则标识
     * @return url
     */
    private String split(String httpUrl, String identifier) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{httpUrl, identifier}, this, changeQuickRedirect, false, 1886, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String s = "";
        String[] spilt = httpUrl.split(identifier);
        if (spilt.length >= 2) {
            Q1LogUtils.d(getTag(), "getHttpUploadApi split:" + spilt[1]);
            if (spilt[1].contains("?")) {
                String[] split = spilt[1].split("\\?");
                if (split.length > 1) {
                    s = split[0];
                }
            } else {
                s = spilt[1];
            }
        }
        return s;
    }

    @Override
    public Map<String, String> addLocalMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1887, new Class[]{}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // Builds a fresh map from string resources on each call, so the texts follow the current
        // resources. There is no key "11".
        Map<String, String> localMap = new HashMap<>();
        localMap.put("01", ResUtils.getString(R.string.q1_common_agreement));
        localMap.put("02", ResUtils.getString(R.string.q1_enter_phone_number));
        localMap.put("03", ResUtils.getString(R.string.q1_phone_number_format_error));
        localMap.put("04", ResUtils.getString(R.string.q1_enter_verification_code));
        localMap.put("05", ResUtils.getString(R.string.q1_enter_correct_verification_code));
        localMap.put("06", ResUtils.getString(R.string.q1_enter_account));
        localMap.put("07", ResUtils.getString(R.string.q1_account_format_err));
        localMap.put("08", ResUtils.getString(R.string.q1_enter_pass));
        localMap.put("09", ResUtils.getString(R.string.q1_pass_verify_tip));
        localMap.put("10", ResUtils.getString(R.string.q1_six_sixteen));
        localMap.put("12", ResUtils.getString(R.string.q1_enter_real_name));
        localMap.put("13", ResUtils.getString(R.string.q1_enter_id_card));
        localMap.put("14", ResUtils.getString(R.string.q1_wrong_format_id_card));
        localMap.put("15", ResUtils.getString(R.string.q1_enter_existing_account));

        return localMap;
    }

    @Override
    public String getLocalErrMsgState(String msgStatus, String errMsg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msgStatus, errMsg}, this, changeQuickRedirect, false, 1888, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns msgStatus followed by the two-digit id: status "1" and a message equal to the
        // q1_enter_account text give "106". An empty message or one missing from the table gives
        // "".
        Q1LogUtils.d(getTag(), "get LocalErrMsgState errMsg：" + errMsg);
        if (TextUtils.isEmpty(errMsg)) return "";
        String localMsgId = findLocalMsgId(errMsg);
        Q1LogUtils.d(getTag(), "当前吐司为非预定上报的：" + errMsg);
        if (TextUtils.isEmpty(localMsgId)) return "";
        Q1LogUtils.d(getTag(), "get LocalErrMsgState：" + localMsgId);
        return msgStatus + localMsgId;
    }

    private String findLocalMsgId(String errMsg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{errMsg}, this, changeQuickRedirect, false, 1889, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String msgIdStr = "";
        // 判断是本地定义的吐司
        Map<String, String> localMap = addLocalMap();
        for (Map.Entry<String, String> entry : localMap.entrySet()) {
            if (entry.getValue().equals(errMsg)) {
                msgIdStr = entry.getKey();
                break;
            }
        }
        return msgIdStr;
    }

    @Override
    public void addTopDialogMap(Class<? extends Dialog> cls) {
        if (PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, 1890, new Class[]{Class.class}, Void.TYPE).isSupported) {
            return;
        }
        // Classes that SmallDialogEnum.obtain cannot map (it returns null) are not tracked.
        SmallDialogEnum smallDialogEnum = SmallDialogEnum.obtain(cls);
        if (smallDialogEnum != null){
            topDialogMap.put(cls, smallDialogEnum.getPageId());
        }
    }

    @Override
    public void addTopDialogMap(Class<? extends Dialog> cls, String pageId) {
        if (PatchProxy.proxy(new Object[]{cls, pageId}, this, changeQuickRedirect, false, 1891, new Class[]{Class.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Overwrites the page id of a class already tracked without moving it to the end.
        topDialogMap.put(cls, pageId);
    }


    @Override
    public void removeTopDialogMap(Class<? extends Dialog> cls) {
        if (PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, 1892, new Class[]{Class.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removing the newest class makes the one inserted before it the top again.
        topDialogMap.remove(cls);
    }

    @Override
    public String getTopDialogPageId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1893, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Walks the whole map and keeps the last value, that of the newest inserted class; returns
        // "" when no dialog is tracked.
        String pageId = "";
        for (Map.Entry<Class<? extends Dialog>, String> entry : topDialogMap.entrySet()) {
            pageId = entry.getValue();
        }
        return pageId;
    }
}
