/*
 * Holds the views of one majlis invitation card, looked up once by id from row_maj_inv_list when
 * MajlisInvitationAdapter creates the row, so that each bind only sets texts, toggles visibility
 * and attaches listeners. The five icon views are the card's action buttons. notifyIcon and
 * disableNotifyIcon are alternatives, and the adapter never shows both at once.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.pellania.eKithab.R;

public class MajlisInvitationViewHolder extends RecyclerView.ViewHolder {
    public TextView letterText, dateText, nameText, contactText, addressText;
    public RelativeLayout circleLayout;
    public ImageView locationIcon, editIcon, openIcon, notifyIcon, disableNotifyIcon;
    public MaterialCardView cardView;

    public MajlisInvitationViewHolder(View itemView) {
        super(itemView);

        // Initialize your views here
        cardView = itemView.findViewById(R.id.cardView);
        circleLayout = itemView.findViewById(R.id.layout_maj_circle);
        letterText = itemView.findViewById(R.id.icon_majj_letter);
        dateText = itemView.findViewById(R.id.majDate);
        nameText = itemView.findViewById(R.id.majName);
        contactText = itemView.findViewById(R.id.contactNo);
        addressText = itemView.findViewById(R.id.majAddress);
        locationIcon = itemView.findViewById(R.id.maj_location);
        editIcon = itemView.findViewById(R.id.editMajl);
        openIcon = itemView.findViewById(R.id.openMajKithab);
        notifyIcon = itemView.findViewById(R.id.notificationEnable);
        disableNotifyIcon = itemView.findViewById(R.id.notificatiDisable);
    }
}
