/*
 * Lists bookmarked PDF files from a BookmarkPath list. Each row shows the file name without .pdf,
 * its parent folder as a category, and a thumbnail where one exists. Row taps, the favourite icon,
 * share and the popup menu call the ItemActionListener with the row's position in this adapter's
 * own list and the name as shown, without the extension. setItems swaps in a new list and redraws
 * the rows.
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

import com.pellania.eKithab.R;

import java.io.File;
import java.util.ArrayList;

import app.callbacks.ItemActionListener;
import app.chat.store.BookmarkPath;
import app.util.AppUtils;

public class PdfFileAdapter extends RecyclerView.Adapter<FavoriteViewHolder> {
    private Context context;

    /**
     * Public and replaced by setItems; a null list counts as zero rows.
     */
    public ArrayList<BookmarkPath> items;


    ItemActionListener listener;

    public PdfFileAdapter(Context context, ArrayList<BookmarkPath> fileNames,
                          ItemActionListener listener) {
        this.context = context;
        this.items = fileNames;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return (items != null) ? items.size() : 0;
    }

    @NonNull
    @Override
    public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows reuse FavoriteViewHolder with the fav_more_row layout, and binding also fills its
        // category text.
        int layout = R.layout.fav_more_row;
        ViewGroup layoutView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // An anonymous subclass whose toString defers to the superclass, so it acts as a plain
        // FavoriteViewHolder.
        return new FavoriteViewHolder(layoutView) {
            @NonNull
            @Override
            public String toString() {
                return super.toString();
            }
        };
    }

    private void showPopupMenu(View view, final int position, String name) {
        PopupMenu popup = new PopupMenu(view.getContext(), view);
        popup.inflate(R.menu.popup_menu_fav);
        // Unlike FavouritesAdapter, this menu shows Remove bookmark and hides unfavourite; Remove
        // bookmark reports the row as unchecked.
        popup.getMenu().findItem(R.id.pdf_remove_bookmark).setVisible(true);
        popup.getMenu().findItem(R.id.pdf_unFavourites).setVisible(false);
        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.pdf_Share:

                        listener.onItemNameChanged(position, name);
                        return true;
                    case R.id.pdf_remove_bookmark:
                        listener.onItemCheckedChanged(position, false);
                        return true;

                    default:
                        return false;
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(final FavoriteViewHolder holder, final int position) {

        // A BookmarkPath with item reports.pdf and parent folder Finance shows reports as its
        // title and Finance as its category, and looks for reports_thumbnail.png as its thumbnail.
        final String name = items.get(position).getItem().replace(".pdf", "");
        final File imgFile = new File(AppUtils.getStorageDirectory(context, "/PDF"), name + "_thumbnail.png");
        if (imgFile.exists()) {
            holder.pdfIcon.setScaleType(ImageView.ScaleType.CENTER);
            holder.pdfIcon.setImageURI(Uri.fromFile(imgFile));
        } else {
            holder.pdfIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.pdfIcon.setImageResource(R.drawable.pdf);
        }
        holder.titleText.setText(name);
        holder.categoryText.setText(items.get(position).getParentFolder());
        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the shown name goes out, so reports.pdf arrives here as reports, whereas
                // FavouritesAdapter adds .pdf back.
                listener.onItemMenuClick(position, holder.titleText.getText().toString(), v);
            }
        });

        holder.favSelectedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Like the popup's Remove bookmark, the favourite icon reports this row as
                // unchecked.
                listener.onItemCheckedChanged(position, false);
            }
        });

        holder.shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.onItemNameChanged(position, holder.titleText.getText().toString());
            }
        });

        holder.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu(v, position, holder.titleText.getText().toString());
            }
        });


    }

    /**
     * notifyDataSetChanged rebinds all rows against the new list.
     */
    public void setItems(ArrayList<BookmarkPath> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
