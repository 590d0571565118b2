/*
 * Decrypts reader content with AES in CBC mode and checks PDF passwords. Failures are reported
 * through ReaderManager.reportError instead of being thrown. Keys are built from hyphenated hex
 * strings by deriveKey or deriveKeyXor, which XOR in a second key when one is given; decrypt then
 * passes the key to decryptAes with a fixed IV. getKidFromUri takes a key id from a content URI
 * path. Each static helper that catches errors returns null or false on failure, so callers must
 * check the result.
 */
package unnamed;

import com.google.common.io.BaseEncoding;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.encryption.IEncryptionManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.soldebex.pdf.PDFDoc;

import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ReaderEncryptionManager extends ReaderComponent implements IEncryptionManager
{

    public static final String              TAG                 = "PS_" + ReaderEncryptionManager.class.getSimpleName();

    public static final char[]              HEX_DIGITS          = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    public static final int[]               PNG_SIGNATURE       = {137, 80, 78, 71, 13, 10, 26, 10};
    public static final int[]               JPEG_SIGNATURE      = {255, 216, 255, 224};

    /***************************************************
     * Constructor
     ***************************************************/
    public ReaderEncryptionManager(IReaderManager readerManager)
    {
        super(readerManager);
    }


    /***************************************************
     *  Instance Methods
     ***************************************************/

    /* Decrypt a chunk of data*/
    @Override
    public byte[] decrypt(final byte[] bytes, final byte[] decryptionKey)
    {
        //Return data
        byte[] decryptedBytes = null;

        //Get Secret Key
        SecretKeySpec key = new SecretKeySpec(decryptionKey, "AES");

        //Get IV
        IvParameterSpec iv = new IvParameterSpec(BaseEncoding.base16().decode("00000000000000000000000000000000"));

        //Decrypt
        decryptedBytes = decryptAes(key, iv, bytes);

        // Null when decryptAes failed, since that method reports its errors and does not rethrow
        // them.
        return decryptedBytes;
    }

    @Override
    public boolean verifyPassword(final PDFDoc pdfDocument, final String password)
    {
        // False for a null document, a failed security handler start, or an empty password; see
        // isPdfPasswordValid.
        return isPdfPasswordValid(pdfDocument, password);
    }

    /***************************************************
     *  Static Methods
     ***************************************************/

    public static byte[] decryptAes(SecretKeySpec key, IvParameterSpec iv, byte[] encrypted)
    {
        // Stays null if getInstance, init or doFinal throws.
        byte[] decrypted = null;

        try
        {
            // ZeroBytePadding is a provider-specific padding name rather than a standard JCE one,
            // so this line relies on the installed security provider supporting it.
            Cipher cipher = Cipher.getInstance("AES/CBC/ZeroBytePadding");
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            // The whole input is decrypted in one call. CBC input must be a multiple of the
            // 16-byte AES block, or doFinal throws and the catch below applies.
            decrypted = cipher.doFinal(encrypted);
        }
        catch (Throwable e)
        {
            //Build exception
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            // The original throwable is kept inside the ContentException, so the report carries
            // its cause.
            contentException.setInternalException(e);
            //Track error
            ReaderManager.reportError(contentException);
        }

        return decrypted;
    }

    /**
     * Single-key form, so no XOR is applied.
     */
    public static byte[] deriveKey(String keyString1) { return deriveKeyXor(keyString1, null); }

    /* Decodes a hyphenated hex key, XOR'd with a second hex key when one is given */
    public static byte[] deriveKeyXor(String keyString1, String keyString2)
    {
        // Stays null when keyString1 is null or empty, so that case returns null without reporting
        // anything.
        byte[] decryptionKey = null;

        try
        {
            if(!TextUtils.isEmpty(keyString1))
            {
                //Get digest from key
                byte[] digest1 = hexToBytes(keyString1.replace("-",""));
                // Only lengths are logged, never key bytes.
                if(DebugFlags.enabled)
                {
                    Log.d(TAG, "Key1 length: " + digest1.length);
                }

                //Holder
                byte[] digest2 = null;

                //Prepare result
                decryptionKey = new byte[digest1.length];

                if(!TextUtils.isEmpty(keyString2))
                {
                    //Get digest from key
                    digest2 = hexToBytes(keyString2.replace("-",""));
                    if(DebugFlags.enabled)
                    {
                        Log.d(TAG, "Key2 length: " + digest2.length);
                    }
                }

                //XOR if required
                if(digest2 != null)
                {
                    // The result takes key 1's length. A shorter key 2 makes digest2[i] throw,
                    // which the catch turns into null. Extra bytes in a longer key 2 are ignored.
                    // For example, 0x0F XOR 0xF0 gives 0xFF.
                    for (int i = 0; i < decryptionKey.length; i++)
                    {
                        decryptionKey[i] = (byte)(digest1[i] ^ digest2[i]);
                    }
                }
                else
                {
                    //NO XOR
                    decryptionKey = digest1;
                }

                //Log
                if(DebugFlags.enabled)
                {
                    Log.d(TAG, "DecryptionKey length: " + decryptionKey.length);
                }
            }
        }
        catch (Throwable e)
        {
            // Drops any partly built key, so a failure always returns null.
            decryptionKey = null;

            //Build exception
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            //Track error
            ReaderManager.reportError(contentException);
        }

        return decryptionKey;
    }

    public static String getKidFromUri(String uri)
    {
        String kid = null;

        try
        {
            List<String> segments = Uri.parse(uri).getPathSegments();
            // Takes the second-to-last path segment. For example, /content/abc123/file.pdf gives
            // abc123. A null URI or fewer than two segments throws, and the method returns null.
            kid = segments.get(segments.size()-2);
        }
        catch (Throwable e)
        {
            //Build exception
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            //Track error
            ReaderManager.reportError(contentException);
        }

        return kid;
    }

    public static byte[] hexToBytes(String hexString)
    {
        // Expects an even-length string; an odd length makes charAt(i+1) throw on the last pair.
        // Character.digit returns -1 for a non-hex character, which goes into the byte value
        // without an error. For example, "A1" gives (10 << 4) + 1 = 161, stored as byte -95.
        int len = hexString.length();
        byte[] data = new byte[len / 2];

        for (int i = 0; i < len; i+=2)
        {
            data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                                  + Character.digit(hexString.charAt(i+1), 16));
        }

        return data;
    }

    public static boolean isPdfPasswordValid(PDFDoc pdfDoc, String password)
    {
        boolean pdfPasswordValid = false;

        try
        {
            if(pdfDoc != null)
            {
                // The standard password handler runs only after initSecurityHandler succeeds, and
                // only with a non-empty password; otherwise the result stays false.
                if (pdfDoc.initSecurityHandler())
                {
                    if (!TextUtils.isEmpty(password))
                    {
                        pdfPasswordValid = pdfDoc.initStdSecurityHandler(password);
                    }
                }
            }
        }
        catch (Throwable e)
        {
            //Build exception
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            //Track error
            ReaderManager.reportError(contentException);
        }

        return pdfPasswordValid;
    }
}
