// Stand-in for Firebase Storage's FirebaseStorage (public API, not served): objects are files under a local folder, the system property "stubs.storage.dir" (default: <java.io.tmpdir>/stubs-firebase-storage).
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    /** System property naming the folder that holds the objects, by their paths. */
    public static final String DIR_PROPERTY = "stubs.storage.dir";
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /**
     * The bucket URL is ignored; the real SDK gives a separate instance per bucket.
     */
    public static FirebaseStorage getInstance(String url) {
        return INSTANCE;
    }

    public static FirebaseStorage getInstance(FirebaseApp app) {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    public StorageReference getReference(String location) {
        return getReference().child(location);
    }

    public long getMaxDownloadRetryTimeMillis() {
        return 600000L;
    }

    /**
     * The argument is ignored, so the getter above stays fixed, unlike the real setter.
     */
    public void setMaxDownloadRetryTimeMillis(long maxTransferRetryMillis) {
    }

    /** The folder read now (the property is read on each use). */
    public File getLocalRootForTest() {
        String dir = System.getProperty(DIR_PROPERTY);
        return dir != null ? new File(dir) : new File(System.getProperty("java.io.tmpdir"), "stubs-firebase-storage");
    }
}
