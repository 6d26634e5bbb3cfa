/*
 * Shows a list of RecentlyViewedItem records as fav_more_row cards and sends every tap back to the
 * ItemActionListener given to the constructor. onCreateViewHolder inflates the row.
 * onBindViewHolder fills the title, thumbnail, category and menu button from the item at that
 * position and wires four click targets. The menu button opens showPopupMenu, which forwards the
 * chosen entry to the same listener. The list is held by reference, and setItems swaps it and
 * redraws every row.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.pellania.eKithab.R;
import com.pellania.eKithab.database.RecentlyViewedItem;

import app.callbacks.ItemActionListener;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;

@SuppressWarnings("ALL")
public class FavoriteDatabaseAdapter extends RecyclerView.Adapter<FavoriteViewHolder> {
    private Context context;
    /**
     * Public and held by reference, so outside code can read or replace the rows directly; a null
     * list is allowed and getItemCount reports it as zero rows.
     */
    public ArrayList<RecentlyViewedItem> items;
    ItemActionListener listener;

    public FavoriteDatabaseAdapter(Context context, ArrayList<RecentlyViewedItem> items, ItemActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Builds a popup from popup_menu_fav with the share entry forced visible. Share calls
     * onItemNameChanged with the title passed in, and pdf_unFavourites maps to
     * onItemCheckedChanged(position, false). Any other id returns false, so that click is not
     * consumed.
     */
    private void showPopupMenu(View anchorView, final int position, final String itemName) {
        PopupMenu popupMenu = new PopupMenu(anchorView.getContext(), anchorView);
        popupMenu.inflate(R.menu.popup_menu_fav);

        popupMenu.getMenu().findItem(R.id.pdf_unFavourites).setVisible(false);
        popupMenu.getMenu().findItem(R.id.pdf_remove_bookmark).setVisible(false);
        popupMenu.getMenu().findItem(R.id.pdf_Share).setVisible(true);
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.pdf_Share) {
                    listener.onItemNameChanged(position, itemName);
                    return true;
                } else if (id == R.id.pdf_unFavourites) {
                    listener.onItemCheckedChanged(position, false);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull FavoriteViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // String.replace removes every ".pdf" in the name, not only a trailing one: "Book.pdf"
        // gives "Book", which becomes both the shown title and the thumbnail stem.
        final String itemName = items.get(position).getItem().replace(".pdf", "");

        // The thumbnail is looked up as <stem>_thumbnail.png under the /PDF storage directory; for
        // example, "Book" gives Book_thumbnail.png.
        File thumbnailFile = new File(AppUtils.getStorageDirectory(context, "/PDF"), itemName + "_thumbnail.png");
        if (thumbnailFile.exists()){
            // Both branches set a scale type because holders are recycled, so a row would
            // otherwise keep the scale left by the previous item bound to it.
            holder.pdfIcon.setScaleType(ImageView.ScaleType.CENTER);
            holder.pdfIcon.setImageURI(Uri.fromFile(thumbnailFile));
        } else {
            holder.pdfIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.pdfIcon.setImageResource(R.drawable.pdf);
        }

        holder.titleText.setText(itemName);

        holder.categoryText.setVisibility(View.VISIBLE);
        String category = items.get(position).getParentFolder();
        holder.categoryText.setText(category);

        // Visibility is set on both paths for the same recycling reason; the menu button shows
        // only when the root folder equals "Naath" exactly, case included.
        if (items.get(position).getRootFolder().equals("Naath"))
            holder.menuButton.setVisibility(View.VISIBLE);
        else
            holder.menuButton.setVisibility(View.GONE);

        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the name back from the title view, so the listener receives the stripped
                // name shown on screen rather than the stored file name.
                String itemName = holder.titleText.getText().toString();
                listener.onItemMenuClick(position, itemName, view);
            }
        });

        holder.favSelectedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filled favourite icon only ever reports false, asking the listener to
                // un-favourite the item at the position captured at bind time.
                listener.onItemCheckedChanged(position, false);
            }
        });

        holder.shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemNameChanged(position, holder.titleText.getText().toString());
            }
        });

        holder.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String itemName = holder.titleText.getText().toString();
                showPopupMenu(view, position, itemName);
            }
        });
    }

    @NonNull
    @Override
    public FavoriteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.fav_more_row, parent, false);

        FavoriteViewHolder vh = new FavoriteViewHolder(v) {
            public String toString() {
                return super.toString();
            }
        };
        return vh;
    }

    /**
     * Replaces the list reference and redraws all rows with notifyDataSetChanged; no per-item
     * change events are sent.
     */
    public void setItems(ArrayList<RecentlyViewedItem> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int cnt = 0;
        if (items != null)
            cnt = items.size();
        return cnt;
    }

}
