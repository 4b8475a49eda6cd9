/*
 * Static text helpers built on charset and algorithm names that are set when the class loads.
 * urlEncode percent-escapes a string's bytes, and hexDigest returns a message digest as lowercase
 * hex. checksum sums the ASCII characters of a string and returns -1 for blank input.
 */
package app.monitor;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public abstract class TextUtils2 {

    public static String fallbackString = SampleCollector.decode("");
    public static String hashAlgorithm = SampleCollector.decode("");
    public static String charset = SampleCollector.decode("");

    /**
     * Encodes with the charset field, then copies printable ASCII bytes as they are and writes
     * every other byte as %XY in uppercase hex. An unsupported charset returns fallbackString; any
     * other failure, such as a null input, returns an empty string.
     */
    public static String urlEncode(String s) {

        try {
            byte buff[] = s.getBytes(charset);
            StringBuffer sbuff = new StringBuffer(buff.length);
            for (int i = 0; i < buff.length; i++) {
                // Bytes are signed, so every byte of 128 or more is negative and falls under < 33.
                // Space, double quote, backslash, percent, apostrophe and comma are escaped too; a
                // space becomes %20 and a comma %2C.
                if ((buff[i] < 33)
                        || (buff[i] > 126)
                        || ((buff[i] == 34) || (buff[i] == 92) || (buff[i] == 37) || (buff[i] == 39) || (buff[i] == 44))) {
                    sbuff.append('%');
                    // The shift sign-extends a negative byte, but the mask keeps only the high
                    // nibble: byte 0xC3 (-61) gives 12, which is written as C.
                    char ch1 = Character.forDigit((buff[i] >> 4) & 0xf, 16);
                    if (Character.isLetter(ch1)) {
                        // forDigit returns a lowercase letter; subtracting 32 turns it into
                        // uppercase, so c becomes C.
                        ch1 -= (char) 32;
                    }
                    char ch2 = Character.forDigit(buff[i] & 0xf, 16);
                    if (Character.isLetter(ch2)) {
                        ch2 -= (char) 32;
                    }
                    sbuff.append(ch1);
                    sbuff.append(ch2);
                } else {
                    // Only bytes 33 to 126 reach here, so each maps directly to one ASCII
                    // character.
                    sbuff.append((char) buff[i]);
                }
            }
            return sbuff.toString();
        } catch (UnsupportedEncodingException e) {
            return fallbackString;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Hashes the UTF-8 bytes of text with the algorithm named by hashAlgorithm and returns the
     * digest as lowercase hex, two characters per byte. Any failure, including a null text,
     * returns null.
     */
    public static String hexDigest(String text) {

        try {
            MessageDigest md = MessageDigest.getInstance(hashAlgorithm);
            byte[] mdbytes = md.digest(text.getBytes(StandardCharsets.UTF_8));

            StringBuilder sb = new StringBuilder();
            for (byte b : mdbytes) {
                // Masking with 255 removes the sign, so byte -1 prints as ff; a single digit is
                // padded, so 0x0a becomes 0a.
                String h = Integer.toHexString(b & 255);
                if (h.length() == 1) sb.append('0');
                sb.append(h);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int checksum(String text) {
        // Null, empty or whitespace-only input returns -1, which sets it apart from any real sum
        // of 0 or more.
        if (text == null || text.trim().equalsIgnoreCase(""))
            return -1;
        int checksum = 0;
        try {

            for (int i = 0; i < text.length(); i++) {
                char ch = text.charAt(i);
                // Characters of 128 or above are skipped, so "Ab é" sums to 65 + 98 + 32 = 195.
                if (ch < 128) {
                    checksum += ch;
                }
            }
            return checksum;
        } catch (Exception e) {
            return -2;
        }
    }

}
