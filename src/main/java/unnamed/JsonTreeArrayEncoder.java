/*
 * Encodes a JSON array as a list ordered by index. Each element's name is its index as a decimal
 * string. putElement parses that name back into a number and inserts the element at that position.
 * currentElement wraps the collected list in a CampaignList.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlin.jvm.internal.Intrinsics;

public final class JsonTreeArrayEncoder extends JsonTreeEncoderBase {
    public final ArrayList<JsonElementValue> elements;

    public JsonTreeArrayEncoder(StringFormatBase json, Function1 nodeConsumer) {
        super(json, nodeConsumer, null);
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(nodeConsumer, "nodeConsumer");
        this.elements = new ArrayList<>();
    }

    @Override
    public String elementName(SerialDescriptor descriptor, int i) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        // For example, i = 2 gives the name "2", which putElement turns back into index 2.
        return String.valueOf(i);
    }

    @Override
    public JsonElementValue currentElement() {
        return new CampaignList(this.elements);
    }

    @Override
    public void putElement(String key, JsonElementValue element) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(element, "element");
        int index = Integer.parseInt(key);
        // add(index, …) throws IndexOutOfBoundsException when the index is larger than the list's
        // size, so elements must arrive in order 0, 1, 2; a repeated index inserts and shifts
        // later elements instead of replacing.
        this.elements.add(index, element);
    }
}
