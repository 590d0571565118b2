/*
 * Models a tree of typed boxes, each tagged with a 32-bit four-character type code. Leaves carry a
 * BitReader payload, and containers carry a timestamp plus two ordered lists, one of child leaves
 * and one of child containers. Callers build the tree with addLeaf and addContainer, then fetch
 * children by type code with findLeaf and findContainer, which return null when nothing matches.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class Box {

    public final int type;

    public Box(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return fourCcToString(type);
    }

    /**
     * Takes the four bytes from the most significant down and casts each to a char, so 0x41424344
     * becomes "ABCD".
     */
    public static String fourCcToString(int fourCc) {
        return "" + ((char)((fourCc >> 24) & 0xFF))
                + ((char)((fourCc >> 16) & 0xFF))
                + ((char)((fourCc >> 8) & 0xFF))
                + ((char)((fourCc) & 0xFF));
    }

    public static final class LeafBox extends Box {
        public final BitReader payload;

        public LeafBox(int type, BitReader payload) {
            super(type);
            this.payload = payload;
        }
    }

    /**
     * Leaves and containers sit in separate lists, so their relative order is lost.
     */
    public static final class ContainerBox extends Box {
        public final List leaves;
        public final List containers;
        public final long timestamp;

        public ContainerBox(int type, long timestamp) {
            super(type);
            this.timestamp = timestamp;
            leaves = new ArrayList();
            containers = new ArrayList();
        }

        public void addContainer(ContainerBox box) {
            containers.add(box);
        }

        public void addLeaf(LeafBox box) {
            leaves.add(box);
        }

        /**
         * Scans in insertion order and returns the first match, so a later child with the same
         * type is never returned.
         */
        public ContainerBox findContainer(int type) {
            for (int counter = 0, size = containers.size(); counter < size; ++counter) {
                ContainerBox box = (ContainerBox)containers.get(counter);
                if (box.type == type) {
                    return box;
                }
            }
            return null;
        }

        /**
         * Works like findContainer, but over the leaves list.
         */
        public LeafBox findLeaf(int type) {
            for (int counter = 0, size = leaves.size(); counter < size; ++counter) {
                LeafBox box = (LeafBox)leaves.get(counter);
                if (box.type == type) {
                    return box;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return fourCcToString(type) + " leaves: " + Arrays.toString(leaves.toArray()) + " containers: " + Arrays.toString(containers.toArray());
        }
    }
}
