/*
 * Decrypts a received patch into a temporary APK in the cache directory and parses its description
 * into a PatchInfo. It then validates that PatchInfo against the one stored by PatchManager and
 * extracts its dex, resource and native library parts into a per-id patch directory. run() handles
 * decryption and parsing; parserInternal sets the outcome code on the shared ParseResult. run()
 * then dispatches the result through CallbackMgr and deletes the temp file. A PatchInfo is saved
 * only when every part it declares is extracted successfully.
 */
package com.q1.mender.request;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.q1.mender.callback.CallbackMgr;
import com.q1.mender.constant.CommonResultCode;
import com.q1.mender.core.Mender;
import com.q1.mender.entity.ParseResult;
import com.q1.mender.entity.PatchInfo;
import com.q1.mender.helper.Decryptor;
import com.q1.mender.manager.PatchManager;
import com.q1.mender.parser.IParser;
import com.q1.mender.parser.PatchFileParser;
import com.q1.mender.parser.impl.DexParser;
import com.q1.mender.parser.impl.PatchFileParserImpl;
import com.q1.mender.parser.impl.ResParser;
import com.q1.mender.parser.impl.SoParser;
import com.q1.mender.util.LogUtils;
import com.q1.common.util.DigestUtils;
import com.q1.mender.util.MenderFileUtils;
import com.q1.mender.util.SignUtils;
import com.q1.mender.utils.FileIOUtils;
import com.q1.common.util.FileUtils;

import java.io.File;
import java.util.Set;

public class ParserRequest implements Runnable {
    private final ParseResult mResult;
    private final File mPatchFile;
    private File mTempFile;
    private Context mContext;

    public ParserRequest(Context context, File patchFile, ParseResult result) {
        mResult = result;
        mPatchFile = patchFile;
        mContext = context;
        File f = context.getCacheDir();
        // The name includes elapsedRealtime milliseconds, so requests started at different moments
        // write to different temp files.
        mTempFile = new File(f, SystemClock.elapsedRealtime() + "_temp_patch.apk");
        Log.d("Mender", "mTempFile: " + mTempFile.getAbsolutePath());
    }

    @Override
    public void run() {
        PatchInfo patchInfo = null;
        try {
            String key = "<DECRYPT_KEY>";
            Decryptor decryptor = new Decryptor(key);
            byte[] bytes = decryptor.decrypt(mPatchFile);
            // A null or empty result counts as a decrypt failure. The temp file has not been
            // written yet in this branch, so there is nothing to delete.
            if (bytes == null || bytes.length == 0) {
                dispatchParseError(CommonResultCode.CODE_PATCH_FILE_DECRYPT_ERROR);
                return;
            }
            FileIOUtils.writeBytes(mTempFile, bytes);

            PatchFileParser patchFileParser = new PatchFileParserImpl();
            patchInfo = patchFileParser.parse(mTempFile);
            // Any exception from decrypting, writing or parsing, including one from a null
            // PatchInfo reaching this line, is reported below as a decrypt error.
            patchInfo.setOriginalPatchPath(mPatchFile.getAbsolutePath());
        } catch (Exception e) {
            Log.w("Mender.mender", "ParserRequest.run(),解密错误，" + "Exception: " + e.getMessage() );
            dispatchParseError(CommonResultCode.CODE_PATCH_FILE_DECRYPT_ERROR);
            // The temp file is removed on failure as well, since it may already have been written.
            FileUtils.deleteFile(mTempFile);
            return;
        }
        // mResult carries both the PatchInfo and the code that parserInternal sets, and is
        // dispatched only after that code is decided.
        mResult.setPatchInfo(patchInfo);
        parserInternal(patchInfo);
        CallbackMgr.dispatchParseResult(mResult);
        // Deletion comes last because the part parsers inside parserInternal read mTempFile.
        FileUtils.deleteFile(mTempFile);
    }

    private void dispatchParseError(int code) {
        Log.w("", "ParserRequest, dispatchParseError() code: " + CommonResultCode.codeStr(code));
        mResult.setCode(code);
        CallbackMgr.dispatchParseResult(mResult);
    }

    /**
     * Each early return leaves its error code on mResult and skips saving. The checks run in
     * order: PatchInfo present, non-empty id, not identical to the stored info, newer version,
     * then each declared part.
     */
    private void parserInternal(PatchInfo patchInfo) {
        if (patchInfo == null) {
            mResult.setCode(CommonResultCode.CODE_PATCH_INFO_FILE_PARSE_FAILED);
            LogUtils.d("patchInfo is null");
            return;
        }
        String menderId = patchInfo.getMenderId();
        LogUtils.d("menderId: "+ menderId);
        if (TextUtils.isEmpty(menderId)) {
            mResult.setCode(CommonResultCode.CODE_PATCH_INFO_FILE_LACK_MENDER_ID);
            LogUtils.d("MenderId is null");
            return;
        }
                // 处理内部补丁信息：MD5校验、版本信息校验;
        String md5 = SignUtils.md5FileHexString(mPatchFile.getAbsolutePath());
        // baseId is the MD5 hex of the original encrypted file, not the decrypted temp copy, and
        // is set before the comparison with the stored info.
        patchInfo.setBaseId(md5);
        LogUtils.d("now: " + patchInfo.toString());
        Mender mender = Mender.with(menderId);

        Context context = mender.getContext();
        // 获取当前的补丁信息
        PatchManager patchManager = PatchManager.getInstance(context);
        // Null when no patch has been saved yet for this id; the version check below is skipped in
        // that case.
        PatchInfo oldPatchInfo = patchManager.getPatchInfo(menderId);
        LogUtils.d("oldPatchInfo: " + oldPatchInfo);
        if (patchInfo.equals(oldPatchInfo)) {
            mResult.setCode(CommonResultCode.CODE_PATCH_FILE_ALREADY_PARSED);
            LogUtils.d("the patch you want to load had been already parsed");
            return;
        } else {
            // The version must be strictly greater than the stored one. With stored version 5, a
            // new version 5 is rejected as too old and version 6 proceeds.
            if (oldPatchInfo != null && patchInfo.getPatchVersionCode() <= oldPatchInfo.getPatchVersionCode()) {
                mResult.setCode(CommonResultCode.CODE_PATCH_VERSION_TOO_OLD);
                LogUtils.d("the patch you want to load patch version is too old");
                return;
            }
        }
        // Uses the first 8 hex characters of the MD5 of the id bytes, so a given id always maps to
        // the same directory name.
        String patchDirName = "patch-" + DigestUtils.md5HexString(menderId.getBytes()).substring(0, 8);
        File patchBaseDirectory = MenderFileUtils.getPatchBaseDirectory(context, patchDirName);
        Log.i("1103", "patchDirName: " + patchDirName);
        Log.i("1103", "patchBaseDirectory: " + patchBaseDirectory);
        patchInfo.setBaseDir(patchBaseDirectory.getAbsolutePath());
        // The version code string is passed to each part parser as the file name suffix.
        String fileNameSuffix = String.valueOf(patchInfo.getPatchVersionCode());
        Set<String> type = patchInfo.getType();
        // Parts are handled in the order dex, res, so. The first failing part stops the rest. Dex
        // and res output is checked with isLegalPatch against the expected suffix, while so output
        // is checked only for null.
        if (type.contains("dex")) {
            IParser parser = new DexParser();
            String parse = parser.parse(context, mTempFile, patchDirName, fileNameSuffix);
            patchInfo.setDexPatchPath(parse);
            if (!MenderFileUtils.isLegalPatch(parse, ".jar")) {
                mResult.setCode(CommonResultCode.CODE_DEX_PATCH_PARSE_FAILED);
                return;
            }
        }
        if (type.contains("res")) {
            IParser parser = new ResParser();
            String parse = parser.parse(context, mTempFile, patchDirName, fileNameSuffix);
            patchInfo.setResPatchPath(parse);
            if (!MenderFileUtils.isLegalPatch(parse, "resources.apk")) {
                mResult.setCode(CommonResultCode.CODE_RES_PATCH_PARSE_FAILED);
                return;
            }
        }
        if (type.contains("so")) {
            IParser parser = new SoParser();
            String parse = parser.parse(context, mTempFile, patchDirName, fileNameSuffix);
            patchInfo.setSoPatchPatch(parse);
            if (parse == null) {
                mResult.setCode(CommonResultCode.CODE_SO_PATCH_PARSE_FAILED);
                return;
            }
        }
        // Saved only after every requested part has succeeded, so a failed parse leaves the
        // previously stored info in place.
        patchManager.saveParsedPatchInfo(patchInfo);
        mResult.setCode(CommonResultCode.CODE_OK);
        LogUtils.d("menderId: " + menderId + ", " + patchDirName + " parsed successful");
    }
}
