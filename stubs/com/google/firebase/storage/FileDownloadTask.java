// Stand-in for Firebase Storage's FileDownloadTask (public API, not served): copies the object from the local storage folder at once.
package com.google.firebase.storage;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {
    private final StorageReference storage;

    /**
     * Unlike Firebase Storage, which downloads over the network in the background and reports
     * progress, this stub copies the local file inside the constructor, so the returned task has
     * already succeeded or failed.
     */
    FileDownloadTask(StorageReference storage, File destination) {
        this.storage = storage;
        TaskCompletionSource<TaskSnapshot> source = new TaskCompletionSource<>();
        File src = storage.localFile();
        if (!src.isFile()) {
            source.setException(StorageException.fromErrorStatus(StorageException.ERROR_OBJECT_NOT_FOUND,
                    "Object does not exist at location: " + storage.getPath() + " (" + src + ")"));
        } else {
            try {
                File parent = destination.getAbsoluteFile().getParentFile();
                if (parent != null) parent.mkdirs();
                Files.copy(src.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
                long size = destination.length();
                source.setResult(new TaskSnapshot(null, size, size));
            } catch (IOException e) {
                source.setException(StorageException.fromErrorStatus(StorageException.ERROR_UNKNOWN, e.toString()));
            }
        }
        setDelegate(source.getTask());
    }

    @Override
    StorageReference getStorage() {
        return storage;
    }

    public class TaskSnapshot extends StorageTask<TaskSnapshot>.SnapshotBase {
        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(Exception error, long bytesTransferred, long totalByteCount) {
            super(error);
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }
}
