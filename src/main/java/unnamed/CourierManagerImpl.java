/*
 * Passes objects between screens through a map held by this instance. The put methods store the
 * value under the caller's key and write that key into the Intent or Bundle; the extract methods
 * read the key back and look the value up. Extracting does not remove the entry, and a put with an
 * existing key replaces the stored value. Every access to the map takes its lock.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.component.content.ICourierManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries objects (editions, content) between screens: the object stays in memory under its key
 * and only the key travels in the Intent or Bundle.
 */
public class CourierManagerImpl extends ReaderComponent implements ICourierManager {
    /**
     * Each Intent or Bundle has one slot under this name, so a second put into the same one
     * overwrites the first key.
     */
    public static final String EXTRA_COURIER_KEY = "arg_courier_id";

    private final Map<String, Object> mParcels = new HashMap<>();

    public CourierManagerImpl(IReaderManager readerManager) {
        super(readerManager);
    }

    @Override
    public Object extractFromIntent(Intent intent) {
        // A null intent, or one without extras, yields null.
        return intent != null ? extractFromBundle(intent.getExtras()) : null;
    }

    @Override
    public Object extractFromBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        // A key never put into this instance, such as one restored after the process restarted,
        // finds nothing and yields null.
        String key = bundle.getString(EXTRA_COURIER_KEY);
        synchronized (mParcels) {
            return key != null ? mParcels.get(key) : null;
        }
    }

    @Override
    public void putIntoIntent(Intent intent, Object value, String key) {
        // A null intent or key stores nothing and writes nothing; a null value is stored as is.
        if (intent != null && key != null) {
            synchronized (mParcels) {
                mParcels.put(key, value);
            }
            intent.putExtra(EXTRA_COURIER_KEY, key);
        }
    }

    @Override
    public void putIntoBundle(Bundle bundle, Object value, String key) {
        if (bundle != null && key != null) {
            synchronized (mParcels) {
                mParcels.put(key, value);
            }
            bundle.putString(EXTRA_COURIER_KEY, key);
        }
    }
}
