package unnamed;

public enum PackageFormat {
    Json(".json"),
    Zip(".zip");

    public final String extension;

    PackageFormat(String extension) {
        this.extension = extension;
    }

    /**
     * Returns the extension used for temporary files of this format.
     */
    public String getTempFileName() {
        // Zip yields ".temp.zip" and Json yields ".temp.json".
        return ".temp" + extension;
    }

    @Override
    public String toString() {
        // Returns the extension, not the constant name.
        return extension;
    }
}
