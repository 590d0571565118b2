// Stand-in for retrofit-graphql (io.github.wax911), which no registry serves: fills a GraphQL request body.
package io.github.wax911.library.model.request;

import java.util.Map;

public class QueryContainerBuilder {
    private final QueryContainer queryContainer = new QueryContainer();

    public QueryContainerBuilder setQuery(String query) {
        queryContainer.query = query;
        return this;
    }

    public QueryContainerBuilder setOperationName(String operationName) {
        queryContainer.operationName = operationName;
        return this;
    }

    public QueryContainerBuilder putVariable(String key, Object value) {
        queryContainer.variables.put(key, value);
        return this;
    }

    public QueryContainerBuilder putVariables(Map<String, ?> values) {
        queryContainer.variables.putAll(values);
        return this;
    }

    public QueryContainerBuilder putExtension(String key, Object value) {
        queryContainer.extensions.put(key, value);
        return this;
    }

    public Object getVariable(String key) {
        return queryContainer.variables.get(key);
    }

    public boolean containsKey(String key) {
        return queryContainer.variables.containsKey(key);
    }

    public QueryContainer build() {
        return queryContainer;
    }
}
