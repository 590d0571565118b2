/*
 * Returns the parent value, and falls back to the child only when the parent is null.
 */
package unnamed

object FirstNonNullPolicy : (Any?, Any?) -> Any? {

    override fun invoke(parent: Any?, child: Any?): Any? =
        if (parent == null) child else parent
}
