package com.jalnenor.util.crypto;

public interface StringCipher {

    /**
     * encrypt a string, <code>null</code> means error
     */
    String encrypt(String in);

    /**
     * decrypt a string, <code>null</code> means error
     */
    String decrypt(String in);
}
