// Stand-in for the PDF SDK's dictionary iterator (its native core can't be had): walks the entries of an in-memory SDF dictionary.
package com.soldebex.sdf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DictIterator {

    private final List<Map.Entry<String, Obj>> entries;
    private int index;

    DictIterator(Map<String, Obj> dict) {
        this.entries = new ArrayList<>(dict.entrySet());
    }

    public boolean hasNext() {
        return index < entries.size();
    }

    public Obj key() {
        return new Obj(entries.get(index).getKey(), null);
    }

    public Obj value() {
        return entries.get(index).getValue();
    }

    public void next() {
        index++;
    }
}
