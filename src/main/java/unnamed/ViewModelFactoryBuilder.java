/*
 * Collects one initializer per ViewModel class, keeping insertion order in a LinkedHashMap. On
 * build, all of them are passed as jni entries to wni.a.a, whose result is the returned factory.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;
import kotlin.jvm.internal.Intrinsics;

public final class ViewModelFactoryBuilder {
    public final Map<KClass<?>, jni> initializers = new LinkedHashMap();

    public final void addInitializer(KClass clazz, Function1 initializer) {
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        // Each class may be registered only once; a second add throws IllegalArgumentException and
        // leaves the first entry in place.
        if (this.initializers.containsKey(clazz)) {
            String message = "A `initializer` with the same `clazz` has already been added: " + bw1.a(clazz) + '.';
            throw new IllegalArgumentException(message.toString());
        } else {
            this.initializers.put(clazz, new jni(clazz, initializer));
        }
    }

    public final ViewModelProvider.Factory build() {
        return wni.a.a(this.initializers.values());
    }
}
