/*
 * ArrayList of type argument markers that also serves as the marker type for type argument lists.
 * The Object-typed contains, indexOf, lastIndexOf and remove first check that the argument is a
 * marker, then call typed helpers that use the ArrayList implementations. size goes through
 * typeArgumentCount to super.size.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentListMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentMarker;

@SuppressWarnings("serial")
public final class TypeArgumentList extends ArrayList<TypeArgumentMarker>
						   implements TypeArgumentListMarker {
	public TypeArgumentList(int size) {
		// The number given is the initial capacity; the list starts empty.
		super(size);
	}

	public int typeArgumentCount() {
		// This must call super.size, because size calls this method and calling it here would
		// recurse without end.
		return super.size();
	}
	public boolean containsTypeArgument(TypeArgumentMarker argument) {
		return super.contains(argument);
	}
	public int indexOfTypeArgument(TypeArgumentMarker argument) {
		return super.indexOf(argument);
	}
	public int lastIndexOfTypeArgument(TypeArgumentMarker argument) {
		return super.lastIndexOf(argument);
	}
	public boolean removeTypeArgument(TypeArgumentMarker argument) {
		return super.remove(argument);
	}

	// Objects that are not type argument markers are never elements.
	@Override
	public final boolean contains(Object o) {
		// null also fails the instanceof test, so contains(null) is false even though the list
		// could hold a null element.
		if (!(o instanceof TypeArgumentMarker)) {
			return false;
		}
		return containsTypeArgument((TypeArgumentMarker) o);
	}

	@Override
	public final int indexOf(Object o) {
		// Example: indexOf("x") gives -1 without searching.
		if (!(o instanceof TypeArgumentMarker)) {
			return -1;
		}
		return indexOfTypeArgument((TypeArgumentMarker) o);
	}

	@Override
	public final int lastIndexOf(Object o) {
		if (!(o instanceof TypeArgumentMarker)) {
			return -1;
		}
		return lastIndexOfTypeArgument((TypeArgumentMarker) o);
	}

	@Override
	public final boolean remove(Object o) {
		// Only remove(Object) is filtered; the index-based remove(int) inherited from ArrayList
		// still removes by position.
		if (!(o instanceof TypeArgumentMarker)) {
			return false;
		}
		return removeTypeArgument((TypeArgumentMarker) o);
	}

	@Override
	public final int size() {
		return typeArgumentCount();
	}
}
