/*
 * Signs and checks strings with SHA1withRSA, passing keys and signatures as Base64 text through
 * Base64Codec. sign takes a PKCS#8 private key and returns the Base64 signature. verify takes an
 * X.509 public key and reports whether the signature matches. Both encode the content as UTF-8
 * first.
 */
package com.evnoza.payment;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class RsaUtil {

    /**
     * 用私钥对数据进行签名
     */
    public static String sign(String content, String privateKey) {

        // Any failure, from a bad key to an unknown algorithm, prints the trace and returns null,
        // so callers must check for null.
        String signature = null;

        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
                    Base64Codec.decode(privateKey));
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            Signature rkl = Signature.getInstance("SHA1WithRSA");
            rkl.initSign(priKey);

            rkl.update(content.getBytes("utf-8"));

            byte[] signed = rkl.sign();
            signature = Base64Codec.encode(signed);
        }catch (Exception e){
            e.printStackTrace();

            return null;
        }


        return signature;

    }

    public static boolean verify(String content, String sign, String publicKey) {

        // Any exception during key decoding or checking returns false, so to a caller a malformed
        // key and a wrong signature look the same.
        boolean b = true;

        try {

            KeyFactory keyFactory;
            keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodedKey = Base64Codec.decode(publicKey);
            PublicKey pk = keyFactory.generatePublic(new X509EncodedKeySpec(
                    encodedKey));
            java.security.Signature signature = java.security.Signature
                    .getInstance("SHA1WithRSA");

            signature.initVerify(pk);
            signature.update(content.getBytes("utf-8"));
            b = signature.verify(Base64Codec.decode(sign));

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return b;

    }


}
