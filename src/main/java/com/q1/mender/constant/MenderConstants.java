/*
 * Fixed names for patch handling: file and directory names, suffixes, type keys and values,
 * subdirectory names, a field name, and the class and field that the existing comment ties to
 * checking dex loading. Nothing here computes a value except the buffer size.
 */
package com.q1.mender.constant;

public class MenderConstants {

    // patch info constants
    public final static String PATCH_PACKAGE_INFO_FILE = "assets/package_info";
    public final static String PATCH_INFO_NAME = "mender_patch.info";
    public final static String PATCH_BASE_NAME = "patch-";
    public final static String PATCH_DIRECTORY_NAME = "mender";
    public final static String TEMP_PATCH_NAME = "temp_patch.apk";
    public final static String DEX_PATCH_NAME = "patch.jar";
    public final static String RES_PATCH_NAME = "resources.apk";
    /**
     * Unlike the other patch file names, this one has no suffix.
     */
    public final static String SO_PATCH_NAME = "jni";

    public final static String FILE_NAME_MENDER_INFO = ".menderInfo";
    public final static String BASE_ID = "baseId";

    /**
     * PATCH_SUFFIX and APK_SUFFIX hold the same text, ".apk". Changing one does not change the
     * other.
     */
    public final static String PATCH_SUFFIX = ".apk";
    public final static String APK_SUFFIX = ".apk";
    public final static String JAR_SUFFIX = ".jar";
    public final static String DEX_SUFFIX = ".dex";
    public final static String ODEX_SUFFIX = ".odex";

    public final static String OPT_DIR = "opt";

    public final static String TYPE = "type";
    public final static String TYPE_DEX = "dex";
    public final static String TYPE_RES = "res";
    public final static String TYPE_SO = "so";

    /**
     * SO_PATH repeats TYPE_SO's "so", and DEX_PATH and RES_PATH repeat TYPE_DEX and TYPE_RES. They
     * are still separate constants.
     */
    public final static String SO_PATH = "so";
    public final static String DEX_PATH = "dex";
    public final static String ODEX_PATH = "odex";
    public final static String RES_PATH = "res";

    public final static String RESOURCES = "mResources";

    // Class and field used to check whether the dex patch is loaded.

    public final static String CHECK_DEX_CLASS = "com.q1.mender.loader.MenderTestDexLoad";
    public final static String CHECK_DEX_FIELD = "isPatch";

    /**
     * The same 1,048,576 bytes as Constants.BUFFER_SIZE, but kept as its own constant, so the two
     * can drift apart if only one is edited.
     */
    public final static int BUFFER_SIZE = 1024 * 1024;

}
