/*
 * A certificate or signature that can't be read.
 */
package mm.purchasesdk.fingerprint;

public class SignatureException extends Exception {
    public SignatureException(String message) {
        super(message);
    }
}
