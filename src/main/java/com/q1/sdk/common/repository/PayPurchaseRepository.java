/*
 * Holds payment state: order ids in the memory cache, pay-report settings in plain fields, and a
 * serialized PayReportEntity kept in two files. savePayReportInfo writes the entity to a private
 * app directory and then to a hidden folder on external storage. getPayReportInfo reads the
 * external copy first, falls back to the private copy, then to an empty entity, and caches what it
 * gets in a field. saveSdFile and getHistoryFile build both file paths and create them on demand,
 * and every log line uses the payment tag from getTag.
 */
package com.q1.sdk.common.repository;

import android.content.Context;
import android.os.Environment;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.ObjectUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.PayRechargeEntity;
import com.q1.sdk.common.entity.PayReportEntity;
import com.q1.sdk.common.entity.PurchaseReportEntity;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.usecase.PermissionUseCase;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class PayPurchaseRepository extends AbsRepository {
    /**
     * Checked at the start of most methods; when the redirect handles a call, that method returns
     * the redirect's result instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = "PayReportManager";

    private static final String KEY_PRE = "PayPurchaseRepository_";
    /**
     * The shared prefix keeps these memory-cache keys apart from keys of other repositories, such
     * as MapRepository's, that use the same cache.
     */
    private static final String M_KEY_ORDER_ID = KEY_PRE + "OrderId";
    private static final String M_KEY_SDK_ORDER_ID = KEY_PRE + "SdkOrderId";

    /**
     * These four fields live only on this instance and are never written to the cache or to files,
     * so a new instance starts with null lists, null entities and a dateLimit of 0.
     */
    private List<PurchaseReportEntity> payReportRuleList;
    private int dateLimit;
    private PayRechargeEntity PayRechargeConfig;
    private PayReportEntity mPayReportEntity;

    public String getOrderId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1391, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return Q1CacheUtils.getMemoryData(M_KEY_ORDER_ID, String.class);
    }

    public void setOrderId(String orderId) {
        if (PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 1392, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Q1CacheUtils.setMemoryData(M_KEY_ORDER_ID, orderId);
    }

    public String getSdkOrderId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1393, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return Q1CacheUtils.getMemoryData(M_KEY_SDK_ORDER_ID, String.class);
    }

    public void setSdkOrderId(String orderId) {
        if (PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 1394, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Q1CacheUtils.setMemoryData(M_KEY_SDK_ORDER_ID, orderId);
    }

    /**
     * Writes both copies independently because each helper catches its own exceptions, so a failed
     * private write still lets the external write run. mPayReportEntity is not updated here.
     */
    public void savePayReportInfo(PayReportEntity payReportEntity) {
        if (PatchProxy.proxy(new Object[]{payReportEntity}, this, changeQuickRedirect, false, 1395, new Class[]{PayReportEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        saveAccountHistory(payReportEntity);
        savePayReportFromSdcard(payReportEntity);
    }

    /**
     * Reads from disk only while the field is null; after a non-null load, the cached entity is
     * returned without touching the files.
     */
    public PayReportEntity getPayReportInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1396, new Class[0], PayReportEntity.class);
        if (result.isSupported) {
            return (PayReportEntity) result.result;
        }
        if (mPayReportEntity == null) {
            mPayReportEntity = queryPayReportFromSdcard();
        }
        return mPayReportEntity;
    }

    private void savePayReportFromSdcard(PayReportEntity payReportEntity) {
        if (PatchProxy.proxy(new Object[]{payReportEntity}, this, changeQuickRedirect, false, 1397, new Class[]{PayReportEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Declared outside the try so that the finally block can close it whether or not the write
        // succeeded.
        ObjectOutputStream outStream = null;
        try {
            // Without write permission saveSdFile returns null, the FileOutputStream constructor
            // then throws, and the catch below logs the failure instead of writing.
            File file = saveSdFile();
            outStream = new ObjectOutputStream(new FileOutputStream(file));
            outStream.writeObject(payReportEntity);
        } catch (Exception e) {
            Q1LogUtils.e(getTag(), "Save pay history failed," + e.getMessage());
        } finally {
            ObjectUtils.closeQuietly(outStream);
        }
    }

    /**
     * Any exception while reading the external copy switches to recoverHistory. That covers a
     * missing permission, a class mismatch, or a freshly created empty file, where the
     * ObjectInputStream constructor finds no stream header and throws.
     */
    private PayReportEntity queryPayReportFromSdcard() {
        PayReportEntity payReportEntity;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1398, new Class[0], PayReportEntity.class);
        if (result.isSupported) {
            return (PayReportEntity) result.result;
        }
        ObjectInputStream inStream = null;
        try {
            File file = saveSdFile();
            inStream = new ObjectInputStream(new FileInputStream(file));
            payReportEntity = (PayReportEntity) inStream.readObject();
        } catch (Exception e) {
            payReportEntity = recoverHistory();
            Q1LogUtils.e(getTag(), "Did not have queryPayReportFromSdcard：" + e.getMessage());
        } finally {
            ObjectUtils.closeQuietly(inStream);
        }
        return payReportEntity;
    }

    /**
     * Resolves the external storage folder named by getPayFileName, creating it if absent, and
     * returns the payreport file inside it. It returns null without write permission, so callers
     * end up in their catch blocks.
     */
    private File saveSdFile() throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1399, new Class[0], File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        PermissionUseCase useCase = CacheFactory.obtainUseCase(PermissionUseCase.class);
        if (!useCase.hasSdcardWritePermission()) {
            return null;
        }
        String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File file = new File(sdPath, getPayFileName());
        // The mkdirs result is ignored; if the folder cannot be made, createNewFile below throws
        // an IOException that the caller catches.
        if (!file.exists()) {
            file.mkdirs();
        }
        File historyFile = new File(file, "payreport");
        // Logs existence before creation, so "false" here marks the first time this file is used.
        Q1LogUtils.d(getTag(), historyFile.exists() + "  saveSd historyFile:" + historyFile.getName());
        if (!historyFile.exists()) {
            historyFile.createNewFile();
        }
        return historyFile;
    }

    private String getPayFileName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1400, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Example: package name "a.b" and pid 7 give ".a.b7.q1pay". Different pids therefore get
        // different folders, and the leading dot marks the folder as hidden in Unix-style
        // listings.
        String fileName = "." +
                Q1Utils.getPackName() +
                CacheFactory.obtainRepository(GameConfigRepository.class).getPid() +
                ".q1pay";
        Q1LogUtils.d(getTag(), "getPayFileName:" + fileName);
        return fileName;
    }

    /**
     * Writes the private copy, which savePayReportInfo writes first and recoverHistory reads when
     * the external copy fails.
     */
    private void saveAccountHistory(PayReportEntity payReportEntity) {
        if (PatchProxy.proxy(new Object[]{payReportEntity}, this, changeQuickRedirect, false, 1401, new Class[]{PayReportEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        ObjectOutputStream outStream = null;
        try {
            File file = getHistoryFile();
            outStream = new ObjectOutputStream(new FileOutputStream(file));
            outStream.writeObject(payReportEntity);
            Q1LogUtils.d(getTag(), "saveAccountHistory," + payReportEntity.toString());
        } catch (Exception e) {
            Q1LogUtils.e(getTag(), "Save PayReport history failed," + e.getMessage());
        } finally {
            ObjectUtils.closeQuietly(outStream);
        }
    }

    /**
     * Last stage of the read chain; if the private copy cannot be read either, it returns a fresh
     * empty PayReportEntity rather than throwing.
     */
    private PayReportEntity recoverHistory() {
        PayReportEntity payReportEntity;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1402, new Class[0], PayReportEntity.class);
        if (result.isSupported) {
            return (PayReportEntity) result.result;
        }
        ObjectInputStream inStream = null;
        try {
            File file = getHistoryFile();
            inStream = new ObjectInputStream(new FileInputStream(file));
            payReportEntity = (PayReportEntity) inStream.readObject();
        } catch (Exception e) {
            // The empty entity is not written back to disk; getPayReportInfo only caches it in
            // mPayReportEntity.
            payReportEntity = new PayReportEntity();
            Q1LogUtils.e(getTag(), "Did not have any PayReport history to recover：" + e.getMessage());
        } finally {
            ObjectUtils.closeQuietly(inStream);
        }
        return payReportEntity;
    }

    /**
     * Context.getDir with MODE_PRIVATE gives a folder in the app's own storage, so this copy needs
     * no storage permission and is still readable when the external one is not.
     */
    private File getHistoryFile() throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1403, new Class[0], File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        Context context = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
        File dir = context.getDir("q1sdk", Context.MODE_PRIVATE);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File historyFile = new File(dir, "payreport");
        Q1LogUtils.d(getTag(), historyFile.exists() + " PayReport historyFile:" + historyFile.getName());
        if (!historyFile.exists()) {
            historyFile.createNewFile();
        }
        return historyFile;
    }

    /**
     * Plain field access with no proxy check and no persistence; the value is lost with this
     * instance.
     */
    public PayRechargeEntity getPayRechargeConfig() {
        return PayRechargeConfig;
    }

    public void setPayRechargeConfig(PayRechargeEntity payRechargeEntity) {
        this.PayRechargeConfig = payRechargeEntity;
    }

    public void setPayReportRulesList(List<PurchaseReportEntity> payReportRuleList) {
        this.payReportRuleList = payReportRuleList;
    }

    public List<PurchaseReportEntity> getPayReportRuleList() {
        return payReportRuleList;
    }

    /**
     * Stays 0 until this setter is called.
     */
    public void setPayRechargeDateLimit(int dateLimit) {
        this.dateLimit = dateLimit;
    }

    public int getPayRechargeDateLimit() {
        return dateLimit;
    }

    /**
     * Overridden so that every log line from this repository carries the payment object's tag.
     */
    @Override
    public Q1Tag getTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1404, new Class[0], Q1Tag.class);
        if (result.isSupported) {
            return (Q1Tag) result.result;
        }
        return Q1Object.Q1PayObject.getTag();
    }
}
