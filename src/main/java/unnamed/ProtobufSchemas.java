/*
 * Holds two schema singletons created when the class loads. The lite one is built directly. The
 * full one is created by reflection from ExtensionSchemaFull, and is null when x.d is true or when
 * that class cannot be loaded or instantiated. getFullSchema turns that null into an
 * IllegalStateException.
 */
package unnamed;

public abstract class ProtobufSchemas {
    public static final androidx.datastore.preferences.protobuf.g fullSchema = loadFullSchema();
    public static final androidx.datastore.preferences.protobuf.g liteSchema = new androidx.datastore.preferences.protobuf.h();

    public static androidx.datastore.preferences.protobuf.g getFullSchema() {
        androidx.datastore.preferences.protobuf.g schema = fullSchema;
        if (schema != null) {
            return schema;
        }
        throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
    }

    public static androidx.datastore.preferences.protobuf.g getLiteSchema() {
        return liteSchema;
    }

    public static androidx.datastore.preferences.protobuf.g loadFullSchema() {
        if (androidx.datastore.preferences.protobuf.x.d) {
            return null;
        }
        try {
            return (androidx.datastore.preferences.protobuf.g) Class.forName("androidx.datastore.preferences.protobuf.ExtensionSchemaFull").getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception e) {
            return null;
        }
    }
}
