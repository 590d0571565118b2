/*
 * Value-compared bundle of container type, child count and optional alignments.
 */
package unnamed

data class ContainerSelector(
    val type: ContainerType,
    val numChildren: Int,
    val horizontalAlignment: Alignment.Horizontal? = null,
    val verticalAlignment: Alignment.Vertical? = null,
)
