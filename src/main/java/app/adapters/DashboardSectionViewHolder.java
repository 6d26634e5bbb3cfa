/*
 * Holds one dashboard section row: its title text, its More button, and the nested RecyclerView
 * that DashboardAdapter fills with a horizontal FavouritesAdapter on each bind.
 */
package app.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellania.eKithab.R;

class DashboardSectionViewHolder extends RecyclerView.ViewHolder {

    protected TextView titleView;
    protected Button moreButton;
    protected RecyclerView recyclerView;

    public DashboardSectionViewHolder(View layoutView) {
        super(layoutView);
        titleView = (TextView) layoutView.findViewById(R.id.itemTitle);
        recyclerView = (RecyclerView) layoutView.findViewById(R.id.recycler_view_list_row_dashboard);
        moreButton = (Button) layoutView.findViewById(R.id.btnMore);

    }
}
