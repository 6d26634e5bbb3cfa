/*
 * Pairs a name with an optional map of string lists, and doubles as a Comparator that sorts items
 * by name, ignoring case, in descending order.
 */
package app.callbacks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

public class SortableItem implements Comparator<SortableItem> {

    private String name;
    private HashMap<String, ArrayList<String>> categories;

    public SortableItem() {
    }

    public SortableItem(String name) {

        this.name = name;
    }

    public SortableItem(String name, HashMap<String, ArrayList<String>> categories) {

        this.name = name;
        this.categories = categories;
    }

    public HashMap<String, ArrayList<String>> getCategories() {

        return categories;
    }

    public String getName() {

        return name;
    }

    @Override
    public int compare(SortableItem o1, SortableItem o2) {

        // Operands are swapped, so the order is reversed. For "apple" and "Banana", the result
        // places "Banana" first. Both names must be non-null.
        return o2.getName().compareToIgnoreCase(o1.getName()) ;
    }
}
