package unnamed;

import java.util.ArrayList;

/**
 * One DownloadManager download tracked by DownloadCoordinator: its id and every listener and item
 * attached to its URL.
 */
public class DownloadRecord {
    public long id;
    public ArrayList listeners;
    public ArrayList<DownloadItem> items;
}
