/*
 * Stand-in for the result of the operator's security client (com.ccit.mmwlan, not available):
 * a result code (0 = signed) and the user's sid signature.
 */
package com.ccit.mmwlan.vo;

public class SignView {
    private final int result;
    private final String userSignature;

    public SignView(int result, String userSignature) {
        this.result = result;
        this.userSignature = userSignature;
    }

    public int getResult() {
        return result;
    }

    public String getUserSignature() {
        return userSignature;
    }
}
