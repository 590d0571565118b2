/*
 * Chooses a Simple XML Transform for an array type by its component type. Char and Character
 * arrays get a CharArrayTransform and String arrays a StringArrayTransform. Any other component
 * type is resolved by the wrapped Matcher and wrapped in a ComponentArrayTransform.
 */
package unnamed;

import org.simpleframework.xml.transform.Matcher;
import org.simpleframework.xml.transform.Transform;
import org.simpleframework.xml.transform.StringArrayTransform;

class ComponentTransformMatcher implements Matcher {
    private final Matcher matcher;

    public ComponentTransformMatcher(Matcher matcher) {
        this.matcher = matcher;
    }

    private Transform wrapTransform(Class cls) throws NoSuchMethodException {
        Transform transform;
        try {
            transform = this.matcher.match(cls);
        } catch (RuntimeException | NoSuchMethodException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // When the delegate has no transform, this matcher returns null as well.
        if (transform == null) {
            return null;
        }
        return new ComponentArrayTransform(transform, cls);
    }

    @Override // org.simpleframework.xml.transform.Matcher
    public Transform match(Class type) throws NoSuchMethodException {
        // For a non-array class this is null, which matches no branch and is passed on to the
        // delegate.
        Class<?> componentType = type.getComponentType();
        if (componentType == Character.TYPE) {
            return new CharArrayTransform(componentType);
        }
        if (componentType == Character.class) {
            return new CharArrayTransform(componentType);
        }
        if (componentType == String.class) {
            return new StringArrayTransform();
        }
        return wrapTransform(componentType);
    }
}
