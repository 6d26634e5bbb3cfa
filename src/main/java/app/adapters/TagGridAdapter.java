/*
 * Shows one tile per LibraryItem, titled by its section, with a badge of up to three characters on
 * a tinted rounded background. Tapping a tile passes the item's category, section and language to
 * MainActivity.startFetch, so the constructor's context must be a MainActivity.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.AppState;
import app.callbacks.ResultListener;
import app.chat.store.LibraryItem;
import app.util.AppUtils;

import com.pellania.eKithab.MainActivity;
import com.pellania.eKithab.R;

import java.util.ArrayList;

public class TagGridAdapter extends RecyclerView.Adapter<GridItemViewHolder> {

    ArrayList<LibraryItem> tags;
    ResultListener actionListener;
    AppState selectionState;
    private String selectedTag = null;
    private Context context;

    public TagGridAdapter(Context context, ArrayList<LibraryItem> items, ResultListener listener) {
        this.context = context;
        this.tags = items;
        this.actionListener = listener;
        selectionState = AppState.getInstance();
    }

    @Override
    public void onBindViewHolder(GridItemViewHolder holder, int pos) {

        String tagName = tags.get(pos).section;
        // The rounded drawable is set and tinted on every bind, so a reused tile looks the same as
        // a new one.
        holder.circleLayout.setBackgroundResource(R.drawable.tags_rounded_corners);
        AppUtils.tintBackground(holder.circleLayout);

        holder.titleText.setText(tagName);
        // The badge shows the first three characters, or the whole of a shorter section name.
        holder.letterText.setText(tagName.substring(0, Math.min(3, tagName.length())));

        // The tap reads tags by the bound position at click time, so category, section and
        // language all come from the same item.
        holder.gridLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) context).startFetch(tags.get(pos).category, tags.get(pos).section,tags.get(pos).language);
            }
        });
    }

    @Override
    public GridItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_home_horizontal_scroll, null);
        GridItemViewHolder gHolder = new GridItemViewHolder(view);
        return gHolder;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return (tags != null) ? tags.size() : 0;
    }

}
