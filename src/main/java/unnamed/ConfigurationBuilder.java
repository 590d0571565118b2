/*
 * Collects settings for a requery SQL Configuration and builds it. The constructor takes a
 * connection provider and an entity model and installs defaults. Each setter returns this, so
 * calls can be chained. build passes the current field values and the three listener sets to a new
 * DefaultConfiguration. The fields are public and mutable, so a builder can be changed after a
 * build and built again.
 */
package unnamed;

import io.requery.EntityCache;
import io.requery.meta.EntityModel;
import io.requery.sql.Configuration;
import io.requery.sql.ConnectionProvider;
import io.requery.sql.Mapping;
import io.requery.sql.Platform;
import io.requery.sql.StatementListener;
import io.requery.util.function.Function;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executor;

public class ConfigurationBuilder {
    public Platform platform;
    public EntityCache entityCache;
    public Mapping mapping;
    public TransactionModeKind transactionMode;
    public IsolationLevel transactionIsolation;
    public boolean threadSafe;
    public int fetchSize;
    public int statementCacheSize;
    public boolean quoteNames;
    public boolean batchUpdates;
    public Function converter;
    public Function errorHandler;
    public Executor executor;
    public final ConnectionProvider connectionProvider;
    public final EntityModel entityModel;
    /**
     * The listener sets are LinkedHashSets: adding an equal listener twice keeps one entry, and
     * iteration follows insertion order.
     */
    public final Set statementListeners;
    public final Set transactionListeners;
    public final Set entityListeners;

    public ConfigurationBuilder(ConnectionProvider provider, EntityModel model) {
        this.connectionProvider = (ConnectionProvider) FieldTypeChecker.requireNotNull(provider);
        this.entityModel = (EntityModel) FieldTypeChecker.requireNotNull(model);
        this.statementListeners = new LinkedHashSet();
        this.transactionListeners = new LinkedHashSet();
        this.entityListeners = new LinkedHashSet();
        // Defaults are no name quoting, no batch updates, a DefaultEntityCache, fetch size 0, a
        // statement cache of 64, AUTO transaction mode, and null isolation, converter and error
        // handler. Platform, mapping, executor and threadSafe are not set here. They keep Java
        // field defaults (null or false) unless a setter or direct assignment changes them before
        // build.
        setQuoteNames(false);
        setBatchUpdates(false);
        setEntityCache(new DefaultEntityCache());
        setFetchSize(0);
        setStatementCacheSize(64);
        setTransactionMode(TransactionModeKind.AUTO);
        setTransactionIsolation(null);
        setConverter(null);
        setErrorHandler(null);
    }

    public ConfigurationBuilder addStatementListener(StatementListener listener) {
        this.statementListeners.add(FieldTypeChecker.requireNotNull(listener));
        return this;
    }

    public Configuration build() {
        // Each call creates a new DefaultConfiguration from the field values at that moment. Later
        // setter calls do not change a Configuration that was already built through its scalar
        // settings.
        return new DefaultConfiguration(this.connectionProvider, this.platform, this.entityModel, this.entityCache, this.mapping, this.threadSafe, this.fetchSize, this.statementCacheSize, this.quoteNames, this.batchUpdates, this.converter, this.errorHandler, this.transactionListeners, this.statementListeners, this.transactionMode, this.transactionIsolation, this.entityListeners, this.executor);
    }

    public ConfigurationBuilder setStatementCacheSize(int statementCacheSize) {
        // A negative size throws IllegalArgumentException with no message. Zero is accepted, and
        // 64 is the default from the constructor.
        if (statementCacheSize < 0) {
            throw new IllegalArgumentException();
        }
        this.statementCacheSize = statementCacheSize;
        return this;
    }

    public ConfigurationBuilder setErrorHandler(Function errorHandler) {
        this.errorHandler = errorHandler;
        return this;
    }

    public ConfigurationBuilder setEntityCache(EntityCache cache) {
        this.entityCache = cache;
        return this;
    }

    public ConfigurationBuilder setMapping(Mapping mapping) {
        this.mapping = mapping;
        return this;
    }

    public ConfigurationBuilder setPlatform(Platform platform) {
        this.platform = platform;
        return this;
    }

    public ConfigurationBuilder setBatchUpdates(boolean batchUpdates) {
        this.batchUpdates = batchUpdates;
        return this;
    }

    public ConfigurationBuilder setQuoteNames(boolean quoteNames) {
        this.quoteNames = quoteNames;
        return this;
    }

    public ConfigurationBuilder setFetchSize(int fetchSize) {
        // A negative size throws IllegalArgumentException with no message. Zero, the constructor
        // default, is allowed.
        if (fetchSize < 0) {
            throw new IllegalArgumentException();
        }
        this.fetchSize = fetchSize;
        return this;
    }

    public ConfigurationBuilder setConverter(Function converter) {
        this.converter = converter;
        return this;
    }

    public ConfigurationBuilder setTransactionIsolation(IsolationLevel isolation) {
        this.transactionIsolation = isolation;
        return this;
    }

    public ConfigurationBuilder setTransactionMode(TransactionModeKind mode) {
        this.transactionMode = mode;
        return this;
    }
}
