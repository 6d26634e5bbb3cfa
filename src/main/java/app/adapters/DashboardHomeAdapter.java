/*
 * Builds one dashboard row: a title set to the given category name, a three-column grid of the
 * parent folders whose root folder contains that name, and a more button. Taps on grid tiles are
 * handled by TagListAdapter. The more button removes the fragment in the main frame, writes the
 * first category's label into the shared AppState singleton and asks MainActivity to return to its
 * pager. Both click paths cast the context to MainActivity, so the adapter must be built with one.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.AppState;
import app.callbacks.ResultListener;
import app.chat.store.ParentPath;
import app.chat.store.Setting;

import com.pellania.eKithab.MainActivity;
import com.pellania.eKithab.R;

import java.util.ArrayList;

public class DashboardHomeAdapter extends RecyclerView.Adapter<DashboardRowViewHolder> {

    ArrayList<Setting> categoryItems;
    ArrayList<ParentPath> kithabItems;
    DashboardRowViewHolder holder;
    Context context;
    ResultListener actionListener;
    /**
     * Shared AppState singleton, written by the more button just before the pager reset.
     */
    AppState selectionState;
    private String categoryName;


    public DashboardHomeAdapter(Context context, ArrayList<Setting> categoryItems, ArrayList<ParentPath> kithabItems, String categoryName, ResultListener listener) {
        this.categoryItems = categoryItems;
        this.kithabItems = kithabItems;
        this.context = context;
        this.categoryName = categoryName;
        this.actionListener = listener;
        selectionState = AppState.getInstance();
    }

    @Override
    public void onBindViewHolder(DashboardRowViewHolder holder, int pos) {
        ArrayList<String> kName = new ArrayList<>();
        this.holder = holder;
        String title = categoryName;
        holder.titleText.setText(title);

        // This is a substring match on the root folder: with category name "Tafsir", an item whose
        // root folder is "Tafsir Vol 1" adds its parent folder. Duplicate parent folders are kept,
        // one entry per matching item.
        for (int i = 0; i < kithabItems.size(); i++) {

            if (kithabItems.get(i).getRootFolder().contains(title)) {
                kName.add(kithabItems.get(i).getParentFolder());
            }
        }

        // The grid gets the full item list as well as the filtered names, so a tap on a tile can
        // map its name back to a root folder.
        TagListAdapter gridAdapter = new TagListAdapter(context, kithabItems, kName, actionListener);
        // Assign layout manager, adapter, data to Recyclerview
        holder.nestedRecycler.setHasFixedSize(true);
        holder.nestedRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        holder.nestedRecycler.setAdapter(gridAdapter);

        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment currentHomeFragment = ((MainActivity) context).getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                ((MainActivity) context).getSupportFragmentManager().beginTransaction().remove(currentHomeFragment).commit();

                // Since getItemCount returns 1, pos can only be 0 here, and the label comes from
                // the first entry of categoryItems.
                selectionState.message = categoryItems.get(pos).getLabel();
                selectionState.retryCount = 0;
                ((MainActivity) context).resetToPager(true);
            }
        });
    }


    @Override
    public DashboardRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_home_list_item_row, null);
        DashboardRowViewHolder rowHolder = new DashboardRowViewHolder(view);

        return rowHolder;
    }


    @Override
    public int getItemCount() {
        // Exactly one row, which holds the whole filtered grid for categoryName.
        return 1;
    }
}
