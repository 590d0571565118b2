/*
 * Pairs one main format with a list of alternative formats. Output comes only from the main format
 * through a(). b() collects one result from the main format and one from each alternative, main
 * first and then in list order, and passes that list, together with b92.l(), to a new a1c.
 * Equality and hashing cover both fields, while toString shows only the alternatives.
 */
package unnamed;

import java.util.List;

import kotlinx.datetime.internal.format.FormatStructure;
import kotlinx.datetime.internal.format.NonConcatenatedFormatStructure;
import kotlinx.datetime.internal.format.formatter.FormatterStructure;

public final class AlternativesParsingStructure implements NonConcatenatedFormatStructure {
    public final FormatStructure mainFormat;

    public final List formats;

    public AlternativesParsingStructure(FormatStructure formatStructure, List list) {
        ny7.i(formatStructure, "mainFormat");
        ny7.i(list, "formats");
        this.mainFormat = formatStructure;
        this.formats = list;
    }

    /**
     * With two alternatives the built list has three entries: index 0 from mainFormat, then one
     * per alternative in list order.
     */
    @Override // kotlinx.datetime.internal.format.AbstractFormatStructure
    public a1c b() {
        List l = b92.l();
        List listBuilder = a92.c();
        listBuilder.add(this.mainFormat.b());
        for (FormatStructure formatStructure : (List<FormatStructure>) this.formats) {
            listBuilder.add(formatStructure.b());
        }
        return new a1c(l, a92.a(listBuilder));
    }

    /**
     * Alternatives play no part here, so formatting always follows mainFormat.
     */
    @Override // kotlinx.datetime.internal.format.NonConcatenatedFormatStructure
    public FormatterStructure a() {
        return this.mainFormat.a();
    }

    public final List getFormats() {
        return this.formats;
    }

    public final FormatStructure getMainFormat() {
        return this.mainFormat;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AlternativesParsingStructure) {
            AlternativesParsingStructure alternativesParsingStructure = (AlternativesParsingStructure) obj;
            if (ny7.d(this.mainFormat, alternativesParsingStructure.mainFormat) && ny7.d(this.formats, alternativesParsingStructure.formats)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return (this.mainFormat.hashCode() * 31) + this.formats.hashCode();
    }

    @Override
    public String toString() {
        // mainFormat is left out, so instances that differ only in it print alike.
        return "AlternativesParsing(" + this.formats + ')';
    }
}
