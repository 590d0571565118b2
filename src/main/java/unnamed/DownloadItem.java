package unnamed;

/**
 * One file of a download: the download's id, the remote url, the local file path and the cache
 * key it is stored under.
 */
public class DownloadItem {
    public long id;
    public String url;
    public String filePath;
    public String key;

    public DownloadItem() {
    }

    public DownloadItem(long id, String url, String filePath) {
        this.id = id;
        this.url = url;
        this.filePath = filePath;
    }
}
