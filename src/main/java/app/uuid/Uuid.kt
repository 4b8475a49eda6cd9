/*
 * Holds a 128-bit identifier as two signed longs, ordered and compared by value and printed in
 * dashed hexadecimal.
 */
package app.uuid

import app.support.SupportUtils
import app.util.IntParser
import java.io.Serializable

class Uuid(val mostSigBits: Long, val leastSigBits: Long) : Comparable<Uuid>, Serializable {

    override fun compareTo(other: Uuid): Int {
        // High halves decide first, compared unsigned, so a half of -1 sorts after 1; low halves
        // decide only on a tie.
        return if (this.mostSigBits != other.mostSigBits) java.lang.Long.compareUnsigned(this.mostSigBits, other.mostSigBits) else java.lang.Long.compareUnsigned(this.leastSigBits, other.leastSigBits)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Uuid) return false
        return this.mostSigBits == other.mostSigBits && this.leastSigBits == other.leastSigBits
    }

    override fun hashCode(): Int {
        // Both halves are XORed before hashing, so equal objects hash alike and swapping the
        // halves gives the same hash.
        return java.lang.Long.hashCode(this.mostSigBits xor this.leastSigBits)
    }

    override fun toString(): String {
        // 8-4-4-4-12 hexadecimal groups separated by dashes
        val barr = ByteArray(36)
        SupportUtils.writeHexDigits(this.mostSigBits, barr, 0, 0, 4)
        // Dashes sit at indexes 8, 13, 18 and 23 of the 36-byte buffer, which also holds 32 hex
        // digits.
        barr[8] = '-'.code.toByte()
        SupportUtils.writeHexDigits(this.mostSigBits, barr, 9, 4, 6)
        barr[13] = '-'.code.toByte()
        SupportUtils.writeHexDigits(this.mostSigBits, barr, 14, 6, 8)
        barr[18] = '-'.code.toByte()
        SupportUtils.writeHexDigits(this.leastSigBits, barr, 19, 0, 2)
        barr[23] = '-'.code.toByte()
        SupportUtils.writeHexDigits(this.leastSigBits, barr, 24, 2, 8)
        return IntParser.toText(barr)
    }

    companion object {
        @JvmField
        val NIL = Uuid(0L, 0L)
    }
}
