// Stand-in for Firebase Cloud Storage (firebase-storage, which no registry here serves): the called members only, reading objects of the app's storage bucket.
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

public class FirebaseStorage {
    private final String bucket;

    private FirebaseStorage(String bucket) {
        this.bucket = bucket;
    }

    public static FirebaseStorage getInstance() {
        return new FirebaseStorage(FirebaseApp.getInstance().getOptions().getStorageBucket());
    }

    public StorageReference getReference() {
        return new StorageReference(bucket, "");
    }
}
