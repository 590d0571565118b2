/*
 * Lazily walks a file tree from start and yields its files as a sequence. Each iterator keeps a
 * stack of nodes, one per directory being walked. nextFile asks the top node for its next entry,
 * pops nodes that run out, and pushes a node for each subdirectory it meets while the stack is
 * shallower than maxDepth. Top-down nodes yield a directory before its entries, and bottom-up
 * nodes yield it after them. When onEnter returns false the directory is skipped, onFail reports a
 * directory that cannot be listed, and onLeave runs once a directory's entries are exhausted.
 */
package unnamed

import java.io.File
import java.io.IOException
import java.util.ArrayDeque

/** A lazy sequence of the files in a tree, walked top-down or bottom-up from [start]. */
class FileTreeWalk private constructor(
    private val start: File,
    private val direction: FileWalkDirection = FileWalkDirection.TOP_DOWN,
    private val onEnter: ((File) -> Boolean)?,
    private val onLeave: ((File) -> Unit)?,
    private val onFail: ((File, IOException) -> Unit)?,
    private val maxDepth: Int = Int.MAX_VALUE
) : Sequence<File> {

    /**
     * Walks with no callbacks and unlimited depth.
     */
    constructor(start: File, direction: FileWalkDirection) : this(start, direction, null, null, null)

    /**
     * Every call starts a new walk from start, so the sequence can be iterated more than once.
     */
    override fun iterator(): Iterator<File> = WalkIterator()

    private inner class WalkIterator : AbstractIterator<File>() {
        private val stack = ArrayDeque<FileNode>()

        // A start that is neither a directory nor a file, such as a missing path, gives an empty
        // walk.
        init {
            if (start.isDirectory)
                stack.push(nodeFor(start))
            else if (start.isFile)
                stack.push(SingleFileNode(start))
            else
                done()
        }

        private fun nodeFor(root: File) = when (direction) {
            FileWalkDirection.TOP_DOWN -> TopDownDirectoryNode(root)
            FileWalkDirection.BOTTOM_UP -> BottomUpDirectoryNode(root)
        }

        // Descends into directories until a file to return is found; exhausted nodes are popped.
        private tailrec fun nextFile(): File? {
            val node = stack.peek() ?: return null
            val file = node.nextFile()
            if (file == null) {
                stack.pop()
                return nextFile()
            }
            // A node's own root must be returned rather than pushed, or a directory node would
            // push itself forever. For example, with maxDepth 1 the start node alone fills the
            // stack, so its subdirectories are returned but not entered.
            return if (file == node.root || !file.isDirectory || stack.size >= maxDepth) {
                file
            } else {
                stack.push(nodeFor(file))
                nextFile()
            }
        }


        override fun computeNext() {
            val next = nextFile()
            if (next != null) setNext(next)
            else done()
        }

        private abstract inner class FileNode(val root: File) {
            abstract fun nextFile(): File?
        }

        private abstract inner class BaseDirectoryNode(
            rootDir: File,
        ) : FileNode(rootDir)

        private inner class SingleFileNode(root: File) : FileNode(root) {
            var visited = false
            override fun nextFile() = if (visited) null else {
                visited = true
                root
            }
        }

        private inner class TopDownDirectoryNode(
            rootDir: File
        ) : BaseDirectoryNode(rootDir) {
            var visited = false
            var files: Array<File>? = null
            var index = 0

            override fun nextFile(): File? =
                if (!visited) {
                    // Declining entry returns null, so the node is popped without yielding its
                    // root or its entries and without calling onLeave.
                    if (onEnter?.invoke(root) == false) {
                        null
                    } else {
                        visited = true
                        root
                    }
                } else if (files != null) {
                    if (index < files!!.size)
                        files!![index++]
                    else {
                        onLeave?.invoke(root)
                        null
                    }
                } else {
                    // Listing waits until the directory itself has been returned. If the listing
                    // fails, onFail runs, then onLeave, and the node yields nothing more.
                    files = root.listFiles()
                    if (files == null) {
                        onFail?.invoke(root, AccessDeniedException(root, reason = "Cannot list files in a directory"))
                    }
                    if (files != null && files!!.isNotEmpty()) files!![index++] else {
                        onLeave?.invoke(root)
                        null
                    }
                }
        }

        private inner class BottomUpDirectoryNode(
            rootDir: File
        ) : BaseDirectoryNode(rootDir) {
            var rootVisited = false
            var files: Array<File>? = null
            var index = 0
            /**
             * Records a failed listing, since files stays null and would otherwise trigger onEnter
             * and the listing again.
             */
            var failed = false

            override fun nextFile(): File? =
                if (!failed && files == null) {
                    if (onEnter?.invoke(root) == false) null
                    else {
                        files = root.listFiles()
                        if (files == null) {
                            onFail?.invoke(
                                root, AccessDeniedException(
                                    root,
                                    reason = "Cannot list files in a directory"
                                )
                            )
                            failed = true
                        }
                        // Recurses at most once, because files is now set or failed is true.
                        nextFile()
                    }
                } else if (files != null && index < files!!.size) {
                    files!![index++]
                } else if (!rootVisited) {
                    // Bottom-up returns the root only after all its entries, and also after a
                    // failed listing.
                    rootVisited = true
                    root
                } else {
                    onLeave?.invoke(root)
                    null
                }
        }
    }
}
