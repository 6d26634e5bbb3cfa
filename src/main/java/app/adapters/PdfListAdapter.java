/*
 * Lists file names as item_row cards and turns each row's state into visible buttons and popup
 * entries. onBindViewHolder asks the context, cast to ItemActionListener, whether the item counts
 * as downloaded, and checks favouritePaths to choose which buttons show. The popup button calls
 * showItemMenu with flags derived the same way. Every button and menu entry forwards to the
 * adapter's listener with the bound position. setItems and updateItemsFor replace the list and
 * also store the same reference in a fragment or the activity, so both sides share one list.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pellania.eKithab.MainActivity;
import com.pellania.eKithab.R;
import com.pellania.eKithab.main.DashboardFragment;

import app.callbacks.AppState;
import app.callbacks.ItemActionListener;
import app.fragments.MainFragment;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class PdfListAdapter extends RecyclerView.Adapter<PdfRowViewHolder> {

    private Context context;
    private ArrayList<String> items;
    /**
     * Holds full item names, ".pdf" included, and is matched against items entries as stored, not
     * against the stripped titles shown in the rows.
     */
    private ArrayList<String> favouritePaths;
    private ItemActionListener listener;

    /**
     * The context must implement ItemActionListener; otherwise this cast throws
     * ClassCastException.
     */
    public PdfListAdapter(Context context, ArrayList<String> items, ArrayList<String> favouritePaths) {
        this.context = context;
        this.items = items;
        this.favouritePaths = favouritePaths;
        listener =  (ItemActionListener)context;
    }

    /**
     * The listener may be a different object, but onBindViewHolder still casts context to
     * ItemActionListener for isDownloaded, so context must implement it with this constructor too.
     */
    public PdfListAdapter(Context context, ArrayList<String> items, ArrayList<String> favouritePaths, ItemActionListener listener) {
        this.context = context;
        this.items = items;
        this.favouritePaths = favouritePaths;
        this.listener = listener;
    }

    /**
     * isDownloaded chooses between the two menu groups. When it is true, before_download_menu
     * shows, after_download_menu is hidden and pdf_View is removed as well. Otherwise
     * after_download_menu shows and the favourite and share entries are toggled individually.
     */
    private void showItemMenu(View anchorView, int position, String itemName, boolean isDownloaded, boolean isFavourite) {
        PopupMenu popupMenu = new PopupMenu(anchorView.getContext(), anchorView);
        popupMenu.inflate(R.menu.popup_menu);

        if (isDownloaded) {
            popupMenu.getMenu().setGroupVisible(R.id.before_download_menu,true);
            popupMenu.getMenu().setGroupVisible(R.id.after_download_menu,false);
            popupMenu.getMenu().findItem(R.id.pdf_View).setVisible(false);

        }else {
            popupMenu.getMenu().setGroupVisible(R.id.before_download_menu,false);
            popupMenu.getMenu().setGroupVisible(R.id.after_download_menu,true);

            // When isFavourite is true, pdf_Favourites shows and pdf_unFavourites is hidden, and
            // the reverse when it is false.
            if (isFavourite){
                popupMenu.getMenu().findItem(R.id.pdf_Favourites).setVisible(true);
                popupMenu.getMenu().findItem(R.id.pdf_unFavourites).setVisible(false);
            }else {
                popupMenu.getMenu().findItem(R.id.pdf_Favourites).setVisible(false);
                popupMenu.getMenu().findItem(R.id.pdf_unFavourites).setVisible(true);
            }

            // Share shows only when the shared AppState message is non-null and equals "Naath" in
            // any case.
            if (AppState.getInstance().message != null && AppState.getInstance().message.equalsIgnoreCase("Naath"))
                popupMenu.getMenu().findItem(R.id.pdf_Share).setVisible(true);
            else
                popupMenu.getMenu().findItem(R.id.pdf_Share).setVisible(false);
        }

        popupMenu.show();
        // Each entry maps to one listener call: download to onItemClick, view to onItemSelected,
        // update_kithab to onItemTagChanged, share to onItemNameChanged, and the favourite pair to
        // onItemCheckedChanged with true or false. Unknown ids return false.
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.pdf_Download:
                        listener.onItemClick(position, anchorView);
                        return true;

                    case R.id.pdf_View:
                        listener.onItemSelected(position, anchorView);
                        return true;

                    case R.id.update_kithab:
                        listener.onItemTagChanged(position, itemName);
                        return true;

                    case R.id.pdf_Share:
                        listener.onItemNameChanged(position, itemName);
                        return true;

                    case R.id.pdf_Favourites:
                        listener.onItemCheckedChanged(position, true);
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
    public void onBindViewHolder(@NonNull final PdfRowViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Every ".pdf" is removed for display, for example "Notes.pdf" becomes "Notes", while
        // items keeps the full name for lookups.
        final String itemName = items.get(position).replace(".pdf", "");
        holder.titleView.setText(itemName);

        // Taken from context, not listener, so the download check always goes to the hosting
        // context even when a separate listener was passed in.
        final ItemActionListener contextListener = (ItemActionListener) context;

        // isDownloaded is true while the file is still to be downloaded: such rows offer download
        // and open only. Downloaded rows offer a favourite toggle and share, and bottomText shows
        // only for favourites.
        if (contextListener.isDownloaded(position, items.get(position))){
            holder.pdfIcon.setImageResource(R.drawable.pdf);
            holder.bottomText.setVisibility(View.GONE);

            holder.downloadButton.setVisibility(View.VISIBLE);
            holder.openButton.setVisibility(View.VISIBLE);

            holder.favouriteButton.setVisibility(View.GONE);
            holder.favouriteSelectedButton.setVisibility(View.GONE);

            holder.shareButton.setVisibility(View.GONE);
        }else {
            holder.pdfIcon.setImageResource(R.drawable.green_pdf_download);

            holder.downloadButton.setVisibility(View.GONE);
            holder.openButton.setVisibility(View.GONE);

            // Needs an exact match of the full stored name; an empty or null favouritePaths counts
            // as no favourites.
            if (favouritePaths != null && favouritePaths.size()>0 && favouritePaths.contains(items.get(position))) {
                holder.bottomText.setVisibility(View.VISIBLE);
                holder.bottomText.setText("Added To Favourites");

                holder.favouriteSelectedButton.setVisibility(View.VISIBLE);
                holder.favouriteButton.setVisibility(View.GONE);
            } else {
                holder.bottomText.setVisibility(View.GONE);

                holder.favouriteSelectedButton.setVisibility(View.GONE);
                holder.favouriteButton.setVisibility(View.VISIBLE);
            }

            // Share is shown on every row in this branch, whatever the favourite state.
            holder.shareButton.setVisibility(View.VISIBLE);
        }

        holder.popupMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recomputes the state at click time. A row in favouritePaths passes isFavourite
                // false, so its menu offers pdf_unFavourites; any other row passes true and gets
                // pdf_Favourites.
                if (contextListener.isDownloaded(position, items.get(position)))
                    showItemMenu(view, position, holder.titleView.getText().toString(), true, false);
                else {
                    if (favouritePaths != null && favouritePaths.size()>0 && favouritePaths.contains(items.get(position))) {
                        showItemMenu(view, position, holder.titleView.getText().toString(), false, false);
                    } else
                        showItemMenu(view, position, holder.titleView.getText().toString(), false, true);
                }
            }
        });

        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the raw stored name with ".pdf" still attached, unlike share, which sends
                // the stripped title.
                listener.onItemMenuClick(position, items.get(position), view);
            }
        });

        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position, view);
            }
        });

        holder.openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemSelected(position, view);
            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the stripped title read from the view, for example "Notes" rather than
                // "Notes.pdf".
                listener.onItemNameChanged(position, holder.titleView.getText().toString());
            }
        });

        holder.favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemCheckedChanged(position, true);
            }
        });

        holder.favouriteSelectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemCheckedChanged(position, false);
            }
        });

    }

    @NonNull
    @Override
    public PdfRowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false);

        PdfRowViewHolder vh = new PdfRowViewHolder(v) {
            public String toString() {
                return super.toString();
            }
        };
        return vh;
    }

    /**
     * If fm is a MainFragment, the list goes into its fileNames; otherwise, including when fm is
     * null, context is cast to MainActivity and the list goes into tabNames. Either way the
     * adapter and the holder share the same reference.
     */
    public void setItems(ArrayList<String> items, Fragment fm){
        this.items = items;

        if (fm instanceof MainFragment)
            ((MainFragment) fm).fileNames = items;
        else
            ((MainActivity) context).tabNames = items;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int cnt = 0;
        if (items != null)
            cnt = items.size();
        return cnt;
    }

    /**
     * Defers to the RecyclerView defaults, which give NO_ID for item ids.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * The default gives every row view type 0, so all rows share one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Shares the new list with the fragment's visibleTitles and then redraws every row.
     */
    public void updateItemsFor(DashboardFragment fragment, ArrayList<String> items) {
        this.items = items;
        fragment.visibleTitles = items;
        notifyDataSetChanged();
    }

}
