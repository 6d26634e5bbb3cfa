package app.callbacks;

import java.io.Serializable;

/**
 * Serializable with no explicit serialVersionUID, so adding or renaming fields changes the default
 * one, and earlier serialized data no longer loads.
 */
public class SelectionState implements Serializable {
    @e7.g_2("selectedKithabName")
    public String selectedName;
    /**
     * selectedPages has a key and a setter but no getter.
     */
    @e7.g_2("selectedKithabPages")
    public String selectedPages;
    @e7.g_2("selectedKithabSectionName")
    public String selectedSectionName;
    @e7.g_2("selectedKithabCategoryName")
    public String selectedCategoryName;
    @e7.g_2("selectedKithabPos")
    public int selectedPos;
    /**
     * Defaults to false; selectedPos defaults to 0.
     */
    @e7.g_2("selectedKCheckbox")
    public boolean selectedCheckbox = false;

    /**
     * Each getter repeats its field's key string, so keep both identical when renaming.
     */
    @e7.g_2("selectedKCheckbox")
    public boolean isSelectedCheckbox() {
        return selectedCheckbox;
    }

    @e7.g_2("selectedKithabCategoryName")
    public String getSelectedCategoryName() {
        return selectedCategoryName;
    }

    @e7.g_2("selectedKithabName")
    public String getSelectedName() {
        return selectedName;
    }

    @e7.g_2("selectedKithabPos")
    public int getSelectedPos() {
        return selectedPos;
    }

    @e7.g_2("selectedKithabSectionName")
    public String getSelectedSectionName() {
        return selectedSectionName;
    }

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
        return selectedCategoryName;
    }

    /** The section folder. */
    public String getSelectedCategory() {
        return selectedSectionName;
    }
}
