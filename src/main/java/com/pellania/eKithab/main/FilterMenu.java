/*
 * Shows a popup anchored to a view in one of two modes. Checkbox mode lists section names,
 * remembers the checks across rebuilds, and reports the whole checked list through onFilterChanged
 * after each tap. List mode shows SelectionState names and reports the tapped one through
 * onOptionPicked. The first constructor builds and shows the checkbox menu at once. The
 * singleSelect constructor builds nothing, so buildListMenu must be called before any click.
 */
package com.pellania.eKithab.main;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;

import com.pellania.eKithab.R;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.SelectionState;
import app.chat.store.ParentPath;

public class FilterMenu implements PopupMenu.OnMenuItemClickListener {
    private Context context;
    private View anchor;
    private FilterListener listener;
    /**
     * Chooses how clicks are handled. Only the second constructor can set it.
     */
    private boolean singleSelect = false;
    /**
     * Kept across rebuilds so checks survive reopening the menu. Empty until the first checkbox
     * tap.
     */
    public ArrayList<String> selectedFilters = new ArrayList<>();
    /**
     * Set by buildListMenu; each item id is an index into this list.
     */
    List<SelectionState> menuItems = null;

    public FilterMenu(Context context, View anchor, ArrayList<ParentPath> categories, FilterListener listener) {
        this.context = context;
        this.anchor = anchor;
        this.listener = listener;
        buildCheckboxMenu(categories);
    }

    public FilterMenu(Context context, boolean singleSelect, View anchor, FilterListener listener) {
        this.context = context;
        this.anchor = anchor;
        this.listener = listener;
        this.singleSelect = singleSelect;
    }

    public void buildCheckboxMenu(ArrayList<ParentPath> categories) {
        ContextThemeWrapper wrapper =
                new ContextThemeWrapper(context, R.style.CheckBoxTheme);
        PopupMenu menu = new PopupMenu(wrapper, anchor);

        for (int i = 0; i < categories.size(); i++) {
            // Items are titled by section folder name, and one is checked when that name is
            // already in selectedFilters.
            if (selectedFilters != null && selectedFilters.contains(categories.get(i).getParentFolder())) {
                menu.getMenu().add(categories.get(i).getParentFolder())
                        .setCheckable(true)
                        .setChecked(true);
            } else {
                menu.getMenu().add(categories.get(i).getParentFolder())
                        .setCheckable(true)
                        .setChecked(false);
            }
        }

        menu.show();
        menu.setOnMenuItemClickListener(this);
    }

    public void buildListMenu(List<SelectionState> menuItems) {
        this.menuItems = menuItems;

        ContextThemeWrapper wrapper =
                new ContextThemeWrapper(context, R.style.CheckBoxTheme);
        PopupMenu menu = new PopupMenu(wrapper, anchor);

        for (int i = 0; i < menuItems.size(); i++) {
            // Using i as both id and order lets onMenuItemClick map a tap back to
            // menuItems.get(i).
            menu.getMenu().add(0, i, i, menuItems.get(i).getSelectedName());
        }

        menu.show();
        menu.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        if (singleSelect) {
            listener.onOptionPicked(menuItems.get(item.getItemId()));
        } else {
            // A PopupMenu does not toggle the check by itself, so the click flips it before the
            // list is updated.
            item.setChecked(!item.isChecked());

            if (selectedFilters == null)
                selectedFilters = new ArrayList<>();

            if (item.isChecked()) {
                selectedFilters.add(item.getTitle().toString());
            } else {
                selectedFilters.remove(item.getTitle().toString());
            }

            // The same list object is passed each time, so the listener always sees the current
            // checks.
            listener.onFilterChanged(selectedFilters, Boolean.FALSE, anchor);

            // Gives the tapped item an empty collapsible action view whose expand and collapse are
            // both refused. This takes effect from that item's next tap.
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            item.setActionView(new View(context));
            item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    return false;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    return false;
                }
            });
        }
        return false;
    }

    public interface FilterListener {
        void onFilterChanged(ArrayList<String> filterKeyword, Boolean clear, View anchor);

        void onOptionPicked(SelectionState option);
    }
}
