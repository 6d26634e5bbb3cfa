/*
 * Holds one storage folder's file names and download URLs together with its parent path and
 * section name, and doubles as its own comparator so lists of entries sort by section name in
 * reverse alphabetical order.
 */
package app.callbacks;

import java.util.ArrayList;
import java.util.Comparator;

public class FileEntry implements Comparator<FileEntry> {
    private String path;
    private String sectionName;
    private ArrayList<String> fileNames;
    private ArrayList<String> fileUrls;

    /**
     * The lists are kept by reference, so later changes the caller makes to them show through this
     * entry.
     */
    public FileEntry(String path, String sectionName, ArrayList<String> fileNames, ArrayList<String> fileUrls){
        this.fileNames = fileNames;
        this.path = path;
        this.sectionName = sectionName;
        this.fileUrls = fileUrls;

    }
    /**
     * Used to create a bare instance passed as the comparator to sort calls; its fields stay null.
     */
    public FileEntry(){

    }

    public ArrayList<String> getFileNames(){
        return fileNames;
    }
    public String getSectionName(){
        return sectionName;
    }
    public String getPath(){
        return path;
    }

    @Override
    public int compare(FileEntry t1, FileEntry t2) {
        // Descending order of section name, ignoring case
        int compare = t2.getSectionName().compareToIgnoreCase( t1.getSectionName());
        return  compare;
    }
}
