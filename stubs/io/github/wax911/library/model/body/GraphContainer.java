// Stand-in for retrofit-graphql (io.github.wax911), which no registry serves: the GraphQL answer body, filled by Gson.
package io.github.wax911.library.model.body;

import java.util.List;

public class GraphContainer<T> {
    private T data;
    private List<Object> errors;

    public T getData() {
        return data;
    }

    public List<Object> getErrors() {
        return errors;
    }
}
