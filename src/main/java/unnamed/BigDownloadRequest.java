package unnamed;

import java.util.ArrayList;

/**
 * A queued DownloadManager download: the managed request it serves, its DownloadManager id and
 * status, and the cookies sent with it (urlList).
 */
public class BigDownloadRequest extends DownloadItem {
    public ManagedRequest request;
    public long downloadId;
    public int status;
    public ArrayList urlList;

    public void attachRequest(ManagedRequest request) {
        this.request = request;
        this.url = request.getUrl();
    }

    public ManagedRequest getRequest() {
        return request;
    }
}
