/*
 * Immutable bundle of the inputs for one cipher operation: algorithm, cryptography type, key bytes
 * and text. Each one is rejected at construction if it is null.
 */
package unnamed;

public final class CipherRequest {
    private final CipherAlgorithm algorithm;
    private final CryptographyType cryptographyType;
    private final byte[] key;
    private final String text;

    public CipherRequest(CipherAlgorithm algorithm, CryptographyType cryptographyType, byte[] key, String text) {
        Intrinsics.checkNotNullParameter(algorithm, "algorithm");
        Intrinsics.checkNotNullParameter(cryptographyType, "cryptographyType");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(text, "text");
        this.algorithm = algorithm;
        this.cryptographyType = cryptographyType;
        // The key array is kept as passed, not copied, so later writes by the caller show through.
        this.key = key;
        this.text = text;
    }
}
