// Stand-in for retrofit-graphql (io.github.wax911), which no registry serves: the persisted-query extension of a GraphQL request.
package io.github.wax911.library.model.request;

public class PersistedQuery {
    private final String sha256Hash;
    private final int version;

    public PersistedQuery(String sha256Hash, int version) {
        this.sha256Hash = sha256Hash;
        this.version = version;
    }
}
