package unnamed;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class JsonTreeArrayEncoder extends JsonTreeEncoderBase {
    public final ArrayList<JsonElementValue> elements;

    public JsonTreeArrayEncoder(StringFormatBase json, Function1 nodeConsumer) {
        super(json, nodeConsumer, null);
        NullChecks.checkNotNullParameter(json, "json");
        NullChecks.checkNotNullParameter(nodeConsumer, "nodeConsumer");
        this.elements = new ArrayList<>();
    }

    @Override
    public String elementName(SerialDescriptor descriptor, int i) {
        NullChecks.checkNotNullParameter(descriptor, "descriptor");
        // Elements are keyed by their index as text; for example, the third element gets "2".
        return String.valueOf(i);
    }

    @Override
    public JsonElementValue currentElement() {
        return new CampaignList(this.elements);
    }

    @Override
    public void putElement(String key, JsonElementValue element) {
        NullChecks.checkNotNullParameter(key, "key");
        NullChecks.checkNotNullParameter(element, "element");
        // The key becomes a list index again. ArrayList.add throws IndexOutOfBoundsException if
        // elements arrive past the current size.
        int index = Integer.parseInt(key);
        this.elements.add(index, element);
    }
}
