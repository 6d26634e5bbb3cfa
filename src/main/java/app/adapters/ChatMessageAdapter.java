package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellania.eKithab.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.store.ChatPacket;
import app.util.AppUtils;
import app.util.PrefsHelper;

/**
 * This adapter is used to show the chat messages
 */

public class ChatMessageAdapter extends RecyclerView.Adapter {

    private Context context = null;
    private List<ChatPacket> messages;
    private String currentUserId = null;
    /**
     * Date of the message before the one being bound ("" for the first), so a row shows its date
     * where the day changes, in whatever order rows are bound.
     */
    private String lastDate = "";


    public ChatMessageAdapter(Context context, List<ChatPacket> messages) {
        this.context = context;
        this.messages = messages;
        // Read once here; a user id saved later is not seen by this adapter.
        currentUserId = PrefsHelper.getStringPref(context, AppUtils.PREF_NAME, AppUtils.PREF_USER_ID);
    }

    public void setMessages(ArrayList<ChatPacket> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // messages must be non-null; there is no null check, unlike the other adapters.
        return messages.size();
    }

    // Determines the appropriate ViewType according to the sender of the message.
    @Override
    public int getItemViewType(int position) {
        // uuid must be non-null. If currentUserId is null, every message gets type 2.
        String senderId = messages.get(position).uuid;
        if (senderId.equals(currentUserId)) {
            // If the current user is the sender of the message
            return 1;
        } else {
            // If some other user sent the message
            return 2;
        }
    }

    // Inflates the appropriate layout according to the ViewType.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_message_send_view, parent, false);
            return new SentMessageHolder(view);
        } else if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_message_recieve_view, parent, false);
            return new ReceivedMessageHolder(view);
        }

        // Only reached for view types other than 1 and 2, which getItemViewType never returns.
        return null;
    }


    // Passes the message object to a ViewHolder so that the contents can be bound to UI.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatPacket message = messages.get(position);
        lastDate = position == 0 ? "" : AppUtils.formatDate(Long.parseLong(messages.get(position - 1).timeStamp), "dd-MM-yyy");

        // The cases must match the values from getItemViewType, so each cast gets the holder
        // created for that type.
        switch (holder.getItemViewType()) {
            case 1:
                ((SentMessageHolder) holder).bind(message);
                break;
            case 2:
                ((ReceivedMessageHolder) holder).bind(message);
        }
    }


    private class SentMessageHolder extends RecyclerView.ViewHolder {
        TextView messageView, timeView, dateView;

        SentMessageHolder(View itemView) {
            super(itemView);

            dateView = (TextView) itemView.findViewById(R.id.text_gchat_date_me);
            messageView = (TextView) itemView.findViewById(R.id.text_gchat_message_me);
            timeView = (TextView) itemView.findViewById(R.id.text_gchat_timestamp_me);
        }

        void bind(ChatPacket message) {
            // timeStamp must hold a decimal long, or parseLong throws NumberFormatException.
            String dateString = AppUtils.formatDate(Long.parseLong(message.timeStamp), "dd-MM-yyy");


            // Shows the date header only when this date differs from lastDate. Storing it then
            // hides the header on the next bound row with the same date.
            if (!dateString.equals(lastDate)) {
                lastDate = dateString;
                dateView.setVisibility(View.VISIBLE);
                dateView.setText(dateString);
            } else {
                dateView.setVisibility(View.GONE);

            }

            messageView.setText(message.userMessage);

            // Format the stored timestamp into a readable String using method.
            timeView.setText(AppUtils.formatDate(Long.parseLong(message.timeStamp), "HH:mm"));
        }
    }

    private class ReceivedMessageHolder extends RecyclerView.ViewHolder {
        TextView messageView, timeView, nameView, dateView;

        ReceivedMessageHolder(View itemView) {
            super(itemView);

            dateView = (TextView) itemView.findViewById(R.id.text_gchat_date_other);
            messageView = (TextView) itemView.findViewById(R.id.text_gchat_message_other);
            timeView = (TextView) itemView.findViewById(R.id.text_gchat_timestamp_other);
            nameView = (TextView) itemView.findViewById(R.id.text_gchat_user_other);
        }

        void bind(ChatPacket message) {

            String dateString = AppUtils.formatDate(Long.parseLong(message.timeStamp), "dd-MM-yyy");
            dateView.setText(AppUtils.formatDate(Long.parseLong(message.timeStamp), "dd-MM-yyy"));

            if (!dateString.equals(lastDate)) {
                lastDate = dateString;
                dateView.setVisibility(View.VISIBLE);
                dateView.setText(dateString);
            } else {
                dateView.setVisibility(View.GONE);

            }


            messageView.setText(message.userMessage);

            // Format the stored timestamp into a readable String using method.
            timeView.setText(AppUtils.formatDate(Long.parseLong(message.timeStamp), "HH:mm"));

            // Only received messages show the sender's name.
            nameView.setText(message.userName);
        }
    }

}
