/*
 * Plain Serializable record whose public fields are mapped by @PropertyName to the keys of a
 * Firebase Realtime Database entry, mostly capitalised names such as FileName; the empty
 * constructor lets Firebase build instances when reading.
 */
package app.chat.store;

import com.google.firebase.database.PropertyName;

import java.io.Serializable;
import java.util.Date;

public class LibraryItem implements Serializable {
    public LibraryItem() {
    }

    @PropertyName("itemId")
    public String itemId;

    @PropertyName("FileName")
    public String fileName;

    @PropertyName("Section")
    public String section;

    @PropertyName("Category")
    public String category;

    @PropertyName("Author")
    public String author;

    @PropertyName("Publisher")
    public String publisher;

    @PropertyName("Language")
    public String language;

    @PropertyName("Status")
    public String status;

    @PropertyName("FileSize")
    public String fileSize;

    @PropertyName("DownloadUri")
    public String downloadUri;

    @PropertyName("UploadedDateTime")
    public String uploadedDateTime;

    @PropertyName("UploadedDateTimeFormat")
    public Date uploadedDateTimeFormat;


    /**
     * Stored under the key IsRead, not read.
     */
    @PropertyName("IsRead")
    public boolean read;

    /**
     * Lower-case key, unlike most fields here.
     */
    @PropertyName("id")
    public int id;

    @PropertyName("CheckSum")
    public String checkSum;
}
