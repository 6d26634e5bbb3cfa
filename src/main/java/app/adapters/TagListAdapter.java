/*
 * Shows one tile per folder name passed in. On a tap it maps that name back to a root folder, then
 * switches MainActivity back to its pager. The mapping scans kithabItems for the first item whose
 * parent folder contains the tapped name, then stores that root folder and the tapped position in
 * the shared AppState singleton. If nothing matches, it stores "Kithab" and 0 instead. The
 * fragment in the main frame is removed before resetToPager is called.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.AppState;
import app.callbacks.ResultListener;
import app.chat.store.ParentPath;
import app.util.AppUtils;

import com.pellania.eKithab.MainActivity;
import com.pellania.eKithab.R;

import java.util.ArrayList;

public class TagListAdapter extends RecyclerView.Adapter<GridItemViewHolder> {

    ArrayList<ParentPath> kithabItems;
    ResultListener actionListener;
    AppState selectionState;
    private ArrayList<String> tagNames;
    /**
     * Holds the result for the current tap. It is cleared at the start of each click so that a
     * match from an earlier tap cannot carry over.
     */
    private String selectedTag = null;
    private Context context;

    public TagListAdapter(Context context, ArrayList<ParentPath> kithabItems, ArrayList<String> items, ResultListener listener) {
        this.tagNames = items;
        this.context = context;
        this.kithabItems = kithabItems;
        this.actionListener = listener;
        selectionState = AppState.getInstance();
    }

    @Override
    public void onBindViewHolder(GridItemViewHolder holder, final int pos) {

        String tagName =  tagNames.get(pos);
        holder.circleLayout.setBackgroundResource(R.drawable.tags_rounded_corners);
        AppUtils.tintBackground(holder.circleLayout);

        holder.titleText.setText(tagName);
        // The badge shows the first three characters, or the whole of a shorter tag name.
        holder.letterText.setText(tagName.substring(0, Math.min(3, tagName.length())));

        holder.gridLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedTag = null;
                // Substring match where the first hit wins: tapping "Tafsir" picks the root folder
                // of the first item whose parent folder contains "Tafsir", even when later items
                // match too.
                for(int i=0; i<kithabItems.size(); i++){
                    if(kithabItems.get(i).getParentFolder().contains(tagName)){
                        selectedTag = kithabItems.get(i).getRootFolder();
                        break;
                    }
                }

                Fragment currentHomeFragment = ((MainActivity) context).getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                ((MainActivity) context).getSupportFragmentManager().beginTransaction().remove(currentHomeFragment).commit();

                if(selectedTag != null){
                    selectionState.message = selectedTag;
                    // retryCount gets the tapped grid position, e.g. 2 for the third tile, not the
                    // index of the matched item.
                    selectionState.retryCount = pos;
                } else{
                    selectionState.message = "Kithab";
                    selectionState.retryCount = 0;
                }

                ((MainActivity) context).resetToPager(true);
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
        return (tagNames != null) ? tagNames.size() : 0;
    }

}
