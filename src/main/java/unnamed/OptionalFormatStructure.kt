/*
 * Lets a date-time format print a fixed text when all its fields sit at their defaults, and parse
 * either that text or the full format. The formatter and the parser both read accessorPairs, which
 * holds one entry per distinct field found in the format's directives and is built once during
 * construction. Construction fails with IllegalArgumentException when any such field lacks a
 * default value.
 */
package unnamed

import kotlinx.datetime.internal.format.Accessor
import kotlinx.datetime.internal.format.FieldSpec
import kotlinx.datetime.internal.format.FormatStructure
import kotlinx.datetime.internal.format.NonConcatenatedFormatStructure
import kotlinx.datetime.internal.format.formatter.FormatterStructure

// Formats [format], or [onZero] when every field of [format] holds its default value.
internal class OptionalFormatStructure<T>(
    val onZero: String,
    val format: FormatStructure<T>
) : NonConcatenatedFormatStructure<T> {

    override fun formatter(): FormatterStructure<T> {
        val mainFormatter = format.formatter()
        val predicate = conjunctionPredicate(
            accessorPairs.map { pair ->
                ComparisonPredicate(pair.defaultValue, AccessorGetter(pair.accessor))
            }
        )
        // With a TruePredicate the onZero text is always chosen, so the main formatter is never
        // used.
        return if (predicate is TruePredicate) {
            LiteralFormatter(onZero)
        } else {
            // The onZero check is listed first, and an always-true branch for the main formatter
            // serves as the fallback.
            ConcatenatedFormatter(
                listOf(
                    predicate::test to LiteralFormatter(onZero),
                    TruePredicate::test to mainFormatter
                )
            )
        }
    }

    override fun parser(): ListPair<T> {
        val mainParser = format.parser()
        val optionText = ConstantFormatStructure(onZero).parser()
        // Without fields there are no defaults to write, so no setter operation is added.
        val defaultSetter = if (accessorPairs.isEmpty()) {
            emptyList()
        } else {
            listOf(
                LambdaParserOperation { input ->
                    setDefaultValues(input)
                }
            )
        }

        // Offers two alternatives: the main parser, or the onZero text followed by the default
        // setter, so matching that text still fills every field.
        return ListPair(
            emptyList(),
            listOf(
                mainParser,
                concat(
                    listOf(
                        optionText,
                        ListPair(defaultSetter, emptyList())
                    )
                )
            )
        )
    }

    private fun setDefaultValues(obj: T) {
        accessorPairs.forEach { pair ->
            pair.accessor.trySetWithoutReassigning(obj, pair.defaultValue)
        }
    }

    override fun equals(other: Any?): Boolean =
        other is OptionalFormatStructure<*> && onZero == other.onZero && format == other.format

    override fun hashCode(): Int {
        return onZero.hashCode() * 31 + format.hashCode()
    }

    override fun toString(): String {
        return "Optional($onZero, $format)"
    }

    /**
     * The private constructor forces creation through create, which guarantees a non-null default.
     */
    class AccessorPair<T> private constructor(
        val accessor: Accessor<T, Any?>,
        val defaultValue: Any
    ) {
        companion object {
            fun <T> create(field: FieldSpec<T, *>): AccessorPair<T> {
                val defaultVal = field.defaultValue
                require(defaultVal != null) {
                    "The field '${field.name}' does not define a default value"
                }
                @Suppress("UNCHECKED_CAST")
                return AccessorPair(field.accessor as Accessor<T, Any?>, defaultVal)
            }
        }
    }

    /**
     * distinct limits a field used by several directives to one comparison and one default write.
     */
    private val accessorPairs: List<AccessorPair<T>> =
        directivesOf(format)
            .map { it.field }
            .distinct()
            .map { AccessorPair.create(it) }
}
