/*
 * Mutable bean with a no-argument constructor and a getter and setter for each field; every field
 * is null or zero until set.
 */
package unnamed;

import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.downloads2.edition.EditionDownloadManager.DownloadState;

/**
 * One row of the DownloadEntry table: the download state of an edition, when it started, its
 * content options and where its zip was stored.
 */
public class DownloadEntry implements Cloneable {

    private String editionGuid;
    private DownloadState state;
    /**
     * Changes only through setTimestamp; the class never records a time itself.
     */
    private long timestamp;
    private ContentOptions options;
    private String zipLocation;

    public DownloadEntry() {
    }

    public String getEditionGuid() {
        return editionGuid;
    }

    public void setEditionGuid(String editionGuid) {
        this.editionGuid = editionGuid;
    }

    public DownloadState getState() {
        return state;
    }

    public void setState(DownloadState state) {
        this.state = state;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public ContentOptions getOptions() {
        return options;
    }

    public void setOptions(ContentOptions options) {
        this.options = options;
    }

    public String getZipLocation() {
        return zipLocation;
    }

    public void setZipLocation(String zipLocation) {
        this.zipLocation = zipLocation;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
