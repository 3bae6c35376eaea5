package xcrash;

import java.io.FileWriter;

/**
 * Stand-in for xCrash's tombstone manager (see XCrash): appends a named section to a crash log as
 * "key:" on its own line, the content, and a blank line.
 */
public class TombstoneManager {

    /**
     * @return false when the path is empty or the file cannot be written
     */
    public static boolean appendSection(String filePath, String key, String content) {
        if (filePath == null || filePath.isEmpty() || key == null || key.isEmpty() || content == null) {
            return false;
        }
        try (FileWriter writer = new FileWriter(filePath, true)) {
            writer.write(key + ":\n" + content + "\n\n");
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
