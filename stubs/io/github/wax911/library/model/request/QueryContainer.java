// Stand-in for retrofit-graphql (io.github.wax911), which no registry serves: the GraphQL request body that Gson writes.
package io.github.wax911.library.model.request;

import java.util.LinkedHashMap;
import java.util.Map;

public class QueryContainer {
    String operationName;
    String query;
    final Map<String, Object> variables = new LinkedHashMap<>();
    final Map<String, Object> extensions = new LinkedHashMap<>();

    public Map<String, Object> getVariables() {
        return variables;
    }
}
