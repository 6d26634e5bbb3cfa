/*
 * Describes the selected book (name, pages, section, category, list position and checkbox) as a
 * serializable object whose PropertyName keys map the public fields and getters to Realtime
 * Database names. Each getter carries the same key as its field, so both describe one property;
 * selectedPages has a key and a setter but no getter.
 */
package app.callbacks;

import com.google.firebase.database.PropertyName;

import java.io.Serializable;

public class SelectionState implements Serializable {
    @PropertyName("selectedKithabName")
    public String selectedName;
    @PropertyName("selectedKithabPages")
    public String selectedPages;
    @PropertyName("selectedKithabSectionName")
    public String selectedSectionName;
    @PropertyName("selectedKithabCategoryName")
    public String selectedCategoryName;
    @PropertyName("selectedKithabPos")
    public int selectedPos;
    @PropertyName("selectedKCheckbox")
    public boolean selectedCheckbox = false;

    @PropertyName("selectedKCheckbox")
    public boolean isSelectedCheckbox() {
        return selectedCheckbox;
    }

    @PropertyName("selectedKithabCategoryName")
    public String getSelectedCategoryName() {
        return selectedCategoryName;
    }

    @PropertyName("selectedKithabName")
    public String getSelectedName() {
        return selectedName;
    }

    @PropertyName("selectedKithabPos")
    public int getSelectedPos() {
        return selectedPos;
    }

    @PropertyName("selectedKithabSectionName")
    public String getSelectedSectionName() {
        return selectedSectionName;
    }

    /**
     * The setters carry no PropertyName, so the keys come only from the annotated fields and
     * getters.
     */
    public void setSelectedCheckbox(boolean selectedCheckbox) {
        this.selectedCheckbox = selectedCheckbox;
    }

    public void setSelectedCategoryName(String selectedCategoryName) {
        this.selectedCategoryName = selectedCategoryName;
    }

    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

    public void setSelectedPages(String selectedPages) {
        this.selectedPages = selectedPages;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    public void setSelectedSectionName(String selectedSectionName) {
        this.selectedSectionName = selectedSectionName;
    }

    /** The root folder (Kithab, Naath ...), kept as the category name. */
    public String getSelectedRoot() {
        // Returns the same field as getSelectedCategoryName, so root and category name are one
        // value.
        return selectedCategoryName;
    }

    /** The section folder. */
    public String getSelectedCategory() {
        // Returns the section name, so "category" here means selectedSectionName, not
        // selectedCategoryName.
        return selectedSectionName;
    }
}
