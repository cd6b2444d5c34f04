/*
 * Verifies a Base64 signature of some data with the public key of a Base64 X.509 certificate.
 * Algorithm 259 is SHA-1 with RSA, the only one the SDK asks for.
 */
package mm.purchasesdk.fingerprint;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

public class SignatureVerifier {
    /** Returns 0 when the signature is good, 1 when not. */
    public static int verifyWithCert(int alg, byte[] cert, byte[] data, byte[] sig) throws SignatureException {
        if (alg != 259) {
            throw new SignatureException("unknown algorithm " + alg);
        }
        try {
            Certificate certificate = CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(Base64.decode(cert, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(certificate.getPublicKey());
            signature.update(data);
            return signature.verify(Base64.decode(sig, Base64.DEFAULT)) ? 0 : 1;
        } catch (Exception e) {
            throw new SignatureException("bad certificate or signature: " + e.getMessage());
        }
    }
}
