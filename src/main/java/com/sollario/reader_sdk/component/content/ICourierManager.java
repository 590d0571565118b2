/*
 * Contract for putting a value into an Intent or Bundle under a caller-given key and extracting it
 * again, where extraction takes no key.
 */
package com.sollario.reader_sdk.component.content;

import android.content.Intent;
import android.os.Bundle;

public interface ICourierManager {
    Object extractFromIntent(Intent intent);

    Object extractFromBundle(Bundle bundle);

    void putIntoIntent(Intent intent, Object value, String key);

    void putIntoBundle(Bundle bundle, Object value, String key);
}
