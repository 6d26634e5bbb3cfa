/*
 * Looks up the views of one PDF card once, when the row is created, so an adapter can fill them on
 * each bind without repeating the lookups. The class is abstract although it declares no abstract
 * method, so a holder can only be made through a subclass, such as an anonymous one created where
 * the holder is needed. An id missing from the inflated layout leaves its field null.
 */
package app.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellania.eKithab.R;

public abstract class PdfViewHolder extends RecyclerView.ViewHolder {
    public ImageView pdfIcon, downloadIcon, openIcon, favIcon, favSelectedIcon, shareIcon;
    public TextView titleText, bottomText;
    public ImageButton  popupMenuButton;
    public RelativeLayout cardLayout;
    public CheckBox selectCheckBox;

    // Constructor to initialize views
    public PdfViewHolder(View itemView) {
        super(itemView);

        // Initialize your views here
        cardLayout = itemView.findViewById(R.id.cardViewLayout);
        pdfIcon = itemView.findViewById(R.id.cardView_pdf_icon);
        titleText = itemView.findViewById(R.id.cardTitle);
        bottomText = itemView.findViewById(R.id.bottom_text);
        popupMenuButton = itemView.findViewById(R.id.popup_menu);
        downloadIcon = itemView.findViewById(R.id.cardView_download);
        openIcon = itemView.findViewById(R.id.cardView_open);
        favIcon = itemView.findViewById(R.id.doc_item_fav);
        favSelectedIcon = itemView.findViewById(R.id.doc_item_fav_selected);
        shareIcon = itemView.findViewById(R.id.doc_item_share);
        selectCheckBox = itemView.findViewById(R.id.checkbox_slect_kithab);
    }
}
