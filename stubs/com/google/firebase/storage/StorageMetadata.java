// Stand-in for Firebase Storage's StorageMetadata, read from the stored file: the md5 hash (base64) and the
// time the file was stored
package com.google.firebase.storage;

import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StorageMetadata {
    private final StorageReference reference;
    private final String md5;
    private final long created;

    StorageMetadata(StorageReference reference) {
        this.reference = reference;
        // Taken from the local file's modification time, where the real metadata comes from the
        // server.
        created = reference.file().lastModified();
        try (InputStream in = new FileInputStream(reference.file())) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            md5 = Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
        } catch (IOException | NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getMd5Hash() {
        return md5;
    }

    public StorageReference getReference() {
        return reference;
    }

    public long getCreationTimeMillis() {
        return created;
    }
}
