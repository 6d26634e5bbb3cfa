/*
 * Builds the dashboard as one row per section title, each with a horizontal strip of items and a
 * More button. On each bind it filters the shared PathItem list for entries whose parent folder
 * contains the title. It hands their root folder names, plus their indexes in the full list, to a
 * new FavouritesAdapter, so that strip's callbacks report positions in the whole list. More opens
 * SectionFavouritesFragment through the hosting MainActivity.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellania.eKithab.MainActivity;
import com.pellania.eKithab.R;

import java.util.ArrayList;

import app.callbacks.ItemActionListener;
import app.chat.store.PathItem;
import app.fragments.SectionFavouritesFragment;

public class DashboardAdapter extends RecyclerView.Adapter<DashboardSectionViewHolder> {
    Context context;
    String[] sectionTitles;
    ArrayList<PathItem> sections;

    ItemActionListener listener;


    public DashboardAdapter(Context context, String[] sectionTitles, ArrayList<PathItem> sections,ItemActionListener listener ) {
        this.sectionTitles = sectionTitles;
        this.sections = sections;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Row count depends on the titles alone, so sections must be non-null whenever there is at
        // least one title, because binding walks it.
        return (this.sectionTitles != null ? this.sectionTitles.length : 0);
    }

    @Override // RecyclerView.Adapter
    public void onBindViewHolder(DashboardSectionViewHolder itemSectionViewHolder, final int position) {
        ArrayList<String> items = new ArrayList<>();
        ArrayList<Integer> indexes = new ArrayList<>();

        final String sectionTitle = sectionTitles[position];

        itemSectionViewHolder.titleView.setText(sectionTitle);

        // This is a substring match, not equality: with titles Math and Physics and parent folders
        // Math, Physics and Applied Math, the Math row gets indexes 0 and 2.
        for(int i=0;i < sections.size();i++){
            if(sections.get(i).getParentFolder().contains(sectionTitle)){
                items.add(sections.get(i).getRootFolder());
                indexes.add(i);
            }
        }

        // A new inner adapter is made on every bind, so a recycled row never shows another
        // section's items.
        FavouritesAdapter itemListAdapter = new FavouritesAdapter(context, items,listener);
        itemListAdapter.indexes = indexes;
        itemSectionViewHolder.recyclerView.setHasFixedSize(true);
        itemSectionViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        itemSectionViewHolder.recyclerView.setAdapter(itemListAdapter);

        itemSectionViewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context must be a MainActivity, or the cast on the next line throws
                // ClassCastException.
                String title = sectionTitles[position];
                ((MainActivity) context).replaceMainFragment(new SectionFavouritesFragment(), title);
                Toast.makeText(v.getContext(), "click event on more, " + sectionTitle, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public DashboardSectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_list_item_row, parent, false);
        DashboardSectionViewHolder mh = new DashboardSectionViewHolder(view);
        return mh;
    }

}
