/*
 * Fluent wrapper over QueryContainerBuilder. Every setter forwards to the wrapped builder and
 * returns this so calls can chain, and the reads query the same builder. getVariables builds a
 * whole QueryContainer just to read its variables. putPersistedQueryHash stores a PersistedQuery
 * under the "persistedQuery" extension, with version 1 unless another is given.
 */
package au.com.obvelix.pubapps.core.network.graphql

import io.github.wax911.library.model.request.PersistedQuery
import io.github.wax911.library.model.request.QueryContainer
import io.github.wax911.library.model.request.QueryContainerBuilder

/**
 * A builder passed in is shared, not copied, so every call here mutates it.
 */
class QueryBuilder(internal val builder: QueryContainerBuilder = QueryContainerBuilder()) {

    fun putExtension(key: String, value: Any?): QueryBuilder {
        this.builder.putExtension(key, value)
        return this
    }

    fun putVariable(key: String, value: Any?): QueryBuilder {
        this.builder.putVariable(key, value)
        return this
    }

    fun setOperationName(operationName: String?): QueryBuilder {
        this.builder.setOperationName(operationName)
        return this
    }

    fun setQuery(query: String?): QueryBuilder {
        this.builder.setQuery(query)
        return this
    }

    fun putVariables(values: Map<String, Any?>): QueryBuilder {
        this.builder.putVariables(values)
        return this
    }

    fun build(): QueryContainer {
        return this.builder.build()
    }

    fun getVariable(key: String): Any? {
        return this.builder.getVariable(key)
    }

    fun containsKey(key: String): Boolean {
        return this.builder.containsKey(key)
    }

    fun getVariables(): Map<String, Any?> {
        return this.builder.build().variables
    }

    fun putPersistedQueryHash(sha256Hash: String, version: Int = 1): QueryBuilder {
        this.builder.putExtension("persistedQuery", PersistedQuery(sha256Hash, version))
        return this
    }
}
