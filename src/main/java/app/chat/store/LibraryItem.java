package app.chat.store;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable, so every field type must stay serializable; String and Date are.
 */
public class LibraryItem implements Serializable {
    public LibraryItem() {
    }

    @e7.g_2("itemId")
    public String itemId;

    @e7.g_2("FileName")
    public String fileName;

    @e7.g_2("Section")
    public String section;

    @e7.g_2("Category")
    public String category;

    @e7.g_2("Author")
    public String author;

    @e7.g_2("Publisher")
    public String publisher;

    @e7.g_2("Language")
    public String language;

    @e7.g_2("Status")
    public String status;

    @e7.g_2("FileSize")
    public String fileSize;

    @e7.g_2("DownloadUri")
    public String downloadUri;

    @e7.g_2("UploadedDateTime")
    public String uploadedDateTime;

    /**
     * Holds the upload time as a Date alongside the String uploadedDateTime; the two are separate
     * fields.
     */
    @e7.g_2("UploadedDateTimeFormat")
    public Date uploadedDateTimeFormat;


    @e7.g_2("IsRead")
    public boolean read;

    @e7.g_2("id")
    public int id;

    @e7.g_2("CheckSum")
    public String checkSum;
}
