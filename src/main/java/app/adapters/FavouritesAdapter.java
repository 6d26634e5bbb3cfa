/*
 * Shows one strip of PDF files by name, with a thumbnail where one exists. Taps on the card,
 * favourite icon, share icon and menu go to an ItemActionListener. Rows are numbered within this
 * strip, but every callback gets indexes.get(position), the row's place in the list the listener
 * holds, so indexes must be set with one entry per item before any click. Names are shown without
 * .pdf and rebuilt with it for the callbacks.
 */
package app.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.pellania.eKithab.R;

import java.io.File;
import java.util.ArrayList;

import app.callbacks.ItemActionListener;
import app.util.AppUtils;

public class FavouritesAdapter extends RecyclerView.Adapter<FavoriteViewHolder> {

    private Context context;
    private ArrayList<String> items;

    ItemActionListener listener;
    /** Each row's index in the listener's whole list, which holds the rows of every group. */
    ArrayList<Integer> indexes;

    public FavouritesAdapter(Context context, ArrayList<String> fileNames, ItemActionListener listener) {
        this.context = context;
        this.items = fileNames;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return (null != items ? items.size() : 0);
    }

    @Override
    public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fav_row, null);
        FavoriteViewHolder listHolder = new FavoriteViewHolder(layoutView);
        return listHolder;
    }

    /**
     * position is already a whole-list index taken from indexes, and Share reports it together
     * with the name through onItemNameChanged.
     */
    private void showPopupMenu(View view, final int position, String name) {
        PopupMenu popup = new PopupMenu(view.getContext(), view);
        popup.inflate(R.menu.popup_menu_fav);

        // The unfavourite entry is hidden in this menu; unfavouriting goes through the row's
        // favourite icon instead.
        popup.getMenu().findItem(R.id.pdf_unFavourites).setVisible(false);

        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.pdf_Share:

                        listener.onItemNameChanged(position, name);
                        return true;
                    case R.id.pdf_unFavourites:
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

        // Every .pdf is removed, so notes.pdf shows as notes, and its thumbnail is looked for as
        // notes_thumbnail.png in the /PDF storage directory.
        final String name = items.get(position).replace(".pdf", "");

        holder.titleText.setText(name);

        final File imgFile = new File(AppUtils.getStorageDirectory(context, "/PDF"), name + "_thumbnail.png");
        // A stored thumbnail is centred at its own size, while the fallback pdf drawable is scaled
        // to fit.
        if (imgFile.exists()) {
            holder.pdfIcon.setScaleType(ImageView.ScaleType.CENTER);
            holder.pdfIcon.setImageURI(Uri.fromFile(imgFile));
        } else {
            holder.pdfIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.pdfIcon.setImageResource(R.drawable.pdf);
        }

        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is read back from the title view at click time and .pdf is added again,
                // giving notes.pdf in the example above.
                String fileName = holder.titleText.getText().toString() + ".pdf";
                listener.onItemMenuClick(indexes.get(position), fileName, v);
            }
        });

        holder.favSelectedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The selected-favourite icon always reports the row as unchecked, that is,
                // removed from favourites.
                listener.onItemCheckedChanged(indexes.get(position), false);
            }
        });

        holder.shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fileName = holder.titleText.getText().toString() + ".pdf";
                listener.onItemNameChanged(indexes.get(position), fileName);
            }
        });

        holder.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fileName = holder.titleText.getText().toString() + ".pdf";
                showPopupMenu(v, indexes.get(position), fileName);
            }
        });
    }
}
