/*
 * Checks and requests Android runtime permissions for the SDK, remembers which ones the user
 * refused, and runs the photo pick, crop and upload flow that returns through the same activity
 * results. A request stores one InnerPermissionCallback in mPermissionCallback, may show an
 * explanation dialog, and hands the still-missing permissions to ActivityCompat. The host must
 * forward onRequestPermissionsResult and onActivityResult here, where results are sorted into
 * granted, denied and permanently denied and sent back through that callback. Refusals are saved
 * under SpUtils integer keys, and hasRefusalPermission reads them to stop later requests. Every
 * method first asks PatchProxy whether a patch handles the call and, if so, returns that result.
 */
package com.q1.sdk.common.usecase;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.q1.common.crop.Crop;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.net.httpconnection.callback.UploadCallback;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.SpUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.callback.PermissionCallback;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.constants.enums.PermissionEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.PermissionEntity;
import com.q1.sdk.common.helper.ParamsHelper;
import com.q1.sdk.common.http.CommonApiRequest;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IPermission;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.ImageUtil;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.NotificationUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ReportSpUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.entity.UploadEntity;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Besides this, requestSdcardPermission and requestCameraPermission reach instances through
 * CacheFactory.obtainUseCase(PermissionUseCase.class). mPermissionCallback and uploadUri are per
 * instance, so a permission or crop result has to arrive on the instance that started it.
 */
public class PermissionUseCase implements IPermission, IUseCase {
    public static final String TAG = "PermissionManager";
    /**
     * Static and shared by all instances. Every PatchProxy.proxy call in this class and in its
     * anonymous callbacks passes it with a fixed per-method index. When the returned result
     * reports isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept across two onActivityResult calls. uploadImage(Activity, String, Uri) sets it before
     * cropping, and the crop result (Crop.REQUEST_CROP) reads it back, so it must be set on this
     * same instance before the crop returns.
     */
    private Uri uploadUri;
    /**
     * Holds the callback from the latest requestPermissions(Activity, String, String[], ...) call,
     * and the three onPermission* methods read it. A second request made before the first result
     * arrives replaces it, so the first result then goes to the second caller. While it is null,
     * those methods still close the dialog but report and notify nothing.
     */
    private InnerPermissionCallback mPermissionCallback;//权限回调

    /**
     * True only if every listed permission passes the single-permission check, and the loop stops
     * at the first miss. An empty array skips the loop and returns true. Example: {CAMERA,
     * RECORD_AUDIO} with only CAMERA granted returns false at the second entry.
     */
    @Override
    public boolean hasPermission(String... permissions) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 2134, new Class[]{String[].class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // By default we assume we have the permission.
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Notification access is tested before the SDK check, so NotificationUtils decides it on every
     * API level instead of the runtime permission table. Other permissions count as granted below
     * Android M, where permissions are granted at install time. From M on they use
     * checkSelfPermission on the application context, so no activity is needed.
     */
    private boolean hasPermission(String permission) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permission}, this, changeQuickRedirect, false, 2135, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        Context context = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();

        if (permission.equals(Manifest.permission.ACCESS_NOTIFICATION_POLICY)) {
            return checkNotificationPermission(context);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Q1LogUtils.w(getTag(),"hasPermissions: API version < M, returning true by default");
            return true;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Every log and report in this class uses the tag from Q1Object.Q1OtherObject.
     */
    private Q1Tag getTag() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2136, new Class[]{}, Q1Tag.class);
        if (proxyResult.isSupported) {
            return (Q1Tag) proxyResult.result;
        }
        return Q1Object.Q1OtherObject.getTag();
    }

    /**
     * Returns false as soon as notifications are off. When they are on, each call sends a tracking
     * event with the device uuid before returning true. So every hasNotificationPermission or
     * hasPermission(ACCESS_NOTIFICATION_POLICY) check that finds them enabled produces one event.
     */
    private boolean checkNotificationPermission(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2137, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (!NotificationUtils.isNotifyEnabled(context)){
            return false;
        }

        // 用户在设置中允许通知
        Map<String, Object> params = ParamsHelper.createParams(ReportConstants.UUID,
                CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid());

        Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                .action(ReportConstants.PUSH_REGISTER_FAIL)
                .params(params)
                .target(ReportTarget.THINKING_GAME).track();

        return true;
    }


    /**
     * 请求权限列表
     *
     * @param activity
     * @param permissions
     * @param permissionCallback
     */
    @Override
    public void requestPermissions(Activity activity, String[] permissions, InnerPermissionCallback permissionCallback) {
        // Delegates with an empty description, which the full overload passes to
        // Q1Utils.getPermissionInfo when it builds the dialog text.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, permissions, permissionCallback}, this, changeQuickRedirect, false, 2138, new Class[]{Activity.class, String[].class, InnerPermissionCallback.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        requestPermissions(activity, "", permissions, permissionCallback);
    }

    /**
     * 请求权限列表
     *
     * @param activity
     * @param permissionDesc
     * @param permissions
     * @param permissionCallback
     */
    @Override
    public void requestPermissions(Activity activity, String permissionDesc,
                                   String[] permissions, InnerPermissionCallback permissionCallback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, permissionDesc, permissions, permissionCallback}, this, changeQuickRedirect, false, 2139, new Class[]{Activity.class, String.class, String[].class, InnerPermissionCallback.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // The callback is stored before the early returns below. Even a call that ends at once
        // therefore replaces the callback of a request still waiting for its result.
        mPermissionCallback = permissionCallback;
        List<String> requestPermissionList = new ArrayList<>();

        boolean hasPermission = hasPermission(permissions);
        boolean hasRefusalPermission = hasRefusalPermission(permissions);

        // Returns without calling the callback when every permission is already granted, or when
        // hasRefusalPermission finds the first entry stored as refused. requestSdcardPermission
        // and requestCameraPermission check both states themselves before calling here, so they
        // can answer their caller.
        if (hasPermission || hasRefusalPermission) {
            return;
        }

        List<String> permissionList = Arrays.asList(permissions);
        // The type comes from the first entry only. It selects the dialog content through
        // Q1Utils.getPermissionByType. When that returns null, no dialog is shown, but the system
        // request still goes ahead.
        int permissionType = getPermissionType(permissionList);
        //根据类型展示对应弹窗
        PermissionEntity permissionByType = Q1Utils.getPermissionByType(permissionType);
        if (permissionByType != null){
            //需要请求展示UI
            String permissionInfo = Q1Utils.getPermissionInfo(permissionByType,permissionType,permissionDesc);
            PermissionEntity.PermissionUi permissionUi = new PermissionEntity.PermissionUi();
            permissionUi.setContent(permissionInfo);
            // The page id comes from the permission string. The same PermissionEnum.getPageId
            // lookup later tags the allow or deny analytics action in
            // handleRequestPermissionsResults.
            permissionUi.setPermissionPageId(PermissionEnum.getPageId(permissionByType.getPermission()));
            CacheFactory.obtainUseCase(ViewUseCase.class).showPermissionDialog(activity, permissionUi);
        }

        // Only the entries still missing are passed on, so the system receives a subset of the
        // array given here. handleRequestPermissionsResults therefore sees the filtered array, and
        // its all-granted test compares against that.
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                requestPermissionList.add(permission);
            }
        }

        //是否全部授权
        if (requestPermissionList.size() == 0) {
            mPermissionCallback.onPermissionGranted(null);
        } else {
            requestPermissionsInternal(activity, requestPermissionList.toArray(new String[requestPermissionList.size()]));
        }
    }

    /**
     * 是否需要弹框申请权限
     *
     * @param activity
     * @param permission
     * @return
     */
    private boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        // ActivityCompat returns true after an ordinary denial. It returns false both before any
        // request and after the user chose not to be asked again. handleRequestPermissionsResults
        // calls it only for denied results, so there false is read as permanent denial.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, permission}, this, changeQuickRedirect, false, 2140, new Class[]{Activity.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * 请求权限
     *
     * @param activity
     * @param permissions
     */
    public void requestPermissionsInternal(Activity activity, String[] permissions) {
        // Notification access does not go through the runtime permission dialog. If any entry is
        // ACCESS_NOTIFICATION_POLICY, the settings screen is opened and the method returns, and
        // the other entries in the same array are not requested. This outcome never reaches
        // onRequestPermissionsResult; onActivityResult's REQUEST_CODE_NOTIFICATION_PERMISSION
        // branch reads the notification state instead.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, permissions}, this, changeQuickRedirect, false, 2141, new Class[]{Activity.class, String[].class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        //通知栏权限申请，不能使用ActivityCompat.requestPermissions
        for (String permission : permissions) {
            if (permission.equals(Manifest.permission.ACCESS_NOTIFICATION_POLICY)) {
                NotificationUtils.goToSetNotification(activity);
                return;
            }
        }

        // The request code must match the case in onRequestPermissionsResult, or the result is
        // ignored and no callback fires.
        ActivityCompat.requestPermissions(activity, permissions, CommConstants.REQUEST_CODE_PERMISSION);
    }

    /**
     * 在onRequestPermissionsResult中调用
     *
     * @param requestCode  requestCode
     * @param permissions  permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, 2142, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        switch (requestCode) {
            // Only the REQUEST_CODE_PERMISSION request is handled; results for other request codes
            // arriving through the host activity are ignored here.
            case CommConstants.REQUEST_CODE_PERMISSION:
                handleRequestPermissionsResults(permissions, grantResults);
                break;
            default:
                break;
        }
    }

    /**
     * Handles two separate groups. The notification settings return is checked whatever resultCode
     * is, because the outcome is read from the current notification state. The image flow acts on
     * RESULT_OK and shows a cancel tip on RESULT_CANCELED.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestCode, resultCode, intent}, this, changeQuickRedirect, false, 2143, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // 选择图片返回值
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        Q1LogUtils.d(getTag(),"onActivityResult" + "resultCode:" + resultCode + "," + "requestCode：" + requestCode);
        // 用户打开通知权限
        if (requestCode == CommConstants.REQUEST_CODE_NOTIFICATION_PERMISSION) {
            Map<String, Object> params = ParamsHelper.createParams(ReportConstants.UUID,
                    CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid());

            String action;
            // On grant, onPermissionGranted receives PERMISSIONS_ARR_NOTIFICATION; its first entry
            // is the one getPermissionType compares last, so the report type becomes
            // PERMISSION_NOTIFICATION. On refusal, a one-entry list lets savePermissionStats match
            // ACCESS_NOTIFICATION_POLICY and store q1_notification_policy_per while the meta flag
            // is on. This path always counts as an ordinary denial, never as permanent.
            if (NotificationUtils.isNotifyEnabled(
                    CacheFactory.obtainRepository(ContextRepository.class).getApplication())) {
                // 上报用户允许打开通知
                action = ReportConstants.PUSH_USER_ALLOW;
                onPermissionGranted(CommConstants.PERMISSIONS_ARR_NOTIFICATION);
            } else {
                // 上报用户拒绝打开通知
                action = ReportConstants.PUSH_USER_DENY;
                List<String> denyPermissions = new ArrayList<>();
                denyPermissions.add(Manifest.permission.ACCESS_NOTIFICATION_POLICY);
                onPermissionDenied(denyPermissions);
            }

            // The report is sent after the callback, using whichever of PUSH_USER_ALLOW or
            // PUSH_USER_DENY was chosen above.
            Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                    .action(action)
                    .params(params)
                    .target(ReportTarget.THINKING_GAME).track();
        }

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The image dialog is closed first. When ImageUtil.isAndroidQ is set,
                // ImageUtil.imageUri is both the source for getFile and the crop source. Otherwise
                // the crop source is a file uri built from ImageUtil.mCameraImagePath. The integer
                // mode passed to getFile differs between the two branches.
                case ImageUtil.TAKE_PHOTO: //用户点击了拍照
                    CacheFactory.obtainUseCase(UploadImageUseCase.class).dismissImageDialog();
                    String cameraPath;
                    if (ImageUtil.isAndroidQ) {
                        cameraPath = ImageUtil.getFile(activity, ImageUtil.imageUri, 1);
                        uploadImage(activity, cameraPath, ImageUtil.imageUri);
                    } else {
                        cameraPath = ImageUtil.getFile(activity, ImageUtil.imageUri, 2);
                        Uri uri = Uri.fromFile(new File(ImageUtil.mCameraImagePath));
                        uploadImage(activity, cameraPath, uri);
                    }
                    break;

                case ImageUtil.CHOOSE_PHOTO://用户点击了从相册选择

                    CacheFactory.obtainUseCase(UploadImageUseCase.class).dismissImageDialog();

                    // A null intent means there is no picked item. Nothing is uploaded and no tip
                    // is shown, even though the result was RESULT_OK.
                    if (intent != null) {
                        Uri uri = intent.getData();
                        Q1LogUtils.w(getTag(),"image url:" + uri);
                        String photoPath = ImageUtil.getFile(activity, uri, 1);
                        uploadImage(activity, photoPath, uri);
                    }

                    break;

                case Crop.REQUEST_CROP://剪切返回
                    // Reads the uploadUri that the three-argument uploadImage saved before
                    // starting the crop. The resolved path is uploaded directly, with no second
                    // crop check.
                    uploadImage(ImageUtil.getFile(activity, uploadUri));
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Only the three image request codes show the cancel tip. A cancelled return from the
            // notification settings was already handled above.
            if (requestCode == ImageUtil.TAKE_PHOTO
                    || requestCode == ImageUtil.CHOOSE_PHOTO
                    || requestCode == Crop.REQUEST_CROP) {
                Q1ToastUtils.showTips(activity, "取消上传");
            }
        }
    }

    //拿到图片后按配置剪切或直接上传
    private void uploadImage(Activity activity, String filePath, Uri imgUri) {
        // An empty path stops with a tip pointing to album access in settings. A path to a file
        // that does not exist stops with a different tip. In neither case does CallbackManager
        // receive an upload result.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, filePath, imgUri}, this, changeQuickRedirect, false, 2144, new Class[]{Activity.class, String.class, Uri.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            Q1ToastUtils.showTips(activity, "图片上传错误，请前往设置页面开启相册图片访问权限");
            return;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            Q1ToastUtils.showTips(activity, "图片上传错误，文件不存在");
            return;
        }
        // uploadUri is replaced on each call, so the crop result reads back only the latest image.
        uploadUri = Uri.fromFile(file);
        // ReportSpUtils.isCrop chooses the route. Cropping finishes later in onActivityResult
        // under Crop.REQUEST_CROP; otherwise the saved file's path is uploaded at once.
        if (ReportSpUtils.isCrop()) {
            ImageUtil.cropPhoto(imgUri, uploadUri, activity);
        } else {
            uploadImage(uploadUri.getPath());
        }


    }

    /**
     * Sends the image with the game, channel, world, actor and image ids held in ReportSpUtils.
     * The loading view is shown first and dismissed in onSuccess, in onFailure, or when the
     * network check fails.
     */
    private void uploadImage(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 2145, new Class[]{String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        try {
            // Shown before the network check, so each exit below has to dismiss it: the network
            // failure here, and onSuccess or onFailure later.
            CacheFactory.obtainUseCase(ViewUseCase.class).showLoading();
            Q1LogUtils.d(getTag()," uploadImage：" + path);
            // A false network status ends the upload with the loading view dismissed and no upload
            // callback.
            if(!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.OTHER, ToastCode.CodeFrom.BC)){
                CacheFactory.obtainUseCase(ViewUseCase.class).dismissLoading();
                return;
            }

            // The game, channel, world, actor and image ids are read when the request is built.
            // clearImageId runs right after the request is started, not when it completes, so the
            // stored image id is cleared while this upload may still be running.
            CommonApiRequest.uploadImage(ReportSpUtils.getGameId(), ReportSpUtils.getChannelId(), ReportSpUtils.getWorld(), ReportSpUtils.getActorId(),
                    ReportSpUtils.getActorName(), ReportSpUtils.getImageId(), path, new UploadCallback<UploadEntity>() {

                        @Override
                        public void onStart() {
                            // 不需要
                        }

                        @Override
                        public void onSuccess(UploadEntity data) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2191, new Class[]{UploadEntity.class}, Void.TYPE);
                            if (proxyResult.isSupported) {
                                return;
                            }
                            Q1LogUtils.d(getTag(),"upload onSuccess ");
                            CacheFactory.obtainUseCase(ViewUseCase.class).dismissLoading();
                            // A null body dismisses the loading view but sends no result. A body
                            // code of 200 reaches CallbackManager as 0 with the server message.
                            // Any other code is passed through unchanged with a fixed failure
                            // text, so 500 reaches the caller as 500.
                            if (data != null) {
                                if (data.getCode() == 200) {
                                    CallbackManager.getInstance().onUpLoadImageResult(0, data.getMsg(), data.getResult());
                                } else {
                                    CallbackManager.getInstance().onUpLoadImageResult(data.getCode(), "图片上传失败", data.getResult());
                                }
                            }
                        }

                        @Override
                        public void onFailure(int code, Throwable t) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{code, t}, this, changeQuickRedirect, false, 2192, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE);
                            if (proxyResult.isSupported) {
                                return;
                            }
                            // An empty throwable message falls back to the q1_upload_image_fail
                            // string resource. The result is sent before the loading view is
                            // dismissed, the reverse of the order in onSuccess.
                            String msg = t.getMessage();
                            if (TextUtils.isEmpty(msg)) {
                                msg = ResUtils.getString(R.string.q1_upload_image_fail);
                            }
                            Q1LogUtils.e(getTag(),"upload onFailure " + msg);
                            CallbackManager.getInstance().onUpLoadImageResult(code, msg, null);
                            CacheFactory.obtainUseCase(ViewUseCase.class).dismissLoading();
                        }

                        @Override
                        public void onFinish() {
                            // 不需要
                        }

                        @Override
                        public void onProgressUpload(int progress) {
                        }
                    });
            ReportSpUtils.clearImageId();
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    //重复请求的过程中，权限会被过滤，并非原数组
    private void handleRequestPermissionsResults(String[] permissions, int[] grantResults) {
        // permissions and grantResults are parallel arrays from the system and are indexed
        // together. permissions is the filtered array sent by requestPermissionsInternal.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permissions, grantResults}, this, changeQuickRedirect, false, 2146, new Class[]{String[].class, int[].class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        List<String> permanentlyDeniedPermissions = new ArrayList<>();  //不再提醒权限
        List<String> deniedPermission = new ArrayList<>();  //拒绝权限

        List<String> grantedPermissions = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            // An empty page id skips the analytics action. Otherwise the suffix 02 marks allow and
            // 03 marks deny, so a page id P becomes P02 or P03.
            String permissionPageId = PermissionEnum.getPageId(permission);
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantedPermissions.add(permission);
                //权限允许埋点
                if (!TextUtils.isEmpty(permissionPageId)) {
                    CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(permissionPageId + "02");//用户行为为允许
                }
            } else {
                //权限拒绝
                if (!TextUtils.isEmpty(permissionPageId)) {
                    CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(permissionPageId + "03");//用户行为为拒绝
                }
                // Example: CAMERA denied with the do-not-ask option selected makes the rationale
                // check return false, so it goes to the permanent list.
                if (shouldShowRequestPermissionRationale(activity, permission)) {
                    deniedPermission.add(permission);//未选中“不再提醒”时，被拒绝的权限(其实就两人钟情况：第一次请求权限||授权一次后，再次请求)
                } else {
                    permanentlyDeniedPermissions.add(permission);//选中“不再提醒时”，被拒绝的权限
                }
            }
        }

        //如果全部授权
        if (permissions.length == grantedPermissions.size()) {
            // Granted is reported only when every entry is granted. With empty arrays both sizes
            // are 0, so this branch runs with an empty array. A mixed result reports no grant and
            // may fire both denial callbacks in turn, permanent first.
            onPermissionGranted(permissions);
        } else {
            // 永不提醒类型
            if (permanentlyDeniedPermissions.size() > 0) {
                onPermissionDeniedPermanently(permanentlyDeniedPermissions);
            }
            // 普通拒绝类型
            if (deniedPermission.size() > 0) {
                onPermissionDenied(deniedPermission);
            }
        }
    }

    /**
     * Closes the permission dialog first, even with no stored callback. savePermissionStats then
     * stores the refusal when Q1MetaUtils.isPermanentRefusalPer is on, so an ordinary denial can
     * also block later requests through hasRefusalPermission.
     */
    private void onPermissionDenied(List<String> permissions) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 2147, new Class[]{List.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // 关闭权限弹窗
        CacheFactory.obtainUseCase(ViewUseCase.class).dismissPermissionDialog();
        if (mPermissionCallback == null) {
            return;
        }
        savePermissionStats(permissions);
        reportThinking(permissions, CommConstants.PERMISSION_RESULT_DENIED);
        mPermissionCallback.onPermissionDenied(permissions);
    }

    /**
     * Unlike the two denial paths, granting writes nothing to SpUtils. A refusal value stored
     * earlier for these permissions stays as it was.
     */
    private void onPermissionGranted(String[] permissions) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 2148, new Class[]{String[].class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // 关闭权限弹窗
        CacheFactory.obtainUseCase(ViewUseCase.class).dismissPermissionDialog();
        if (mPermissionCallback == null) {
            return;
        }
        // The report type comes from the first permission in the array, through getPermissionType.
        reportThinking(Arrays.asList(permissions), CommConstants.PERMISSION_RESULT_GRANTED);
        mPermissionCallback.onPermissionGranted(Arrays.asList(permissions));
    }

    /**
     * Same order as onPermissionDenied: dialog closed, refusal stored if the meta flag allows,
     * report sent with PERMISSION_RESULT_DENIED_PERMANENTLY, then the callback.
     */
    private void onPermissionDeniedPermanently(List<String> permissions) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 2149, new Class[]{List.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // 关闭权限弹窗
        CacheFactory.obtainUseCase(ViewUseCase.class).dismissPermissionDialog();
        if (mPermissionCallback == null) {
            return;
        }
        savePermissionStats(permissions);
        reportThinking(permissions, CommConstants.PERMISSION_RESULT_DENIED_PERMANENTLY);
        mPermissionCallback.onPermissionDeniedPermanently(permissions);
    }

    // 通过权限申请判断业务类型
    private int getPermissionType(List<String> requestPermissions) {
        // Only the first entry is examined, and each later match overwrites type, so the last
        // matching check wins. Storage matches with contains against the first SDCARD entry, while
        // the others need equals. Null, empty or unmatched input gives 0, and reportThinking(int,
        // int) sends nothing for 0. Example: a list whose first entry equals the first
        // PERMISSIONS_ARR_CAMERA entry returns PERMISSION_CAMERA.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestPermissions}, this, changeQuickRedirect, false, 2150, new Class[]{List.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (requestPermissions == null || requestPermissions.size() == 0) {
            return 0;
        }
        int type = 0;
        String requestPermission = requestPermissions.get(0);
        if (requestPermission.contains(Arrays.asList(CommConstants.PERMISSIONS_ARR_SDCARD).get(0))) {
            type = CommConstants.PERMISSION_SDCARD;
        }

        if (requestPermission.equals(Arrays.asList(CommConstants.PERMISSIONS_ARR_READ_PHONE_STATE).get(0))) {
            type = CommConstants.PERMISSION_READ_PHONE_STATE;
        }

        if (requestPermission.equals(Arrays.asList(CommConstants.PERMISSIONS_ARR_RECORD_AUDIO).get(0))) {
            type = CommConstants.PERMISSION_RECORD;
        }

        if (requestPermission.equals(Arrays.asList(CommConstants.PERMISSIONS_ARR_CAMERA).get(0))) {
            type = CommConstants.PERMISSION_CAMERA;
        }

        if (requestPermission.equals(Arrays.asList(CommConstants.PERMISSIONS_ARR_NOTIFICATION).get(0))) {
            type = CommConstants.PERMISSION_NOTIFICATION;
        }

        return type;
    }

    /**
     * 上报权限请求结果
     *
     * @param permissions 请求的Permission
     */
    private void reportThinking(List<String> permissions, int resultCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permissions, resultCode}, this, changeQuickRedirect, false, 2151, new Class[]{List.class, Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // The full list is only logged. One event is reported per call, for the type of the first
        // entry, so a list of two different permissions produces a single event.
        Q1LogUtils.d(getTag(),"size:" + permissions.size() + ",permissions：" + permissions.toString());
        reportThinking(getPermissionType(permissions), resultCode);
    }

    /**
     * 存储是否永久拒绝权限数据
     *
     * @param permission
     */
    private void savePermissionStats(List<String> permission) {
        // Acts on the first entry that matches a known permission, and only while
        // Q1MetaUtils.isPermanentRefusalPer is on. A match shows a toast built from q1_quanxian,
        // writes -1 under that permission's SpUtils key and breaks the loop. With the meta flag
        // off, nothing is shown or stored. READ and WRITE external storage share the key
        // q1_read_storage_per, which hasRefusalPermission reads for both.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permission}, this, changeQuickRedirect, false, 2152, new Class[]{List.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        for (String permissionStr : permission) {

            // This check sits outside the else-if chain below, but it also breaks the loop, so it
            // still ends the walk at the first match.
            if (permissionStr.equals(Manifest.permission.READ_PHONE_STATE) && Q1MetaUtils.isPermanentRefusalPer()) {
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                        String.format(ResUtils.getString(R.string.q1_quanxian), ResUtils.getString(R.string.q1_phone_state)));
                SpUtils.putInt("q1_phone_state_per", -1);
                break;
            }
            if (permissionStr.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && Q1MetaUtils.isPermanentRefusalPer()) {
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                        String.format(ResUtils.getString(R.string.q1_quanxian), ResUtils.getString(R.string.q1_sd)));
                Q1LogUtils.d(getTag(),"拒绝了存储权限 WRITE_EXTERNAL_STORAGE");
                SpUtils.putInt("q1_read_storage_per", -1);
                break;
            } else if (permissionStr.equals(Manifest.permission.READ_EXTERNAL_STORAGE) && Q1MetaUtils.isPermanentRefusalPer()) {
                // The READ_EXTERNAL_STORAGE toast appears only while the shared storage key is not
                // yet -1. A storage refusal already stored through either storage entry is not
                // announced again, and the loop breaks either way.
                if (SpUtils.getInt("q1_read_storage_per") != -1) {
                    Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                            String.format(ResUtils.getString(R.string.q1_quanxian), ResUtils.getString(R.string.q1_sd)));
                    Q1LogUtils.d(getTag(),"拒绝了存储权限 READ_EXTERNAL_STORAGE");
                    SpUtils.putInt("q1_read_storage_per", -1);
                }
                break;
            } else if (permissionStr.equals(Manifest.permission.CAMERA) && Q1MetaUtils.isPermanentRefusalPer()) {
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                        String.format(ResUtils.getString(R.string.q1_quanxian), ResUtils.getString(R.string.q1_camera)));
                SpUtils.putInt("q1_camera_per", -1);
                break;
            } else if (permissionStr.equals(Manifest.permission.RECORD_AUDIO) && Q1MetaUtils.isPermanentRefusalPer()) {
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                        String.format(ResUtils.getString(R.string.q1_quanxian), ResUtils.getString(R.string.q1_record)));
                SpUtils.putInt("q1_record_audio_per", -1);
                break;
            } else if (permissionStr.equals(Manifest.permission.ACCESS_NOTIFICATION_POLICY) && Q1MetaUtils.isPermanentRefusalPer()) {
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                        String.format(ResUtils.getString(R.string.q1_quanxian), ResUtils.getString(R.string.q1_notice)));
                SpUtils.putInt("q1_notification_policy_per", -1);
                break;
            }
        }

    }


    /**
     * 判断权限是否被拒绝(永久)
     *
     * @param permissions
     * @return
     */
    @Override
    public boolean hasRefusalPermission(String... permissions) {
        // Only permissions[0] selects the SpUtils key, so at least one entry is needed and the
        // rest are ignored. A stored value of -1 or below counts as refused, but only while
        // Q1MetaUtils.isPermanentRefusalPer is true. Turning that flag off lifts every stored
        // refusal without clearing it. Unknown first entries return false. Example: {CAMERA}, with
        // q1_camera_per at -1 and the flag on, returns true.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 2153, new Class[]{String[].class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // A null array counts as not refused.
        if (permissions == null) {
            return false;
        }
        boolean hasRefusalPermission = false;
        int perState = 0;
        Q1LogUtils.d(getTag(),"hasRefusalPermission:" + permissions[0]);
        if (permissions[0].equals(Manifest.permission.READ_PHONE_STATE)) {
            perState = SpUtils.getInt("q1_phone_state_per");
            Q1LogUtils.d(getTag(),"isPermanentRefusalPer:" + Q1MetaUtils.isPermanentRefusalPer()
                    + ",hasRefusalPermission:" + permissions + ",perState:" + perState);
            hasRefusalPermission = perState <= -1 && Q1MetaUtils.isPermanentRefusalPer();
        } else if (permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE) || permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            perState = SpUtils.getInt("q1_read_storage_per");
            Q1LogUtils.d(getTag(),"isPermanentRefusalPer:" + Q1MetaUtils.isPermanentRefusalPer()
                    + ",hasRefusalPermission:" + permissions + ",perState:" + perState);
            hasRefusalPermission = perState <= -1 && Q1MetaUtils.isPermanentRefusalPer();
        } else if (permissions[0].equals(Manifest.permission.CAMERA)) {
            perState = SpUtils.getInt("q1_camera_per");
            hasRefusalPermission = perState <= -1 && Q1MetaUtils.isPermanentRefusalPer();
        } else if (permissions[0].equals(Manifest.permission.RECORD_AUDIO)) {
            perState = SpUtils.getInt("q1_record_audio_per");
            hasRefusalPermission = perState <= -1 && Q1MetaUtils.isPermanentRefusalPer();
        } else if (permissions[0].equals(Manifest.permission.ACCESS_NOTIFICATION_POLICY)) {
            perState = SpUtils.getInt("q1_notification_policy_per");
            hasRefusalPermission = perState <= -1 && Q1MetaUtils.isPermanentRefusalPer();
        }

        return hasRefusalPermission;
    }

    /**
     * 是否有读存储权限
     *
     * @return
     */
    @Override
    public boolean hasSdcardReadPermission() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2154, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Tests the single read permission, unlike hasSdcardPermission, which needs every SDCARD
        // entry.
        return hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 是否有写存储权限
     *
     * @return
     */
    @Override
    public boolean hasSdcardWritePermission() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2155, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 存储权限
     *
     * @return
     */
    @Override
    public boolean hasSdcardPermission() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2156, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Needs every entry of PERMISSIONS_ARR_SDCARD, and is false if any one is missing.
        return hasPermission(CommConstants.PERMISSIONS_ARR_SDCARD);
    }

    /**
     * 相机权限
     *
     * @return
     */
    @Override
    public boolean hasCameraPermission() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2157, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return hasPermission(CommConstants.PERMISSIONS_ARR_CAMERA);
    }

    /**
     * 电话状态权限
     *
     * @return
     */
    @Override
    public boolean hasPhoneStatePermission() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2158, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return hasPermission(CommConstants.PERMISSIONS_ARR_READ_PHONE_STATE);
    }

    /**
     * 音频权限
     *
     * @return
     */
    @Override
    public boolean hasRecordAudioPermission() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2159, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return hasPermission(CommConstants.PERMISSIONS_ARR_RECORD_AUDIO);
    }

    /**
     * 通知权限
     *
     * @return
     */
    @Override
    public boolean hasNotificationPermission() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2160, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Any entry equal to ACCESS_NOTIFICATION_POLICY is answered by
        // checkNotificationPermission, which may also send its tracking event.
        return hasPermission(CommConstants.PERMISSIONS_ARR_NOTIFICATION);
    }


    /**
     * 音频相关权限申请
     *
     * @param permissionDesc
     * @param callback
     * @param isUsingCustormRequest 为true时忽略游戏声明的拒绝SDK内部权限申请
     */
    @Override
    public void requestRecordPermissionIfNeed(
            String permissionDesc, PermissionCallback callback,
            boolean isUsingCustormRequest) {
        // Unless isUsingCustormRequest is true, the Q1MetaUtils.isNotShowPermission meta flag
        // stops the request. A stored refusal or an existing grant also returns early. In all
        // three early exits the callback is never called.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permissionDesc, callback, new Byte(isUsingCustormRequest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2161, new Class[]{String.class, PermissionCallback.class, Boolean.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (!isUsingCustormRequest && Q1MetaUtils.isNotShowPermission()) {
            Q1LogUtils.i(getTag(),"游戏已声明拒绝SDK内部权限申请，权限类型：AUDIO");
            return;
        }
        boolean hasRefusalPermission = hasRefusalPermission(Manifest.permission.RECORD_AUDIO);
        boolean hasPermission = hasRecordAudioPermission();

        if (hasRefusalPermission || hasPermission) {
            return;
        }

        // The dialog and the system request are posted to the MAIN pool, so the callback fires
        // later. permissionDesc must be non-null, because isEmpty is called on it there. An empty
        // description goes through the one-argument overload, which passes an empty string on.
        ThreadPoolSchedulerDef.getInstance().getPoolService()
                .threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                    @Override
                    public void run() {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2194, new Class[]{}, Void.TYPE);
                        if (proxyResult.isSupported) {
                            return;
                        }
                        if (permissionDesc.isEmpty()) {
                            showRecordPermissionDesc(callback);
                        } else {
                            showRecordPermissionDesc(permissionDesc, callback);
                        }
                    }
                });
    }

    /**
     * @param permissionDesc
     * @param callback
     * @param isUsingCustormRequest 为true时忽略游戏声明的拒绝SDK内部权限申请
     */
    @Override
    public void requestReadPhoneStatePermissionIfNeed(String permissionDesc,
                                                      PermissionCallback callback, boolean isUsingCustormRequest) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permissionDesc, callback, new Byte(isUsingCustormRequest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2162, new Class[]{String.class, PermissionCallback.class, Boolean.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Same gate and posting as requestRecordPermissionIfNeed, applied to READ_PHONE_STATE and
        // its q1_phone_state_per refusal key.
        if (!isUsingCustormRequest && Q1MetaUtils.isNotShowPermission()) {
            Q1LogUtils.i(getTag(),"游戏已声明拒绝SDK内部权限申请，权限类型：READ_PHONE_STATE");
            return;
        }
        boolean hasRefusalPermission = hasRefusalPermission(Manifest.permission.READ_PHONE_STATE);
        boolean hasPermission = hasPhoneStatePermission();

        if (hasRefusalPermission || hasPermission) {
            return;
        }

        ThreadPoolSchedulerDef.getInstance().getPoolService()
                .threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                    @Override
                    public void run() {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2195, new Class[]{}, Void.TYPE);
                        if (proxyResult.isSupported) {
                            return;
                        }
                        if (permissionDesc.isEmpty()) {
                            showReadPhoneStatePermissionDesc(callback);
                        } else {
                            showReadPhoneStatePermissionDesc(permissionDesc, callback);
                        }
                    }
                });
    }

    /**
     * Same structure as the audio request. Inside run(), requestCameraPermissionIfNeed resolves by
     * argument count to the private overloads, not back to this three-argument method.
     */
    @Override
    public void requestCameraPermissionIfNeed(String permissionDesc, PermissionCallback callback, boolean isUsingCustormRequest) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permissionDesc, callback, new Byte(isUsingCustormRequest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2163, new Class[]{String.class, PermissionCallback.class, Boolean.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (!isUsingCustormRequest && Q1MetaUtils.isNotShowPermission()) {
            Q1LogUtils.i(getTag(),"游戏已声明拒绝SDK内部权限申请，权限类型：CAMERA");
            return;
        }
        boolean hasRefusalPermission = hasRefusalPermission(Manifest.permission.CAMERA);
        boolean hasPermission = hasCameraPermission();

        if (hasRefusalPermission || hasPermission) {
            return;
        }

        ThreadPoolSchedulerDef.getInstance().getPoolService()
                .threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                    @Override
                    public void run() {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2196, new Class[]{}, Void.TYPE);
                        if (proxyResult.isSupported) {
                            return;
                        }
                        if (permissionDesc.isEmpty()) {
                            requestCameraPermissionIfNeed(callback);
                        } else {
                            requestCameraPermissionIfNeed(permissionDesc, callback);
                        }

                    }
                });
    }

    /**
     * Same gate for notification access. The refusal check reads q1_notification_policy_per. If
     * the permission chosen for PERMISSION_NOTIFICATION is ACCESS_NOTIFICATION_POLICY,
     * requestPermissionsInternal opens the settings screen, and the answer returns through
     * onActivityResult.
     */
    @Override
    public void requestNotificationIfNeed(String permissionDesc, PermissionCallback callback, boolean isUsingCustormRequest) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permissionDesc, callback, new Byte(isUsingCustormRequest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2164, new Class[]{String.class, PermissionCallback.class, Boolean.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (!isUsingCustormRequest && Q1MetaUtils.isNotShowPermission()) {
            Q1LogUtils.i(getTag(),"游戏已声明拒绝SDK内部权限申请，权限类型：ACCESS_NOTIFICATION_POLICY");
            return;
        }

        boolean hasRefusalPermission = hasRefusalPermission(Manifest.permission.ACCESS_NOTIFICATION_POLICY);
        boolean hasPermission = hasNotificationPermission();

        if (hasRefusalPermission || hasPermission) {
            return;
        }

        ThreadPoolSchedulerDef.getInstance().getPoolService()
                .threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                    @Override
                    public void run() {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2197, new Class[]{}, Void.TYPE);
                        if (proxyResult.isSupported) {
                            return;
                        }
                        if (permissionDesc.isEmpty()) {
                            requestNotificationIfNeed(callback);
                        } else {
                            requestNotificationIfNeed(permissionDesc, callback);
                        }

                    }
                });

    }


    /**
     * 申请读取本地存储权限
     *
     * @param isUsingCustormRequest 为true时忽略游戏声明的拒绝SDK内部权限申请
     */
    @Override
    public void requestSdcardPermissionIfNeed(String permissionDesc, PermissionCallback callback,
                                              boolean isUsingCustormRequest) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permissionDesc, callback, new Byte(isUsingCustormRequest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2165, new Class[]{String.class, PermissionCallback.class, Boolean.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (!isUsingCustormRequest && Q1MetaUtils.isNotShowPermission()) {
            Q1LogUtils.i(getTag(),"游戏已声明拒绝SDK内部权限申请，权限类型：SDCARD");
            return;
        }
        // hasRefusalPermission receives the whole SDCARD array but decides from its first entry
        // only, while hasSdcardPermission needs every entry.
        boolean hasRefusalPermission = hasRefusalPermission(CommConstants.PERMISSIONS_ARR_SDCARD);
        boolean hasPermission = hasSdcardPermission();

        if (hasRefusalPermission || hasPermission) {
            return;
        }

        ThreadPoolSchedulerDef.getInstance().getPoolService()
                .threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                    @Override
                    public void run() {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2198, new Class[]{}, Void.TYPE);
                        if (proxyResult.isSupported) {
                            return;
                        }
                        if (permissionDesc.isEmpty()) {
                            showSdcardPermissionDesc(callback);
                        } else {
                            showSdcardPermissionDesc(permissionDesc, callback);
                        }
                    }
                });
    }

    /**
     * 申请存储权限
     *
     * @param mActivity
     * @param callback
     * @return
     */
    @Override
    public boolean requestSdcardPermission(Activity mActivity, InnerPermissionCallback callback) {
        // Returns false only when access is missing and a refusal is stored, after showing the
        // storage tip. True means either the request was sent or the callback was already told
        // access is granted. On API 33 and up, PERMISSIONS_MEDIA_IMAGES is used for both checks
        // and the request; below that, the SDCARD array is used.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mActivity, callback}, this, changeQuickRedirect, false, 2166, new Class[]{Activity.class, InnerPermissionCallback.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        String[] permissions;
        boolean refusalPerStore;
        boolean hasPermission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = CommConstants.PERMISSIONS_MEDIA_IMAGES;
            // Here the refusal check goes through CacheFactory.obtainUseCase, while the grant
            // check on this branch calls this instance directly.
            refusalPerStore = CacheFactory.obtainUseCase(PermissionUseCase.class).hasRefusalPermission(CommConstants.PERMISSIONS_MEDIA_IMAGES);
            hasPermission = hasPermission(CommConstants.PERMISSIONS_MEDIA_IMAGES);
        } else {
            permissions = CommConstants.PERMISSIONS_ARR_SDCARD;
            refusalPerStore = CacheFactory.obtainUseCase(PermissionUseCase.class).hasRefusalPermission(CommConstants.PERMISSIONS_ARR_SDCARD);
            hasPermission = CacheFactory.obtainUseCase(PermissionUseCase.class).hasSdcardPermission();
        }

        // The tip formats q1_quanxian with a fixed word, the same template savePermissionStats
        // fills from string resources.
        String perStore = String.format(ResUtils.getString(R.string.q1_quanxian), "存储");
        Q1LogUtils.i(getTag(),"hasPermissionPerStore:" + hasPermission + ",refusalPerStore:" + refusalPerStore);
        if (!hasPermission && refusalPerStore) {
            //如果之前拒绝过，判断是否拒绝了“不再询问”剩余可能性（未授权&&不再询问）
            Q1ToastUtils.showTips(mActivity, perStore);
            return false;
        } else {
            //未申请权限，申请权限
            if (!hasPermission) {
                // 申请读写权限
                requestPermissions(mActivity,
                        permissions, callback);
            } else {
                // When access is already granted, the callback is told directly with a null list.
                // This does not go through onPermissionGranted, so no report is sent and
                // mPermissionCallback is left unchanged.
                callback.onPermissionGranted(null);
            }
            return true;
        }
    }


    /**
     * 申请相机权限
     *
     * @param mActivity
     * @param callback
     * @return
     */
    @Override
    public boolean requestCameraPermission(Activity mActivity, InnerPermissionCallback callback) {
        // Same decision as requestSdcardPermission, for PERMISSIONS_ARR_CAMERA on every API level,
        // with the camera tip shown on refusal.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mActivity, callback}, this, changeQuickRedirect, false, 2167, new Class[]{Activity.class, InnerPermissionCallback.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        boolean refusalPerStore = CacheFactory.obtainUseCase(PermissionUseCase.class).hasRefusalPermission(CommConstants.PERMISSIONS_ARR_CAMERA);
        boolean hasPermission = CacheFactory.obtainUseCase(PermissionUseCase.class).hasCameraPermission();

        String perStore = String.format(ResUtils.getString(R.string.q1_quanxian), "相机");
        Q1LogUtils.i(getTag(),"hasPermissionPerStore:" + hasPermission + ",refusalPerStore:" + refusalPerStore);
        if (!hasPermission && refusalPerStore) {
            //如果之前拒绝过，判断是否拒绝了“不再询问”剩余可能性（未授权&&不再询问）
            Q1ToastUtils.showTips(mActivity, perStore);
            return false;
        } else {
            //未申请权限，申请权限
            if (!hasPermission) {
                // 申请相机权限
                requestPermissions(mActivity,
                        CommConstants.PERMISSIONS_ARR_CAMERA, callback);
            } else {
                callback.onPermissionGranted(null);
            }
            return true;
        }
    }


    /**
     * @param callback
     */
    private void showSdcardPermissionDesc(PermissionCallback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 2168, new Class[]{PermissionCallback.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        showSdcardPermissionDesc("", callback);
    }

    /**
     * @param permissionDesc
     * @param callback
     */
    private void showSdcardPermissionDesc(String permissionDesc, PermissionCallback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permissionDesc, callback}, this, changeQuickRedirect, false, 2169, new Class[]{String.class, PermissionCallback.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // A grant found here is answered with an empty permission name, and a null callback is
        // allowed. Otherwise PERMISSION_SDCARD selects the single permission that
        // requestPermissions(String, ...) asks for.
        if (hasSdcardPermission()) {
            // 已经授权了，直接回调
            if (callback != null) {
                callback.onPermissionGranted("");
            }
            return;
        }

        // 存储权限类型
        requestPermissions(permissionDesc, callback,
                CommConstants.PERMISSION_SDCARD);
    }

    /**
     * 音频权限
     *
     * @param callback
     */
    private void showRecordPermissionDesc(PermissionCallback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 2170, new Class[]{PermissionCallback.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        showRecordPermissionDesc("", callback);
    }

    /**
     * 音频权限
     *
     * @param permissionDesc
     * @param callback
     */
    private void showRecordPermissionDesc(String permissionDesc,
                                          PermissionCallback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permissionDesc, callback}, this, changeQuickRedirect, false, 2171, new Class[]{String.class, PermissionCallback.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // callback must be non-null when audio is already granted, since it is called here without
        // a check. The wrapper path below does check for null.
        if (hasRecordAudioPermission()) {
            // 已经授权了，直接回调
            callback.onPermissionGranted("");
            return;
        }

        // 音频权限类型
        requestPermissions(permissionDesc, callback,
                CommConstants.PERMISSION_RECORD);
    }

    /**
     * 电话权限
     *
     * @param callback
     */
    private void showReadPhoneStatePermissionDesc(PermissionCallback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 2172, new Class[]{PermissionCallback.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        showReadPhoneStatePermissionDesc("", callback);
    }

    /**
     * 电话权限
     *
     * @param permissionDesc
     * @param callback
     */
    private void showReadPhoneStatePermissionDesc(String permissionDesc,
                                                  PermissionCallback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permissionDesc, callback}, this, changeQuickRedirect, false, 2173, new Class[]{String.class, PermissionCallback.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // As in the audio variant, callback must be non-null on this already-granted path.
        if (hasPhoneStatePermission()) {
            // 已经授权了，直接回调
            callback.onPermissionGranted("");
            return;
        }
        // 电话状态权限类型
        requestPermissions(permissionDesc, callback,
                CommConstants.PERMISSION_READ_PHONE_STATE);
    }

    /**
     * 请求摄像头权限
     *
     * @param callback
     */
    private void requestCameraPermissionIfNeed(PermissionCallback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 2174, new Class[]{PermissionCallback.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        requestCameraPermissionIfNeed("", callback);
    }

    /**
     * 请求摄像头权限
     *
     * @param permissionDesc
     * @param callback
     */
    private void requestCameraPermissionIfNeed(String permissionDesc,
                                               PermissionCallback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permissionDesc, callback}, this, changeQuickRedirect, false, 2175, new Class[]{String.class, PermissionCallback.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // callback must be non-null when the camera is already granted. Otherwise
        // PERMISSION_CAMERA picks the single permission to request.
        if (hasCameraPermission()) {
            // 已经授权了，直接回调
            callback.onPermissionGranted("");
            return;
        }
        // 相机权限类型
        requestPermissions(permissionDesc, callback,
                CommConstants.PERMISSION_CAMERA);
    }

    /**
     * 请求通知权限
     *
     * @param callback
     */
    private void requestNotificationIfNeed(PermissionCallback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 2176, new Class[]{PermissionCallback.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        requestNotificationIfNeed("", callback);
    }

    /**
     * 请求通知权限
     *
     * @param permissionDesc
     * @param callback
     */
    private void requestNotificationIfNeed(String permissionDesc,
                                           PermissionCallback callback) {
        // The PUSH_REQUEST_AUTH report is sent before the grant check, so it goes out even when
        // notifications are already on. The grant check may then add the event from
        // checkNotificationPermission.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permissionDesc, callback}, this, changeQuickRedirect, false, 2177, new Class[]{String.class, PermissionCallback.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // 上报请求授权
        Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                .action(ReportConstants.PUSH_REQUEST_AUTH)
                .params(ParamsHelper.createParams(ReportConstants.UUID,
                        CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid()))
                .target(ReportTarget.THINKING_GAME).track();

        // callback must be non-null on this already-granted path.
        if (hasNotificationPermission()) {
            // 已经授权了，直接回调
            callback.onPermissionGranted("");
            return;
        }
        // 通知权限类型
        requestPermissions(permissionDesc, callback,
                CommConstants.PERMISSION_NOTIFICATION);
    }

    /**
     * 请求权限
     *
     * @param permissionDesc
     * @param callback
     */
    private void requestPermissions(String permissionDesc,
                                    PermissionCallback callback, int permissionType) {
        // Turns a type into one permission. Q1Utils.getPermissionByType must return an entity for
        // the type, since getPermission is called on it directly. The request uses the activity
        // from ContextRepository, and the wrapper below maps each list result to the matching
        // PermissionCallback call, passing the entity's display name in place of the list.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permissionDesc, callback, permissionType}, this, changeQuickRedirect, false, 2178, new Class[]{String.class, PermissionCallback.class, Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        PermissionEntity permissionByType = Q1Utils.getPermissionByType(permissionType);
        String permission = permissionByType.getPermission();
        String permissionName = permissionByType.getPermissionName();
        String[] permissions = new String[]{permission};

        Q1LogUtils.d(getTag(),"requestPermissions permissionType:" + permissionType
                + ",permission:" + permission + ",permissionName:" + permissionName);

        requestPermissions(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                permissionDesc, permissions, new InnerPermissionCallback() {
                    // Each method forwards only when callback is non-null. This wrapper becomes
                    // mPermissionCallback, so a later request replaces it before it fires.
                    @Override
                    public void onPermissionGranted(List<String> permissions) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 2199, new Class[]{List.class}, Void.TYPE);
                        if (proxyResult.isSupported) {
                            return;
                        }
                        if (callback != null) {
                            callback.onPermissionGranted(permissionName);
                        }
                    }

                    @Override
                    public void onPermissionDenied(List<String> permissions) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 2200, new Class[]{List.class}, Void.TYPE);
                        if (proxyResult.isSupported) {
                            return;
                        }
                        if (callback != null) {
                            callback.onPermissionDenied(permissionName);
                        }
                    }

                    @Override
                    public void onPermissionDeniedPermanently(List<String> permissions) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 2201, new Class[]{List.class}, Void.TYPE);
                        if (proxyResult.isSupported) {
                            return;
                        }
                        if (callback != null) {
                            callback.onPermissionDeniedPermanently(permissionName);
                        }
                    }
                });
    }


    /**
     * 权限 请求结果 统计上报
     *
     * @param type       权限类型(10存储 11音频 12电话状态 13相机 14通知)
     * @param resultCode 请求结果(1允许 2拒绝 3永久拒绝 4展示UI 5点击取消 6点击同意)
     */
    private void reportThinking(int type, int resultCode) {
        // Maps each type and result pair to one report event. Types outside the five cases,
        // including the 0 from getPermissionType, send nothing. Within a case the checks are
        // separate ifs, so if the result constants differ, at most one matches. Example:
        // PERMISSION_CAMERA with PERMISSION_RESULT_DENIED sends REQUEST_CAMERA_PERMISSION_DENIED.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type, resultCode}, this, changeQuickRedirect, false, 2179, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        switch (type) {

            case CommConstants.PERMISSION_SDCARD:
                if (resultCode == CommConstants.PERMISSION_SHOW_UI) {
                    Q1Logger.report(ReportConstants.SHOW_SD_PERMISSION_UI, null, getTag());
                }
                if (resultCode == CommConstants.PERMISSION_CLICK_CANCEL) {
                    Q1Logger.report(ReportConstants.SD_PERMISSION_CLICK_CANCEL, null, getTag());
                }
                if (resultCode == CommConstants.PERMISSION_CLICK_AGREE) {
                    Q1Logger.report(ReportConstants.SD_PERMISSION_CLICK_AGREE, null, getTag());
                }

                if (resultCode == CommConstants.PERMISSION_RESULT_GRANTED) {
                    Q1Logger.report(ReportConstants.REQUEST_SD_PERMISSION_GRANTED, null, getTag());
                }
                if (resultCode == CommConstants.PERMISSION_RESULT_DENIED) {
                    Q1Logger.report(ReportConstants.REQUEST_SD_PERMISSION_DENIED, null, getTag());
                }
                if (resultCode == CommConstants.PERMISSION_RESULT_DENIED_PERMANENTLY) {
                    Q1Logger.report(ReportConstants.REQUEST_SD_PERMISSION_DENIED_PERMANENTLY, null, getTag());
                }
                break;
            case CommConstants.PERMISSION_RECORD:
                if (resultCode == CommConstants.PERMISSION_SHOW_UI) {
                    Q1Logger.report(ReportConstants.SHOW_AUDIO_PERMISSION_UI, null, getTag());
                }
                if (resultCode == CommConstants.PERMISSION_CLICK_CANCEL) {
                    Q1Logger.report(ReportConstants.AUDIO_PERMISSION_CLICK_CANCEL, null, getTag());
                }
                if (resultCode == CommConstants.PERMISSION_CLICK_AGREE) {
                    Q1Logger.report(ReportConstants.AUDIO_PERMISSION_CLICK_AGREE, null, getTag());
                }

                if (resultCode == CommConstants.PERMISSION_RESULT_GRANTED) {
                    Q1Logger.report(ReportConstants.REQUEST_AUDIO_PERMISSION_GRANTED, null, getTag());
                }
                if (resultCode == CommConstants.PERMISSION_RESULT_DENIED) {
                    Q1Logger.report(ReportConstants.REQUEST_AUDIO_PERMISSION_DENIED, null, getTag());
                }
                if (resultCode == CommConstants.PERMISSION_RESULT_DENIED_PERMANENTLY) {
                    Q1Logger.report(ReportConstants.REQUEST_AUDIO_PERMISSION_DENIED_PERMANENTLY, null, getTag());
                }
                break;
            case CommConstants.PERMISSION_READ_PHONE_STATE:
                if (resultCode == CommConstants.PERMISSION_SHOW_UI) {
                    Q1Logger.report(ReportConstants.SHOW_PHONE_STATUS_PERMISSION_UI, null, getTag());
                }
                if (resultCode == CommConstants.PERMISSION_CLICK_CANCEL) {
                    Q1Logger.report(ReportConstants.PHONE_STATUS_PERMISSION_CLICK_CANCEL, null, getTag());
                }
                if (resultCode == CommConstants.PERMISSION_CLICK_AGREE) {
                    Q1Logger.report(ReportConstants.PHONE_STATUS_PERMISSION_CLICK_AGREE, null, getTag());
                }

                if (resultCode == CommConstants.PERMISSION_RESULT_GRANTED) {
                    Q1Logger.report(ReportConstants.REQUEST_PHONE_STATUS_PERMISSION_GRANTED, null, getTag());
                }
                if (resultCode == CommConstants.PERMISSION_RESULT_DENIED) {
                    Q1Logger.report(ReportConstants.REQUEST_PHONE_STATUS_PERMISSION_DENIED, null, getTag());
                }
                if (resultCode == CommConstants.PERMISSION_RESULT_DENIED_PERMANENTLY) {
                    Q1Logger.report(ReportConstants.REQUEST_PHONE_STATUS_PERMISSION_DENIED_PERMANENTLY, null, getTag());
                }
                break;
            case CommConstants.PERMISSION_CAMERA:
                if (resultCode == CommConstants.PERMISSION_SHOW_UI) {
                    Q1Logger.report(ReportConstants.SHOW_CAMERA_PERMISSION_UI, null, getTag());
                }
                if (resultCode == CommConstants.PERMISSION_CLICK_CANCEL) {
                    Q1Logger.report(ReportConstants.CAMERA_PERMISSION_CLICK_CANCEL, null, getTag());
                }
                if (resultCode == CommConstants.PERMISSION_CLICK_AGREE) {
                    Q1Logger.report(ReportConstants.CAMERA_PERMISSION_CLICK_AGREE, null, getTag());
                }

                if (resultCode == CommConstants.PERMISSION_RESULT_GRANTED) {
                    Q1Logger.report(ReportConstants.REQUEST_CAMERA_PERMISSION_GRANTED, null, getTag());
                }
                if (resultCode == CommConstants.PERMISSION_RESULT_DENIED) {
                    Q1Logger.report(ReportConstants.REQUEST_CAMERA_PERMISSION_DENIED, null, getTag());
                }
                if (resultCode == CommConstants.PERMISSION_RESULT_DENIED_PERMANENTLY) {
                    Q1Logger.report(ReportConstants.REQUEST_CAMERA_PERMISSION_DENIED_PERMANENTLY, null, getTag());
                }
                break;
            case CommConstants.PERMISSION_NOTIFICATION:
                if (resultCode == CommConstants.PERMISSION_SHOW_UI) {
                    Q1Logger.report(ReportConstants.SHOW_NOTIFICATION_PERMISSION_UI, null, getTag());
                }
                if (resultCode == CommConstants.PERMISSION_CLICK_CANCEL) {
                    Q1Logger.report(ReportConstants.NOTIFICATION_PERMISSION_CLICK_CANCEL, null, getTag());
                }
                if (resultCode == CommConstants.PERMISSION_CLICK_AGREE) {
                    Q1Logger.report(ReportConstants.NOTIFICATION_PERMISSION_CLICK_AGREE, null, getTag());
                }

                if (resultCode == CommConstants.PERMISSION_RESULT_GRANTED) {
                    Q1Logger.report(ReportConstants.REQUEST_NOTIFICATION_PERMISSION_GRANTED, null, getTag());
                }
                if (resultCode == CommConstants.PERMISSION_RESULT_DENIED) {
                    Q1Logger.report(ReportConstants.REQUEST_NOTIFICATION_PERMISSION_DENIED, null, getTag());
                }
                if (resultCode == CommConstants.PERMISSION_RESULT_DENIED_PERMANENTLY) {
                    Q1Logger.report(ReportConstants.REQUEST_NOTIFICATION_PERMISSION_DENIED_PERMANENTLY, null, getTag());
                }
                break;
            default:
                break;
        }
    }
}
