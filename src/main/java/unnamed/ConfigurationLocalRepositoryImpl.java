/*
 * Stores SDK configuration through the DataAccessor: the remote configuration string, the
 * environment name, the last sync time and a network encryption key. The remote configuration is
 * written to the key-value store, but reads fall back to the preference entry under the same key,
 * and clearing removes both. A value held only in preferences therefore stays readable until it is
 * cleared. Storing the encryption key also changes the SdkComponents network config, so that call
 * touches shared SDK state as well as storage.
 */
package unnamed;

import android.util.Base64;

import com.moengage.core.internal.repository.local.configuration.ConfigurationLocalRepository;

import java.nio.charset.Charset;

public final class ConfigurationLocalRepositoryImpl implements ConfigurationLocalRepository {
    public final DataAccessor dataAccessor;
    /**
     * Used as the prefix of log messages from this class.
     */
    public final String logTag = "Core_ConfigurationLocalRepositoryImpl";
    public final SdkComponents sdkInstance;

    public ConfigurationLocalRepositoryImpl(DataAccessor dataAccessor2, SdkComponents sdkInstance) {
        Intrinsics.checkNotNullParameter(dataAccessor2, "dataAccessor");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        this.dataAccessor = dataAccessor2;
        this.sdkInstance = sdkInstance;
    }

    /**
     * Builds the message that the logger calls for lazily when storing the encryption key fails;
     * it only joins logTag with the method label.
     */
    public static final String encryptionKeyLogPrefix(ConfigurationLocalRepositoryImpl this$0) {
        String it = this$0.logTag + " storeNetworkDataEncryptionKey(): ";
        return it;
    }

    @Override // com.moengage.core.internal.repository.local.configuration.ConfigurationLocalRepository
    public String R() {
        // The key-value store is read first. A present entry with a non-null value is returned at
        // once, and only a missing entry or a null value falls through to the preference under the
        // same key, which yields null when that is absent too.
        KeyValueEntity keyValueEntity = this.dataAccessor.getKeyValueStore().get("remote_configuration");
        if (keyValueEntity != null) {
            KeyValueEntity it = keyValueEntity;
            String value = it.getValue();
            if (value != null) {
                return value;
            }
        }
        return this.dataAccessor.getPreference().getString("remote_configuration", null);
    }

    @Override // com.moengage.core.internal.repository.local.configuration.ConfigurationLocalRepository
    public void O0() {
        // Both stores are cleared so that R cannot fall back to a leftover preference copy once
        // the key-value entry is gone.
        this.dataAccessor.getKeyValueStore().delete("remote_configuration");
        this.dataAccessor.getPreference().removeKey("remote_configuration");
    }

    @Override // com.moengage.core.internal.repository.local.configuration.ConfigurationLocalRepository
    public String P0() {
        // Returns the decoded key that L0 stored, or null if none has been stored.
        return this.dataAccessor.getPreference().getString("network_data_encryption_key", null);
    }

    @Override // com.moengage.core.internal.repository.local.configuration.ConfigurationLocalRepository
    public Environment2 A0() {
        String string = this.dataAccessor.getPreference().getString("core_moengage_environment", null);
        // A missing preference gives null rather than a default environment; a present string is
        // mapped back with valueOf, matching the name() that F writes.
        if (string == null) {
            return null;
        }
        return Environment2.valueOf(string);
    }

    @Override // com.moengage.core.internal.repository.local.configuration.ConfigurationLocalRepository
    public long y0() {
        // Returns 0 when no sync time has ever been stored, so a never-synced state reads as time
        // 0.
        long j = this.dataAccessor.getPreference().getLong("last_config_sync_time", 0L);
        return j;
    }

    @Override // com.moengage.core.internal.repository.local.configuration.ConfigurationLocalRepository
    public void F(Environment2 environment) {
        Intrinsics.checkNotNullParameter(environment, "environment");
        this.dataAccessor.getPreference().putString("core_moengage_environment", environment.name());
    }

    @Override // com.moengage.core.internal.repository.local.configuration.ConfigurationLocalRepository
    public void H0(long lastConfigTime) {
        this.dataAccessor.getPreference().putLong("last_config_sync_time", lastConfigTime);
    }

    @Override // com.moengage.core.internal.repository.local.configuration.ConfigurationLocalRepository
    public void D0(String configurationString) {
        Intrinsics.checkNotNullParameter(configurationString, "configurationString");
        // Writes only to the key-value store; a preference copy under the same key is left in
        // place, and R will not reach it while this entry exists.
        this.dataAccessor.getKeyValueStore().put("remote_configuration", configurationString);
    }

    @Override // com.moengage.core.internal.repository.local.configuration.ConfigurationLocalRepository
    public void L0(String encryptionEncodedKey) {
        Intrinsics.checkNotNullParameter(encryptionEncodedKey, "encryptionEncodedKey");
        // The whole decode-and-store sequence sits in one try, so malformed Base64 or a failing
        // write is logged and swallowed, and the encryption config changes only after the key has
        // been stored.
        try {
            Charset utf8 = Charsets.UTF_8;
            byte[] bytes = encryptionEncodedKey.getBytes(utf8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            // Flag 0 is Base64.DEFAULT. The decoded bytes are read back as UTF-8 and stored as a
            // string, so P0 returns the decoded form, not the encoded input.
            byte[] decodedValue = Base64.decode(bytes, 0);
            Intrinsics.checkNotNullExpressionValue(decodedValue, "decode(...)");
            String str = new String(decodedValue, utf8);
            this.dataAccessor.getPreference().putString("network_data_encryption_key", str);
            // Runs only after the key is persisted, and replaces the network config's encryption
            // setting with one whose first argument is true.
            this.sdkInstance.getInitConfig().getNetworkConfig().setEncryptionConfig(new EncryptionConfig(true, "", ""));
        } catch (Throwable t) {
            // The failure is logged with the throwable and the lazily built prefix and is not
            // rethrown, so the caller cannot tell whether the key was saved.
            Logger7.log(this.sdkInstance.getLogger(), 1, t, null, () -> encryptionKeyLogPrefix(this), 4, null);
        }
    }
}
