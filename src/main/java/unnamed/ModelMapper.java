/*
 * Maps a SourceItem to a ConvertedItem made of its key's value and its own value.
 */
package unnamed;

public abstract class ModelMapper {
    public static final ConvertedItem toModel(SourceItem sourceItem) {
        Intrinsics.checkNotNullParameter(sourceItem, "<this>");
        return new ConvertedItem(sourceItem.getKey().getValue(), sourceItem.getValue());
    }
}
