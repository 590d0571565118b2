package unnamed;

import java.io.EOFException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FontNameParser {

    public String postScriptName = "";
    public String fullName = "";
    public String copyright = "";
    /**
     * Collects the values of name IDs 1 and 16; the set drops a name repeated across platforms.
     */
    public final Set families = new HashSet();
    public String subfamily = "";
    /**
     * Maps TableTag to TableDirectoryEntry. readTableDirectory fills it and seekTable reads it, so
     * it is null until a directory has been read.
     */
    public Map tables;
    public FontFileReader reader;

    public String getPostScriptName() {
        return this.postScriptName;
    }

    public final void readTableDirectory() throws EOFException, UnsupportedEncodingException {
        // Discards a leading 32-bit value and then reads the 16-bit table count; the 6 bytes
        // skipped next bring the reader to the first directory entry.
        this.reader.readUInt();
        int tableCount = this.reader.readUShort();
        this.reader.skip(6L);
        this.tables = new HashMap();
        TableDirectoryEntry[] entries = new TableDirectoryEntry[tableCount];

        // Each entry reads its own fields and returns its tag; if a tag appears twice, the later
        // entry replaces the earlier one in the map.
        for(int i = 0; i < tableCount; ++i) {
            entries[i] = new TableDirectoryEntry();
            String tag = entries[i].read(this.reader);
            this.tables.put(TableTag.of(tag), entries[i]);
        }

        // Adds an entry for the directory itself, built from offset 0 and the reader position
        // after the last entry.
        this.tables.put(TableTag.TABLE_DIRECTORY, new TableDirectoryEntry(0L, this.reader.getPosition()));
    }

    public void parse(FontFileReader reader) throws EOFException, UnsupportedEncodingException {
        // The reader is kept in a field so the helper methods share one position.
        this.reader = reader;
        this.readTableDirectory();
        this.readNameRecords();
    }

    public final void readNameRecords() throws EOFException, UnsupportedEncodingException {
        // Lands 2 bytes into the name table, past its first 16-bit field, so the next read is the
        // record count.
        this.seekTable(this.reader, TableTag.NAME, 2L);
        int tableStart = this.reader.getPosition();
        int recordCount = this.reader.readUShort();
        // tableStart already sits 2 bytes into the table, so 2 is subtracted to count the storage
        // offset from the table's true start. Example: table at 1000, tableStart 1002, storage
        // offset 30 gives 1002 + 30 - 2 = 1030.
        int stringStorage = tableStart + this.reader.readUShort() - 2;
        // Records begin after the count and the storage-offset fields, 4 bytes past tableStart,
        // and each is 12 bytes long.
        int recordPosition = tableStart + 4;

        while(recordCount-- > 0) {
            // Seeks back to the record each time because reading a string moves the reader into
            // string storage.
            this.reader.seek(recordPosition);
            int platformId = this.reader.readUShort();
            int encodingId = this.reader.readUShort();
            int languageId = this.reader.readUShort();
            int nameId = this.reader.readUShort();
            int length = this.reader.readUShort();
            // Only Macintosh (1) and Windows (3) platform records with encoding 0 or 1 are read
            if ((platformId == 1 || platformId == 3) && (encodingId == 0 || encodingId == 1)) {
                // The record's sixth field, read only for accepted records, is the string's offset
                // from stringStorage.
                this.reader.seek(stringStorage + this.reader.readUShort());
                String value;
                // Windows strings go through readEncodedString with the record's encodingId;
                // Macintosh strings go through readString with the same length.
                if (platformId == 3) {
                    value = this.reader.readEncodedString(length, encodingId);
                } else {
                    value = this.reader.readString(length);
                }

                // IDs 1 and 16 both add to families; IDs not listed here are read but not kept.
                switch(nameId) {
                    case 0:
                        if (this.copyright.length() == 0) {
                            this.copyright = value;
                        }
                        break;
                    case 1:
                        this.families.add(value);
                        break;
                    case 2:
                        if (this.subfamily.length() == 0) {
                            this.subfamily = value;
                        }
                        break;
                    case 4:
                        // A Windows record in US English (1033) takes precedence
                        if (this.fullName.length() == 0 || platformId == 3 && languageId == 1033) {
                            // A later Windows US-English record therefore replaces an earlier one,
                            // and among several such records the last one wins.
                            this.fullName = value;
                        }
                        break;
                    case 6:
                        if (this.postScriptName.length() == 0) {
                            this.postScriptName = value;
                        }
                        break;
                    case 16:
                        this.families.add(value);
                }
            }

            // Advances by the fixed record size whether or not the record was accepted.
            recordPosition += 12;
        }

    }



    /**
     * Moves fileReader to the tag's entry offset plus offset and returns true. If the tag is
     * absent it returns false and leaves the position unchanged. tables must already be built.
     */
    public final boolean seekTable(FontFileReader fileReader, TableTag tag, long offset) throws EOFException {
        TableDirectoryEntry entry = (TableDirectoryEntry)this.tables.get(tag);
        if (entry == null) {
            return false;
        } else {
            fileReader.seek(entry.getOffset() + offset);
            return true;
        }
    }
}
