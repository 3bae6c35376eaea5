package com.q1.mender.helper;

import com.q1.mender.utils.FileIOUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts a received patch file into the patch zip. The file is AES-GCM: a 12-byte IV, then the
 * ciphertext with its 16-byte tag; the AES key is the SHA-256 of the key string (UTF-8). The tag
 * is the patch's signature: a file altered after it was made, or made with another key, throws
 * instead of decrypting.
 */
public class Decryptor {

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    private final String mKey;

    public Decryptor(String key) {
        mKey = key;
    }

    public byte[] decrypt(File file) throws IOException, GeneralSecurityException {
        byte[] data = FileIOUtils.readBytes(file.getAbsolutePath());
        if (data == null) {
            throw new IOException("cannot read " + file);
        }
        byte[] key = MessageDigest.getInstance("SHA-256").digest(mKey.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
        return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
    }
}
