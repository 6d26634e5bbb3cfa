/*
 * Shows a list of favourite PDF entries, each with a cached thumbnail or a default PDF icon, its
 * name without ".pdf" and its parent folder. Each user action goes to one ItemActionListener along
 * with the bound position. A card tap calls onItemMenuClick, the filled favourite icon or the
 * popup's unfavourite entry calls onItemCheckedChanged with false, and the share icon or the
 * popup's share entry calls onItemNameChanged with the displayed name. setItems swaps the backing
 * list and redraws every row.
 */
package app.adapters;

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

import app.callbacks.ItemActionListener;
import app.chat.store.PathItem;
import app.util.AppUtils;

import com.pellania.eKithab.R;

import java.io.File;
import java.util.ArrayList;

public class FavoritesAdapter extends RecyclerView.Adapter<FavoriteViewHolder> {

    public ArrayList<PathItem> items;
    ItemActionListener actionListener;
    private Context context;

    public FavoritesAdapter(Context context, ArrayList<PathItem> items, ItemActionListener listener) {
        this.context = context;
        this.items = items;
        this.actionListener = listener;
    }

    /**
     * title is the displayed name as read at tap time, and it is passed on unchanged for share.
     */
    private void showPopupMenu(View view, int pos, String title) {
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        popupMenu.inflate(R.menu.popup_menu_fav);  // Inflate the menu from the resource
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();

                if (id == R.id.pdf_Share) {
                    actionListener.onItemNameChanged(pos, title);
                    return true;
                } else if (id == R.id.pdf_unFavourites) {
                    actionListener.onItemCheckedChanged(pos, false);
                    return true;
                } else {
                    // Returning false leaves any other menu item unhandled by this listener.
                    return false;
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull FavoriteViewHolder holder, int pos) {

        // replace removes every ".pdf" occurrence, not only a trailing one; "Book.pdf" becomes
        // "Book", which serves as both the thumbnail key and the title.
        String rootFolder = items.get(pos).getRootFolder().replace(".pdf", "");
        // Thumbnails are looked up as <name>_thumbnail.png in the /PDF storage directory, e.g.
        // Book_thumbnail.png. Nothing is created here; the file is only used if it already exists.
        File cacheFile = new File(AppUtils.getStorageDirectory(context, "/PDF"), rootFolder + "_thumbnail.png");
        if (cacheFile.exists()) {
            holder.pdfIcon.setScaleType(ImageView.ScaleType.CENTER);
            holder.pdfIcon.setImageURI(Uri.fromFile(cacheFile));
        } else {
            // Without a cached thumbnail, the bundled PDF drawable is shown, scaled to fit.
            holder.pdfIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.pdfIcon.setImageResource(R.drawable.pdf);
        }
        holder.titleText.setText(rootFolder);
        holder.categoryText.setText(items.get(pos).getParentFolder());

        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is read back from the TextView at click time, so the listener gets the
                // stripped name, not the raw root folder.
                actionListener.onItemMenuClick(pos, holder.titleText.getText().toString(), v);
            }
        });

        holder.favSelectedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onItemCheckedChanged(pos, false);
            }
        });

        holder.shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onItemNameChanged(pos, holder.titleText.getText().toString());
            }
        });
        // Call the method to handle menu item clicks
        // Popup menu for individual item

        holder.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Show the popup menu when the menu button is clicked
                showPopupMenu(view, pos, holder.titleText.getText().toString());
            }
        });
    }

    @NonNull
    @Override
    public FavoriteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.fav_more_row, parent, false);
        FavoriteViewHolder avh = new FavoriteViewHolder(layout) {
            @NonNull
            @Override
            public String toString() {
                return super.toString();
            }
        };

        return avh;
    }


    /**
     * Stores the given list reference and rebinds every row.
     */
    public void setItems(ArrayList<PathItem> item) {
        this.items = item;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return (items != null) ? items.size() : 0;
    }

}
