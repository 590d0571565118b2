/*
 * Holds integer resource IDs for the backup descriptor, the data extraction rules (plain and
 * encrypted variants) and a file path; the fields are mutable statics.
 */
package unnamed;

public abstract class MoEngageResourceIds {
    public static int com_moengage_backup_descriptor = 2132279303;
    public static int com_moengage_backup_descriptor_encrypted = 2132279304;
    public static int com_moengage_data_extraction_rules = 2132279305;
    public static int com_moengage_data_extraction_rules_encrypted = 2132279306;
    public static int moengage_file_path = 2132279318;
}
