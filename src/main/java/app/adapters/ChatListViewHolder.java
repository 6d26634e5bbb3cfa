/*
 * Holds the four views of a chat_list_row, found once by id so ChatListAdapter can fill them on
 * each bind: the clickable card, the tinted circle, the letters inside it and the name text.
 */
package app.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellania.eKithab.R;

public class ChatListViewHolder extends RecyclerView.ViewHolder {


    public RelativeLayout cardLayout;
    public RelativeLayout circleLayout;
    public TextView nameView;
    public TextView iconLetter;


    public ChatListViewHolder(View itemView) {
        super(itemView);
        cardLayout = (RelativeLayout) itemView.findViewById(R.id.cardViewLayout);
        circleLayout = (RelativeLayout) itemView.findViewById(R.id.layout_circle);
        iconLetter = itemView.findViewById(R.id.icon_letter);
        nameView = itemView.findViewById(R.id.name);

    }
}
