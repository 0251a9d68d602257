// Stand-in for Firebase Storage's StorageReference (public API, not served): a path below the local storage folder.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class StorageReference implements Comparable<StorageReference> {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        if (pathString == null || pathString.isEmpty()) throw new IllegalArgumentException("childName cannot be null or empty");
        StringBuilder sb = new StringBuilder(path);
        for (String seg : pathString.split("/")) {
            if (seg.isEmpty()) continue;
            // Segments "." and ".." throw here, which the real SDK does not do.
            if (seg.equals("..") || seg.equals(".")) throw new IllegalArgumentException("Invalid path segment: " + seg);
            if (sb.length() > 0) sb.append('/');
            sb.append(seg);
        }
        return new StorageReference(storage, sb.toString());
    }

    public StorageReference getParent() {
        if (path.isEmpty()) return null;
        int i = path.lastIndexOf('/');
        return new StorageReference(storage, i < 0 ? "" : path.substring(0, i));
    }

    public StorageReference getRoot() {
        return new StorageReference(storage, "");
    }

    public String getName() {
        int i = path.lastIndexOf('/');
        return i < 0 ? path : path.substring(i + 1);
    }

    /** The path from the root, with a leading "/". */
    public String getPath() {
        return "/" + path;
    }

    /**
     * Always "local"; the real one names the bucket of the storage instance.
     */
    public String getBucket() {
        return "local";
    }

    public FirebaseStorage getStorage() {
        return storage;
    }

    /** Copies the object into destination; fails with ERROR_OBJECT_NOT_FOUND when the local file is missing. */
    public FileDownloadTask getFile(File destination) {
        return new FileDownloadTask(this, destination);
    }

    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        File src = localFile();
        if (!src.isFile()) {
            return Tasks.forException(StorageException.fromErrorStatus(StorageException.ERROR_OBJECT_NOT_FOUND,
                    "Object does not exist at location: " + getPath()));
        }
        if (src.length() > maxDownloadSizeBytes) {
            return Tasks.forException(StorageException.fromErrorStatus(StorageException.ERROR_UNKNOWN,
                    "the maximum allowed buffer size was exceeded."));
        }
        try {
            return Tasks.forResult(Files.readAllBytes(src.toPath()));
        } catch (IOException e) {
            return Tasks.forException(StorageException.fromErrorStatus(StorageException.ERROR_UNKNOWN, e.toString()));
        }
    }

    File localFile() {
        return new File(storage.getLocalRootForTest(), path);
    }

    @Override
    public int compareTo(StorageReference other) {
        return path.compareTo(other.path);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StorageReference && ((StorageReference) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "local-storage:" + getPath();
    }
}
