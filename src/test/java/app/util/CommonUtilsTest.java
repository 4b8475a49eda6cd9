/*
 * Checks CommonUtils.toCertificate: a dollar string such as $25.00 becomes the whole number 25,
 * the cash-type code picks the CashType, and the code and expiry carry over unchanged.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import app.certificates.CashType;
import app.certificates.Certificate;
import com.seldevik.android.network.response.CertificateItemResponse;

import org.junit.Test;

/** Reward-cash certificates from the server: "$25.00" is 25 to spend, and the cash-type code picks the kind. */
public class CommonUtilsTest {

    @Test
    public void turnsACertificateResponseIntoAWholeDollarCertificate() {
        Certificate birthday = CommonUtils.toCertificate(
                new CertificateItemResponse("C-1", "2027-01-31", "BDAY25", "Active", "Happy birthday", "$25.00", 2));
        assertEquals(25, birthday.cashAmount);
        assertEquals(CashType.Birthday, birthday.cashType);
        assertEquals("BDAY25", birthday.code);
        assertEquals("2027-01-31", birthday.expirationDate);

        // An amount that is not a dollar figure gives 0, and a code with no matching kind, 9 here,
        // gives CashType.Unknown.
        Certificate unknown = CommonUtils.toCertificate(
                new CertificateItemResponse("C-2", "2027-02-28", "X", "Active", "", "", 9));
        assertEquals(0, unknown.cashAmount);
        assertEquals(CashType.Unknown, unknown.cashType);
    }
}
