/*
 * The static getters and the INSTANCE getters return the same two constants, so either call style
 * gets the same cipher settings. The API secret is read from resources through the application
 * context on every call, so GlobalAccess.onCreate must have run first.
 */
package com.pelnelio.scm.application.data;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

/**
 * Cipher settings of the request encryption (AES, key and IV of 16 bytes) and the secret of the
 * core API, which is configured as a string resource.
 */
public final class SecureConstant {
    public static final SecureConstant INSTANCE = new SecureConstant();

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String ALGORITHM = "AES";

    private SecureConstant() {
    }

    public static String getCipherTransformation() {
        return TRANSFORMATION;
    }

    public static String getKeyAlgorithm() {
        return ALGORITHM;
    }

    public static String getCoreApiSecret() {
        return GlobalAccess.getGlobalAppContext().getString(R.string.core_api_secret);
    }

    public String getTransformation() {
        return TRANSFORMATION;
    }

    public String getAlgorithm() {
        return ALGORITHM;
    }
}
