/*
 * Converts a work spec into a WorkInfoSource built from its id field and the value of g().
 */
package unnamed;

public abstract class WorkSpecMapper {
    public static final WorkInfoSource toWorkRecord(final androidx.work.impl.model.b workSpec) {
        ny7.i(workSpec, "<this>");
        return new WorkInfoSource(workSpec.id, workSpec.g());
    }
}
