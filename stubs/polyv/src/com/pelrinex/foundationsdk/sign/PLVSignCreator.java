// Stand-in for the Polyv live SDK (not served): signs a request: SHA-256 over the sorted parameters, a fresh nonce and the secret.
package com.pelrinex.foundationsdk.sign;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class PLVSignCreator {
    public static String getSignatureMethod() {
        return "SHA256";
    }

    /** {sign, nonce, encrypt-response flag}; the service decides whether to encrypt its answer. */
    public static String[] createSignWithSignatureNonceEncrypt(String secret, Map<String, String> params) {
        return sign(secret, params, "false");
    }

    /** As above, asking for an encrypted answer. */
    public static String[] createSignWithSignatureNonceEncryptForce(String secret, Map<String, String> params) {
        return sign(secret, params, "true");
    }

    private static String[] sign(String secret, Map<String, String> params, String encrypt) {
        String nonce = UUID.randomUUID().toString().replace("-", "");
        StringBuilder text = new StringBuilder(secret == null ? "" : secret);
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            text.append(e.getKey()).append(e.getValue());
        }
        text.append("signatureNonce").append(nonce);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return new String[]{hex.toString(), nonce, encrypt};
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
