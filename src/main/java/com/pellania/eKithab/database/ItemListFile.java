/*
 * Holds one itemlistfile row: a root and parent folder pair with two string lists, file names and
 * favourites. Converters uses Gson to turn each list into JSON array text for storage and to parse
 * it back; ItemListFileDaoImpl calls it on insert and on every read.
 */
package com.pellania.eKithab.database;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class ItemListFile implements Serializable {

    private int id;

    private String rootFolder;

    private String parentFolder;

    private ArrayList<String> itemFileNames;

    /**
     * Public and without a getter; the DAO reads and writes it directly.
     */
    public ArrayList<String> favourites;

    // Constructors, getters, and setters

    public ItemListFile() {
        // Default constructor

    }

    // Getters
    public int getId() {
        return id;
    }

    public String getRootFolder() {
        return rootFolder;
    }

    public String getParentFolder() {
        return parentFolder;
    }

    public ArrayList<String> getItemFileNames() {
        return itemFileNames;
    }

    // Setters
    public void setId(int id) {
        this.id = id;
    }

    public void setFavourites(ArrayList<String> favourites) {
        this.favourites = favourites;
    }

    public void setRootFolder(String rootFolder) {
        this.rootFolder = rootFolder;
    }

    public void setParentFolder(String parentFolder) {
        this.parentFolder = parentFolder;
    }

    public void setItemFileNames(ArrayList<String> itemFileNames) {
        this.itemFileNames = itemFileNames;
    }

    public static class Converters {
        public static ArrayList<String> fromJson(String json) {
            // The TypeToken keeps the ArrayList<String> type that erasure would otherwise lose.
            // Gson returns null both for a null string and for the text "null".
            Type type = new TypeToken<ArrayList<String>>() {}.getType();
            return new Gson().fromJson(json, type);
        }

        public static String toJson(ArrayList<String> list) {
            // For the list ["a.pdf","b.pdf"] this gives that same JSON text; a null list gives the
            // text null rather than a Java null.
            return new Gson().toJson(list);
        }
    }
}
