package unnamed;

/**
 * A download as DownloadCoordinator reads it back from DownloadManager or its own entry table.
 */
public class DownloadInfo {
    public long id;
    public String uri;
    public String title;
    public String description;
    public String fileName;
    public String localUri;
    public int status;
}
