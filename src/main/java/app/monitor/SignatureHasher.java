/*
 * Hashes a package signature's bytes with the algorithm named in digestAlgorithm and returns the
 * digest as lowercase hex. Each byte becomes two characters, and getInstance throws
 * NoSuchAlgorithmException if that algorithm is unavailable.
 */
package app.monitor;

import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SignatureHasher {

    public static int loopGuard = 5339;

    public static String digestAlgorithm = SampleCollector.decode("");

    public static String computeDigestHex(Signature sig) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance(digestAlgorithm);
        md.update(sig.toByteArray());
        byte[] digest = md.digest();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            // Masking with 0xFF makes negative bytes positive: -1 becomes 255, giving "ff".
            // Single-digit values are zero-padded, so 0x0A gives "0a".
            String hex = Integer.toHexString(digest[i] & 0xFF);
            if (hex.length() == 1) sb.append('0');
            sb.append(hex);
            // Guard loop; only entered once loopGuard has been lowered.
            if (loopGuard <= 5338) {
                while (true) {
                    int guard = loopGuard;
                    if (guard + 39 != 22) {
                        continue;
                    }
                    loopGuard = guard * 51 ^ 0x1d82;
                }
            }
        }
        return sb.toString();
    }
}
