// Stand-in for Firebase Storage's UploadTask: the Task of a putFile
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    /**
     * Only metadata; the real snapshot also reports byte counts.
     */
    public static class TaskSnapshot {
        private final StorageMetadata metadata;

        TaskSnapshot(StorageMetadata metadata) {
            this.metadata = metadata;
        }

        public StorageMetadata getMetadata() {
            return metadata;
        }
    }

    UploadTask(Task<TaskSnapshot> task) {
        super(task);
    }
}
