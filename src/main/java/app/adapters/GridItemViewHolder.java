/*
 * Holds the views of one grid tile, a title and a short letter badge inside a circle layout.
 * TagGridAdapter and TagListAdapter both use it: each inflates the same horizontal-scroll layout,
 * tints circleLayout and sets its click listener on gridLayout.
 */
package app.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellania.eKithab.R;

public class GridItemViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText, letterText;
    public LinearLayout gridLayout;
    public RelativeLayout circleLayout;

    // Constructor to initialize views
    public GridItemViewHolder(View itemView) {
        super(itemView);

        // Initialize your views here
        gridLayout = itemView.findViewById(R.id.gridViewLayout);
        circleLayout = itemView.findViewById(R.id.layout_circle);
        titleText = itemView.findViewById(R.id.cardTitle);
        letterText = itemView.findViewById(R.id.icon_letter);
    }
}
