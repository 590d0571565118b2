package unnamed;

/**
 * The config of the reader and article screens: a screen section whose settings are the reader's
 * full settings, with the publication's unique id.
 */
public class ArticleConfig2 extends ListSection {
    public String uniqueId;
    public boolean showEditionDownloadOnRead;

    @Override
    public ConfigSettings getSettings() {
        return settings instanceof ConfigSettings ? (ConfigSettings) settings : null;
    }
}
