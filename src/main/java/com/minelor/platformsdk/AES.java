package com.minelor.platformsdk;

/**
 * Reads the encrypted form of the config, keys.txt. This build does not decrypt it: ship the
 * plain keys.json instead, which the loader prefers.
 */
public class AES {
    /**
     * Always throws, so only the plain keys.json config can be read.
     */
    public byte[] decryptHeaderData(byte[] data) throws Exception {
        throw new UnsupportedOperationException("Encrypted keys.txt is not read here, use keys.json");
    }
}
