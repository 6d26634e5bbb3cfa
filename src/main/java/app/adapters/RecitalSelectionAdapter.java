/*
 * Shows SelectionState rows with checkboxes for picking recitals and keeps the picked ones in
 * selectedItems. Each checkbox change calls setSelected, which adds or removes the row and
 * refreshes the action bar through updateActionBar, and that requires the context to be a
 * MainActivity. On rebind, a row's checkbox is restored by matching its name against
 * selectedItems. clearSelection resets the stored rows and empties the selection.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellania.eKithab.MainActivity;
import com.pellania.eKithab.R;
import com.pellania.eKithab.main.CreateMajlisFragment;

import app.callbacks.ItemActionListener;
import app.callbacks.SelectionState;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class RecitalSelectionAdapter extends RecyclerView.Adapter<PdfViewHolder> {

    private Context context;
    private ArrayList<SelectionState> items;
    private ArrayList<String> fileNames;
    private ItemActionListener listener;

    /**
     * A non-empty selectedItems list is adopted by reference; a null or empty one is replaced by a
     * new private list, so later changes stay inside the adapter.
     */
    public RecitalSelectionAdapter(Context context, ArrayList<SelectionState> items, ArrayList<String> fileNames, ArrayList<SelectionState> selectedItems, ItemActionListener listener) {
        this.context = context;
        this.items = items;
        this.fileNames = fileNames;
        this.listener = listener;
        this.selectedItems = new ArrayList<>();
        if (selectedItems != null && selectedItems.size()>0)
            this.selectedItems = selectedItems;
    }

    /**
     * Builds a fresh SelectionState copying the row's position, category, section and name, sets
     * the fixed pages string "2,3,4" and the given checkbox state, and stores it back in items at
     * that index.
     */
    private SelectionState createSelectableItem(int position, boolean isChecked) {
        SelectionState item = new SelectionState();
        item.setSelectedPos(items.get(position).getSelectedPos());
        item.setSelectedCategoryName(items.get(position).getSelectedCategoryName());
        item.setSelectedSectionName(items.get(position).getSelectedSectionName());
        item.setSelectedName(items.get(position).getSelectedName());
        item.setSelectedPages("2,3,4");

        item.setSelectedCheckbox(isChecked);
        items.set(position, item);

        return item;
    }

    /**
     * List.remove(Object) drops only the first element equal to the item; the action bar is
     * refreshed after either change.
     */
    private void setSelected(SelectionState item, boolean isSelected) {
        if (isSelected)
            this.selectedItems.add(item);
        else
            this.selectedItems.remove(item);

        updateActionBar();
    }

    /**
     * With three rows picked, the title reads "3 Selected" and close mode is on; with none, the
     * default title string and normal mode return.
     */
    public void updateActionBar() {
        if (selectedItems.size() > 0){
            ((MainActivity) context).setCloseButtonMode(true);
            ((MainActivity) context).setActionBarTitle(String.valueOf(selectedItems.size())+" Selected");
        }else {
            ((MainActivity) context).setCloseButtonMode(false);
            ((MainActivity) context).setActionBarTitle(context.getString(R.string.action_select_recital_list_view));
        }
    }

    /**
     * Field initialisers run before the constructor body, so this null is always overwritten by
     * the constructor.
     */
    public ArrayList<SelectionState> selectedItems = null;

    @Override
    public void onBindViewHolder(@NonNull final PdfViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final String itemName = items.get(position).getSelectedName().replace(".pdf","");
        holder.titleText.setText(itemName);

        if (holder.selectCheckBox != null) {
            // Detaches the old listener first so the setChecked calls below, made on a recycled
            // holder, do not add or remove items from the selection.
            holder.selectCheckBox.setOnCheckedChangeListener(null);
        }

        // Only this case shows the download icon, which calls onItemClick when tapped.
        if (((ItemActionListener) context).isDownloaded(position, items.get(position).getSelectedName().toString())) {
            holder.pdfIcon.setImageResource(R.drawable.pdf);
            holder.downloadIcon.setVisibility(View.VISIBLE);
        } else {
            holder.pdfIcon.setImageResource(R.drawable.green_pdf_download);
            holder.downloadIcon.setVisibility(View.GONE);
        }

        //Handle Selection CheckBoxes
        final SelectionState selectedItem = items.get(position);

        final boolean hasSelectedList = selectedItems != null;
        final boolean hasContent = (selectedItems.size()>0) & hasSelectedList;

        // Walks selectedItems by name. Non-matching entries uncheck the box until a match checks
        // it and stops the loop, so the box ends checked only if some selected item has the same
        // name.
        if (hasContent) { //check the box when this item is already selected, else uncheck it
            for (int i = 0; i<selectedItems.size(); i++) {
                if (selectedItems.get(i).getSelectedName().equals(selectedItem.getSelectedName())) {
                    selectedItem.setSelectedCheckbox(true);
                    holder.selectCheckBox.setChecked(selectedItem.isSelectedCheckbox());
                    updateActionBar();
                    break;
                }else {
                    selectedItem.setSelectedCheckbox(false);
                    holder.selectCheckBox.setChecked(selectedItem.isSelectedCheckbox());
                }
            }
        } else {
            holder.selectCheckBox.setChecked(false);
        }

        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the card toggles the checkbox, which goes through the checkbox listener
                // and updates the selection.
                if (holder.selectCheckBox.isChecked()){
                    holder.selectCheckBox.setChecked(false);
                }
                else{
                    holder.selectCheckBox.setChecked(true);
                }
            }
        });

        holder.downloadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position, view);
            }
        });

        holder.bottomText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        holder.selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Stores the new state on the row object captured at bind time, then adds or
                // removes that object in the selection.
                selectedItem.setSelectedCheckbox(isChecked);

                if (selectedItems != null) {
                    setSelected(selectedItem, isChecked);
                }
            }
        });
    }

    /**
     * Each selected item's stored position is rebuilt unchecked through createSelectableItem
     * before the list is emptied, so a position outside items would throw.
     */
    public void clearSelection() {
        for (int i = 0; i < this.selectedItems.size(); i++) {
            SelectionState selectedItem = selectedItems.get(i);
            createSelectableItem(selectedItem.getSelectedPos(), false);
        }

        this.selectedItems.clear();
    }

    @NonNull
    @Override
    public PdfViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.kithab_recital_selection_row, parent, false);

        PdfViewHolder vh = new PdfViewHolder(v) {
            public String toString() {
                return super.toString();
            }
        };
        return vh;
    }

    @Override
    public int getItemCount() {
        int cnt = 0;
        if (items != null)
            cnt = items.size();
        return cnt;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Shares the new list with the fragment's selectedKithabs and redraws every row.
     */
    public void updateItemsFor(CreateMajlisFragment fragment, ArrayList<SelectionState> items) {
        this.items = items;
        fragment.selectedKithabs = items;
        notifyDataSetChanged();
    }

}
