package unnamed;

/**
 * Holds the managed request DownloadsManager is queueing.
 */
public class RequestHolder {
    public ManagedRequest request;
}
