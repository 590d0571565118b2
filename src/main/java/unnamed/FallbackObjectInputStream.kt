// Object stream that reads stored objects whose class changed since they were written: a class descriptor whose serialVersionUID differs from the local class is read with the local one.
package unnamed

import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectStreamClass

class FallbackObjectInputStream(input: InputStream) : ObjectInputStream(input) {

    override fun readClassDescriptor(): ObjectStreamClass {
        val streamDescriptor = super.readClassDescriptor()
        val localClass = try {
            Class.forName(streamDescriptor.name)
        } catch (e: ClassNotFoundException) {
            return streamDescriptor
        }
        val localDescriptor = ObjectStreamClass.lookup(localClass) ?: return streamDescriptor
        return if (localDescriptor.serialVersionUID != streamDescriptor.serialVersionUID) localDescriptor else streamDescriptor
    }
}
