/*
 * Builds encrypted patch files inside the test and feeds them to MenderManager, reading the parse
 * and load callbacks from two queues. patchFile makes a zip holding a package_info description and
 * a patch.jar, and encrypted writes it as a random IV followed by AES-GCM ciphertext, optionally
 * with one bit flipped. The first test parses a version-2 patch, calls init again to install it,
 * and then sees Greeter's method return the patched text. The other tests check that a tampered
 * file, a re-sent file and an so patch whose library is corrupt are refused. Each test uses its
 * own menderId, so stored patches do not mix.
 */
package com.q1.mender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.mender.callback.MenderLoadCallback;
import com.q1.mender.callback.MenderParseCallback;
import com.q1.mender.constant.CommonResultCode;
import com.q1.mender.core.Mender;
import com.q1.mender.entity.ParseResult;
import com.q1.mender.entity.PatchInfo;
import com.q1.mender.entity.PatchResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A received patch file is decrypted, parsed and stored by MenderManager, and installed on the next
 * start by DefaultPatchInstaller through Robust, after which the patched method's redirect runs.
 * Robolectric cannot read dex: the patch's classes (com.q1.meituan.robust.patch.PatchesInfoImpl)
 * come from the test class path through the patch class loader's parent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenderManagerTest {

    /**
     * A class guarded the way the SDK's classes are, with method number 1.
     */
    public static class Greeter {
        /**
         * Static field that PatchProxy reads on each call; it stays null until a patch is
         * installed, and the first test clears it at the end so later tests see the original
         * method.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public String greet(String name) {
            // Passes the arguments, the receiver, the redirect and method number 1, the number
            // GreeterPatch supports.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 1,
                    new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "hello " + name;
        }
    }

    /**
     * Callback results, either a ParseResult or an error code, collected from whichever thread
     * calls back; poll with a timeout waits for the next one.
     */
    private final LinkedBlockingQueue<Object> parsed = new LinkedBlockingQueue<>();
    private final LinkedBlockingQueue<Object> loaded = new LinkedBlockingQueue<>();

    private final MenderParseCallback parseCallback = new MenderParseCallback() {
        @Override
        public void onSuccess(ParseResult data) {
            parsed.add(data);
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            parsed.add(errorCode);
        }
    };

    private final MenderLoadCallback loadCallback = new MenderLoadCallback() {
        @Override
        public void onSuccess(PatchResult data) {
            loaded.add(data);
        }

        @Override
        public void onFailure(int code, String msg) {
            loaded.add(code);
        }
    };

    @Test
    public void receivedPatchIsParsedThenInstalledOnNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // First start: nothing is stored yet, so greet still returns the original text.
        MenderManager.init(app, "1.0_core", "core", loadCallback);
        assertEquals("hello you", new Greeter().greet("you"));

        MenderManager.onPatchReceived(app, "core", patchFile(app, "core.apk", "core", 2, false), parseCallback);
        ParseResult parseResult = (ParseResult) parsed.poll(10, TimeUnit.SECONDS);
        assertNotNull(parseResult);
        assertEquals(CommonResultCode.CODE_OK, parseResult.getCode());
        PatchInfo patchInfo = parseResult.getPatchInfo();
        // The parsed jar is stored as a file whose grandparent directory is named after the patch
        // version.
        File jar = new File(patchInfo.getDexPatchPath());
        assertTrue(jar.isFile());
        assertEquals("2", jar.getParentFile().getParentFile().getName());

        // next start, same base version: the stored patch is installed
        MenderManager.init(app, "1.0_core", "core", loadCallback);
        // The load callback delivers a PatchResult carrying the installed version.
        Object result = loaded.poll(10, TimeUnit.SECONDS);
        assertTrue(String.valueOf(result), result instanceof PatchResult);
        assertEquals(2, ((PatchResult) result).getPatchVersion());
        assertTrue(Mender.with("core").isPatchInstalled());
        assertEquals("patched you", new Greeter().greet("you"));
        Greeter.changeQuickRedirect = null;
    }

    @Test
    public void tamperedPatchIsRefusedAndTheStoredOneStays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MenderManager.init(app, "1.0_pay", "pay", loadCallback);
        File good = patchFile(app, "pay.apk", "pay", 2, false);
        MenderManager.onPatchReceived(app, "pay", good, parseCallback);
        ParseResult first = (ParseResult) parsed.poll(10, TimeUnit.SECONDS);
        assertEquals(CommonResultCode.CODE_OK, first.getCode());

        // a newer version altered after it was made fails to decrypt; a result without patch info
        // reaches no callback
        MenderManager.onPatchReceived(app, "pay", patchFile(app, "pay3.apk", "pay", 3, true), parseCallback);
        // the receiver works in order: the same good file again finds version 2 of that file stored
        MenderManager.onPatchReceived(app, "pay", good, parseCallback);

        // The next item in the queue is the already-parsed code for the re-sent file, which shows
        // the tampered file added nothing.
        assertEquals(CommonResultCode.CODE_PATCH_FILE_ALREADY_PARSED, parsed.poll(10, TimeUnit.SECONDS));
        // No directory was made for version 3 under the stored patch's base directory.
        assertFalse(new File(first.getPatchInfo().getBasePatchDir(), "3").exists());
    }

    @Test
    public void soPatchWhoseLibraryCannotBeExtractedIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MenderManager.init(app, "1.0_so", "so", loadCallback);
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(patch)) {
            zip.putNextEntry(new ZipEntry("jni/arm64-v8a/libgame.so"));
            // 4096 zero bytes of library data, deflated by the zip stream.
            zip.write(new byte[4096]);
            zip.putNextEntry(new ZipEntry("assets/package_info"));
            // Declares an so patch for this menderId at version 2.
            zip.write("{\"menderId\":\"so\",\"patchVersionCode\":2,\"type\":[\"so\"]}".getBytes(StandardCharsets.UTF_8));
        }
        byte[] damaged = patch.toByteArray();
        // the library's compressed data, after its local header, name and extra field, is corrupt
        damaged[30 + damaged[26] + damaged[28]] = (byte) 0xff;

        // Encrypted without tampering, so decryption succeeds and the refusal comes from
        // extracting the library.
        MenderManager.onPatchReceived(app, "so", encrypted(app, "so.apk", damaged, false), parseCallback);

        assertEquals(CommonResultCode.CODE_SO_PATCH_PARSE_FAILED, parsed.poll(10, TimeUnit.SECONDS));
    }

    /**
     * Public so other tests can build patches; the menderId and version go into package_info, and
     * tamper flips one bit after encryption.
     */
    public static File patchFile(Application app, String name, String menderId, int version, boolean tamper)
            throws Exception {
        ByteArrayOutputStream jar = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(jar)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            // The jar holds a single classes.dex that contains only the eight-byte dex magic.
            zip.write("dex\n035\0".getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(patch)) {
            zip.putNextEntry(new ZipEntry("assets/package_info"));
            zip.write(("{\"menderId\":\"" + menderId + "\",\"patchVersionCode\":" + version + ",\"type\":[\"dex\"]}")
                    .getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("patch.jar"));
            zip.write(jar.toByteArray());
        }
        return encrypted(app, name, patch.toByteArray(), tamper);
    }

    private static File encrypted(Application app, String name, byte[] patch, boolean tamper) throws Exception {
        // the format Decryptor reads: IV, then AES-GCM of the zip under SHA-256 of the key
        byte[] iv = new byte[12];
        // A fresh 12-byte IV for each file, the length given to GCMParameterSpec below.
        new SecureRandom().nextBytes(iv);
        // SHA-256 gives 32 bytes, so the cipher uses a 256-bit AES key.
        byte[] key = MessageDigest.getInstance("SHA-256").digest("<DECRYPT_KEY>".getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // With a 128-bit tag, doFinal appends the tag to the ciphertext, and any changed byte then
        // makes decryption fail the tag check.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] encrypted = cipher.doFinal(patch);
        if (tamper) {
            // Flips the lowest bit of the middle byte, so the file keeps its length and only the
            // authentication check can catch the change.
            encrypted[encrypted.length / 2] ^= 1;
        }
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The IV is written first, unencrypted, followed by the ciphertext and tag.
            out.write(iv);
            out.write(encrypted);
        }
        return file;
    }
}
