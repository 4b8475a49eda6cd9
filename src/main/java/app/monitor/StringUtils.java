/*
 * Maps a string to a new one by XOR-ing each char with the entry of a key table at the same
 * position. The table is built lazily, and the static initializer forces it to be built when the
 * class loads.
 */
package app.monitor;

public abstract class StringUtils {

    public static char[] keyTable;

    static {
        StringUtils.decryptString("");
        StringUtils.decryptString("");
    }

    public static String decryptString(String encrypted) {
        // Only the first call fills keyTable; later calls reuse it.
        if (keyTable == null) {
            keyTable = new char[Short.MAX_VALUE];

            int key = 0x03;
            for (int i = 0; i < keyTable.length; i++) {
                // Each entry depends on the previous key and the index, and the modulo keeps every
                // entry in the range 0 to 62.
                key = ((key ^ i) + key + 0x3f) % 0x3f;
                keyTable[i] = (char) key;
            }
        }

        char[] target = new char[encrypted.length()];
        char[] encryptedChars = encrypted.toCharArray();

        // Each char i reads keyTable[i], so the input length must not exceed the table length of
        // 32767.
        for (int i = 0; i < encrypted.length(); i++) {
            target[i] += encryptedChars[i] ^ keyTable[i];
        }

        return new String(target);
    }
}
