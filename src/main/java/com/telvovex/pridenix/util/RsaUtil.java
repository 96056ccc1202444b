package com.telvovex.pridenix.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 加密: the store requests' sign, encrypted with the store server's public key.
 */
public class RsaUtil {
	/** The store server's public key (X.509, Base64). */
	private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCXs2a6qxIc5vmxPbzDdCDYXmbPAa85vZpkdV8v2v6uhSSqQ3Ykda72MSOGiaadTpNeYvXb5jce9jVO6nsgcIHDxXu+1n3+4MNyCOlKZzjnLhBvov6zGtaTzcpJLrjBb8N/ug6HABbHS0VGhBhYFjbH+ACJeKlgdx0BppH6gns2OwIDAQAB";

	/** TEXT encrypted with the public key (RSA/ECB/PKCS1Padding), as Base64. */
	public static String getEncryptText(String text) throws Exception {
		PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
				new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
