package unnamed

import android.content.Context
import au.com.obvelix.pubapps.core.remotestorage.RemoteStorage
import com.google.firebase.storage.FirebaseStorage

/**
 * RemoteStorage on the app's Firebase storage bucket. The completion gets the file's text, or the
 * error when the download fails.
 */
class RemoteStorageImpl : RemoteStorage {

    private lateinit var storage: FirebaseStorage

    override fun getString(path: String, bufferSize: Long, completion: (result: Any?) -> Unit) {
        storage.reference.child(path).getBytes(bufferSize)
            .addOnSuccessListener { completion(String(it)) }
            .addOnFailureListener { completion(it) }
    }

    override fun initialise(context: Context) {
        storage = FirebaseStorage.getInstance()
    }
}
