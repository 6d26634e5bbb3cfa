package app.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellania.eKithab.R;

/**
 * Package-private with protected fields, so only classes in app.adapters, such as
 * DashboardHomeAdapter, reach the title, nested grid and more button.
 */
class DashboardRowViewHolder extends RecyclerView.ViewHolder {
    protected TextView titleText;
    protected RecyclerView nestedRecycler;
    protected Button moreButton;

    public DashboardRowViewHolder(View view) {
        super(view);
        // Initialize your views here
        titleText = view.findViewById(R.id.itemTitle);
        nestedRecycler = view.findViewById(R.id.recycler_view_list_row_dashboard);
        moreButton = view.findViewById(R.id.btnMore);
    }
}
