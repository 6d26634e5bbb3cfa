/*
 * Abstract base for a PDF row holder that finds ten views of the row once by id: the card, icon,
 * title and bottom text, the popup menu button, the download and open icons, both favourite icons,
 * and share.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellania.eKithab.R;

/**
 * Because the class is abstract, only subclasses are created; any id missing from a subclass's
 * layout leaves the matching field null.
 */
public abstract class PdfRowViewHolder extends RecyclerView.ViewHolder {


    public RelativeLayout cardLayout;
    public ImageView pdfIcon;
    public TextView titleView;

    public TextView bottomText;
    public ImageButton popupMenuButton;
    public ImageView downloadButton;
    public ImageView openButton;

    public ImageView favouriteButton;

    public ImageView favouriteSelectedButton;
    public ImageView shareButton;

    public PdfRowViewHolder(View itemView) {
        super(itemView);
        cardLayout = (RelativeLayout) itemView.findViewById(R.id.cardViewLayout);
        pdfIcon = (ImageView) itemView.findViewById(R.id.cardView_pdf_icon);
        titleView = (TextView) itemView.findViewById(R.id.cardTitle);
        bottomText = (TextView) itemView.findViewById(R.id.bottom_text);
        popupMenuButton = (ImageButton) itemView.findViewById(R.id.popup_menu);
        downloadButton = (ImageView) itemView.findViewById(R.id.cardView_download);
        openButton = (ImageView) itemView.findViewById(R.id.cardView_open);
        favouriteButton = (ImageView) itemView.findViewById(R.id.doc_item_fav);
        favouriteSelectedButton = (ImageView) itemView.findViewById(R.id.doc_item_fav_selected);
        shareButton = (ImageView) itemView.findViewById(R.id.doc_item_share);

    }
}
