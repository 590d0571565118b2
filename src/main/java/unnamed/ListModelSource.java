/*
 * List-backed source whose toModel wraps the inherited items list in a new ListModel on each call.
 */
package unnamed;

import java.util.List;

public class ListModelSource extends ListBackedBase {
    public ListModelSource(List list) {
        super(list);
    }

    @Override
    public ListModel toModel() {
        return new ListModel(this.items);
    }
}
