/*
 * Gives a single shared instance whose toString is a fixed class-name string.
 */
package unnamed;

public final class NullRequestData {
    public static final NullRequestData INSTANCE = new NullRequestData();

    @Override
    public String toString() {
        return "tv.melsadex.coil.request.NullRequestData";
    }
}
