package xcrash;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for xCrash's tombstone parser (see XCrash): reads a crash log made of sections, each a
 * "key:" line followed by its content up to a blank line (the form TombstoneManager.appendSection
 * writes), into a map of key to content. Text outside a section goes under "other"; the emergency
 * text, when given, under "emergency".
 */
public class TombstoneParser {

    public static Map<String, String> parse(String logPath, String emergency) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (logPath != null) {
            try (BufferedReader reader = new BufferedReader(new FileReader(logPath))) {
                String key = null;
                StringBuilder value = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    if (key == null && line.endsWith(":") && !line.contains(" ")) {
                        key = line.substring(0, line.length() - 1);
                    } else if (key != null && line.isEmpty()) {
                        map.put(key, value.toString());
                        key = null;
                        value.setLength(0);
                    } else if (key != null) {
                        value.append(value.length() > 0 ? "\n" : "").append(line);
                    } else if (!line.isEmpty()) {
                        String other = map.get("other");
                        map.put("other", other == null ? line : other + "\n" + line);
                    }
                }
                if (key != null) {
                    map.put(key, value.toString());
                }
            }
        }
        if (emergency != null) {
            map.put("emergency", emergency);
        }
        return map;
    }
}
