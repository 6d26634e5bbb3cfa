/*
 * Holds the views of one favourites row, looked up once by id when the row is created, so that
 * FavoritesAdapter can fill and wire them on each bind without repeating the lookups. An id
 * missing from the inflated layout leaves its field null.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellania.eKithab.R;

public class FavoriteViewHolder extends RecyclerView.ViewHolder {
    /**
     * The selected-favourite icon and the share icon act as buttons that the adapter wires to its
     * listener.
     */
    public ImageView pdfIcon, favSelectedIcon, shareIcon;
    public TextView titleText, categoryText;
    public ImageButton menuButton;
    public LinearLayout cardLayout;

    // Constructor to initialize views
    public FavoriteViewHolder(View itemView) {
        super(itemView);

        // Initialize your views here
        cardLayout = itemView.findViewById(R.id.cardViewLayout);
        pdfIcon = itemView.findViewById(R.id.cardView_pdf_icon);
        titleText = itemView.findViewById(R.id.cardTitle);
        categoryText = itemView.findViewById(R.id.cat_fav);
        favSelectedIcon = itemView.findViewById(R.id.doc_item_fav_selected);
        shareIcon = itemView.findViewById(R.id.doc_item_share);
        menuButton = itemView.findViewById(R.id.popup_menu_fav);
    }
}
