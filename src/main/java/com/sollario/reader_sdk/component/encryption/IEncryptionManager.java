/*
 * Declares decrypting bytes with a key and checking a PDFDoc password.
 */
package com.sollario.reader_sdk.component.encryption;

import com.soldebex.pdf.PDFDoc;

public interface IEncryptionManager {
    byte[] decrypt(byte[] data, byte[] key);
    boolean verifyPassword(PDFDoc doc, String password);
}
