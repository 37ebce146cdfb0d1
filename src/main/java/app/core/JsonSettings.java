package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds four settings read from a JSON string. Each one falls back to its AdConfigKeys default
 * when the string is null or unparseable, or the key is missing or of the wrong type.
 */
@Keep2
public final class JsonSettings {
    // Table used to decode the JSON keys
    private static final byte[] keyBytes;
    private static int decodeStateB = 1;
    private static int decodeStateA = 0;

    static {
        keyBytes = new byte[]{
                6, -110, -90, 11, -5, 1, -10, 14, -13, 1, 11, -12, 18, 7, -13, 9, 2, -4, 9, 3, -3,
                -11, 12, 0, 3, 5, -18, 14, -6, 8, 5, -17, 15, -18, 10, 17, -1, -10, 1, -2, 13,
                3, -18, 6, -2, 20, -19, 15, -1, -5, 9, -8, -5, 22, -19, 11, -16, 22, -18, 10, 17,
                -3, 3, -1, -4, 4, 7, -2, -18, 16, 1, 2, -12, 20, -19, 11, -16, 22, -18, 10, 17,
                -16, 5, 12, -23, 21, -12, 20, -22, 18, -12, 0, 11, -5, 2
        };
    }

    // Settings read from JSON, falling back to configured defaults
    private boolean autoPlay;
    private String label;
    private int volumeLevel;
    private int bufferLevel;

    /**
     * A null or malformed jsonString leaves root null, so all four fields take their config
     * defaults.
     */
    public JsonSettings(String jsonString) {
        // Parse the JSON string into a JSONObject
        JSONObject root = null;
        if (jsonString != null) {
            try {
                root = new JSONObject(jsonString);
            } catch (JSONException e) {
                // If parsing fails, root stays null (fallback to defaults)
            }
        }

        // Decode keys for each setting and read values
        String autoPlayKey = decodeString((byte) 74, (byte) keyBytes[22], (byte) keyBytes[23]).intern();
        this.autoPlay = readBoolean(root, autoPlayKey, AdConfigKeys.autoPlay);

        String labelKey = decodeString((byte) keyBytes[23], (byte) keyBytes[23], (byte) keyBytes[5]).intern();
        this.label = readString(root, labelKey, AdConfigKeys.label);

        String volumeKey = decodeString((byte) keyBytes[45], (byte) keyBytes[19], (byte) keyBytes[5]).intern();
        this.volumeLevel = readInt(root, volumeKey, AdConfigKeys.volumeLevel);

        String bufferKey = decodeString((byte) 45, (byte) keyBytes[29], (byte) keyBytes[5]).intern();
        this.bufferLevel = readInt(root, bufferKey, AdConfigKeys.bufferLevel);
    }

    /**
     * Helper method to read an integer from JSON or fallback to config value.
     */
    private static int readInt(JSONObject root, String key, IntConfigKey configKey) {
        // A missing key, or a value org.json cannot read as an int, throws JSONException and falls
        // through to the default.
        if (root != null) {
            try {
                return root.getInt(key);
            } catch (JSONException e) {
                // Fallback to default config value
            }
        }
        // The default is fetched from the manager on every fallback and never cached here.
        return ServiceLocator.getAsManager().get(configKey).intValue();
    }

    /**
     * Helper method to read a boolean from JSON or fallback to config value.
     */
    private static boolean readBoolean(JSONObject root, String key, AdFlag flag) {
        if (root != null) {
            try {
                return root.getBoolean(key);
            } catch (JSONException e) {
                // Fallback to default config value
            }
        }
        return ServiceLocator.getAsManager().get(flag).booleanValue();
    }

    /**
     * Helper method to read a string from JSON or fallback to config value.
     */
    private static String readString(JSONObject root, String key, StringConfigKey configKey) {
        if (root != null) {
            try {
                return root.getString(key);
            } catch (JSONException e) {
                // Fallback to default config value
            }
        }
        return ServiceLocator.getAsManager().get(configKey);
    }

    /**
     * Decodes a string from the key table.
     *
     * @param offset Selects the start position in the table
     * @param length The length of the decoded string minus 18
     * @param shift  Selects the first character
     * @return The decoded string
     */
    private static String decodeString(byte offset, short length, int shift) {
        // Derive initial parameters
        int startPos = shift * 4 + 97;
        // strLength is length plus 18, so length must be at least -17. For example, length 2 gives
        // 20 bytes. At -18 the first write into the empty array throws.
        int strLength = length + 18;
        // From here keyPosition advances by one per character, so it must stay inside keyBytes for
        // strLength - 1 steps.
        int keyPosition = 78 - offset;
        int index = 0;

        // Prepare result array
        byte[] result = new byte[strLength];
        int lastIndex = strLength - 1;

        // Decode each character
        while (true) {
            // Convert current position to character
            result[index] = (byte) startPos;
            if (index == lastIndex) {
                break;
            }

            // Get shift from key byte array
            int shiftValue = keyBytes[keyPosition];
            index++;

            // Update decode state (internal bookkeeping)
            decodeStateA = (decodeStateB + 35) % 128;
            // Both branches do the same thing, so the decoded text does not depend on decodeStateA
            // or decodeStateB.
            if (decodeStateA % 2 != 0) {
                keyPosition++;
                startPos = startPos - shiftValue + 1;
            } else {
                keyPosition++;
                startPos = startPos - shiftValue + 1;
            }
            // Update decode state again
            decodeStateB = (decodeStateA + 11) % 128;
        }

        // Return the decoded string
        return new String(result, 0);
    }
}
