/*
 * Reads Android system properties and runs shell commands through one shared instance returned by
 * getSingleInstance. getProperty calls SystemProperties.get by reflection, while exec feeds a
 * command to a fresh sh process, collects its stdout and turns it into a String with
 * getStrFromBufferInputSteam. Both return null on failure instead of throwing.
 */
package com.q1.sdk.common.utils.emulator;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * 执行命令工具
 */
public class CommandUtil {
    private static final String TAG = "CommandUtil";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final CommandUtil getSingleInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2705, new Class[0], CommandUtil.class);
        if (proxyResult.isSupported) {
            return (CommandUtil) proxyResult.result;
        }
        // The instance is created when SingletonHolder is first loaded, which the JVM does once,
        // so every caller gets the same object.
        return SingletonHolder.INSTANCE;
    }

    private CommandUtil() {
    }

    /**
     * 获取系统属性
     *
     * @param key 属性名
     * @return 属性值，获取失败时为 null
     */
    public String getProperty(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 2706, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String property = null;
        try {
            // Reflection is needed because SystemProperties is hidden from the public SDK; any
            // failure in lookup or invocation leaves the result null.
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", String.class);
            Object obj = method.invoke(null, key);
            if (obj != null) {
                property = (String) obj;
            }
        } catch (Exception e) {
        } finally {
            return property;
        }
    }

    public String exec(String command) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 2707, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        BufferedOutputStream bos = null;
        BufferedInputStream bis = null;
        Process process = null;
        try {
            // The command is written to the shell's stdin instead of passed as an argument, so the
            // shell itself interprets pipes, redirects and quoting in it.
            process = Runtime.getRuntime().exec("sh");
            bos = new BufferedOutputStream(process.getOutputStream());
            bis = new BufferedInputStream(process.getInputStream());


            // stderr is not read, so it is discarded to keep the shell from blocking on it.
            bos.write("exec 2>/dev/null\n".getBytes());
            bos.write(command.getBytes());
            bos.write('\n');
            bos.flush();
            // Closing stdin gives the shell end of input, so it exits after the command and the
            // read loop below reaches -1.
            bos.close();
            // stdout is drained before waiting so a full pipe cannot block the shell.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[512];
            int n;
            while ((n = bis.read(chunk)) != -1) {
                out.write(chunk, 0, n);
            }
            // Waiting after stdout has reached end of stream lets the process finish before it is
            // destroyed in the finally block.
            process.waitFor();

            // The captured bytes are wrapped in an in-memory stream so the shared helper can
            // decode them; output that was fully read converts in full.
            return getStrFromBufferInputSteam(new BufferedInputStream(new ByteArrayInputStream(out.toByteArray())));
        } catch (Exception e) {
            // 执行失败时返回 null
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (process != null) {
                process.destroy();
            }
        }
        return null;
    }

    private static String getStrFromBufferInputSteam(BufferedInputStream bufferedInputStream) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bufferedInputStream}, null, changeQuickRedirect, true, 2708, new Class[]{BufferedInputStream.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null stream yields an empty string rather than null.
        if (null == bufferedInputStream) {
            return "";
        }
        int bufferSize = 512;
        byte[] buffer = new byte[bufferSize];
        StringBuilder result = new StringBuilder();
        try {
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read > 0) {
                    // Bytes are decoded with the platform default charset, one chunk at a time.
                    result.append(new String(buffer, 0, read));
                }
                // A short read ends the loop; with exec's in-memory stream each read returns a
                // full 512 bytes until the last, so 1100 bytes arrive as 512, 512 and 76, and
                // exactly 1024 bytes end on a -1 read.
                if (read < bufferSize) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    private static class SingletonHolder {
        private static final CommandUtil INSTANCE = new CommandUtil();
    }
}
