/*
 * Shows a list of chats, one row per ChatPacket, with a tinted circle of letters from the user
 * name and the full name beside it. ChatListViewHolder supplies the row views, and a tap on a row
 * passes the ChatPacket at that row's position to the ChatListCallback. The list is held as given
 * and may be null, which yields an empty list.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellania.eKithab.R;

import java.util.ArrayList;

import app.chat.listener.ChatListCallback;
import app.chat.store.ChatPacket;
import app.util.AppUtils;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListViewHolder> {

    private ArrayList<ChatPacket> tags = null;
    ChatListCallback tagClickListener;

    /**
     * The context argument is not kept; rows are inflated from the parent's context instead.
     */
    public  ChatListAdapter(Context context, ArrayList<ChatPacket> tags, ChatListCallback listener){
        this.tags = tags;
        tagClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called for it.
        return tags != null ? tags.size() : 0;
    }

    @NonNull
    @Override
    public ChatListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup layoutView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_list_row, parent, false);
        // An anonymous subclass whose toString defers to the superclass, so it acts as a plain
        // ChatListViewHolder.
        return new ChatListViewHolder(layoutView) {
            @NonNull
            @Override
            public String toString() {
                return super.toString();
            }
        };
    }


    /**
     * Both overrides keep the RecyclerView defaults: no stable ids and a single view type.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final ChatListViewHolder holder, final int position) {

        String name = tags.get(position).userName;


        holder.circleLayout.setBackgroundResource(R.drawable.tags_rounded_corners);
        AppUtils.tintBackground(holder.circleLayout);
        // userName must be non-null. For example, "abc" shows "ab" in the circle, and "a" shows "a".
        holder.iconLetter.setText(name.substring(0, Math.min(2, name.length())));
        holder.nameView.setText(name);


        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ChatPacket tag = tags.get(position);
                tagClickListener.onChatClick(tag);

            }
        });

    }
}
