/*
 * Lists majlis events as cards, and the mode passed to updateItems, a bottom-navigation item id,
 * decides which controls each card shows. In invitations mode a card shows either the enable or
 * the disable reminder icon, depending on whether its event id matches the uuid of an entry in
 * invitedItems. In request mode an edit icon appears. Card and edit taps go to the
 * ItemSelectionListener with an action string; location, open and reminder taps act directly,
 * opening maps, starting PdfViewActivity, or, after a calendar permission check, starting
 * NotifyService or calling DatabaseTasks.
 */
package app.adapters;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ItemSelectionListener;
import app.callbacks.SelectionState;
import app.chat.store.ChatMessage;
import app.chat.store.DatabaseTasks;
import app.chat.listener.CountCallback;
import app.helpers.DeviceUtils;
import app.calendar.PermissionHelper;
import app.util.AppUtils;

import com.pellania.eKithab.R;
import com.pellania.eKithab.database.EventModel;
import com.pellania.eKithab.main.PdfViewActivity;
import com.pellania.eKithab.service.NotifyService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MajlisInvitationAdapter extends RecyclerView.Adapter<MajlisInvitationViewHolder> {

    public ArrayList<EventModel> majlisItems;
    CountCallback permissionHelper;
    ItemSelectionListener actionListener;
    private ArrayList<ChatMessage> invitedItems;
    private Context context;
    /**
     * Holds a bottom-navigation item id. The initial 0 matches neither mode tested in
     * onBindViewHolder, so both reminder icons and the edit icon stay hidden until updateItems
     * sets a mode.
     */
    private int sortMode = 0;

    public MajlisInvitationAdapter(Context context, ArrayList<EventModel> items, ArrayList<ChatMessage> invitedItems, ItemSelectionListener listener, CountCallback permissionHelper) {
        this.context = context;
        this.majlisItems = items;
        this.invitedItems = invitedItems;
        this.actionListener = listener;
        this.permissionHelper = permissionHelper;
    }

    /**
     * Scans the list, comparing each invited message's uuid with refId, and stops at the first
     * match. An empty list skips the loop and returns false. The scan runs once for each row bound
     * in invitations mode.
     */
    private boolean isInvited(String refId) {
        boolean flag = false;
        if (invitedItems.size() > 0) {
            for (ChatMessage item : invitedItems) {
                if (item.uuid.equals(refId)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    @Override
    public void onBindViewHolder(MajlisInvitationViewHolder holder, @SuppressLint("RecyclerView") int pos) {
        holder.circleLayout.setBackground(AppUtils.createCircleBackground(AppUtils.circleColor));

        // The badge takes the first two characters, or the whole name when it is shorter.
        holder.letterText.setText(majlisItems.get(pos).getEventName().substring(0, Math.min(2, majlisItems.get(pos).getEventName().length())));

        // When the status equals AppUtils.highlightedStatus, that status text replaces the date on
        // a red background. Any other status shows the start date and time on the primary colour.
        if(majlisItems.get(pos).status.equals(AppUtils.highlightedStatus)){
            holder.dateText.setBackgroundColor(context.getResources().getColor(R.color.colorRed));
            holder.dateText.setText(AppUtils.highlightedStatus);
        } else{
            holder.dateText.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            holder.dateText.setText(majlisItems.get(pos).getStartDateAndTime());
        }

        holder.nameText.setText(majlisItems.get(pos).getEventName());
        // The contact number is shown only for the gents event type and only when it is non-empty.
        // Otherwise GONE removes the view from the layout.
        if (majlisItems.get(pos).getEventType().equals(context.getString(R.string.maj_type_gents)) && !majlisItems.get(pos).contactNo.isEmpty()) {
            holder.contactText.setVisibility(View.VISIBLE);
            holder.contactText.setText(majlisItems.get(pos).getContactNo());
        } else {
            holder.contactText.setVisibility(View.GONE);
        }
        holder.addressText.setText(majlisItems.get(pos).getAddress());

        // In invitations mode exactly one reminder icon is visible: the disable icon for events
        // already in invitedItems, the enable icon for the rest.
        if (sortMode == R.id.bott_nav_invitations) {
            if (isInvited(majlisItems.get(pos).getEventId())) {
                holder.notifyIcon.setVisibility(View.GONE);
                holder.disableNotifyIcon.setVisibility(View.VISIBLE);
            } else {
                holder.notifyIcon.setVisibility(View.VISIBLE);
                holder.disableNotifyIcon.setVisibility(View.GONE);
            }
        } else {
            holder.notifyIcon.setVisibility(View.GONE);
            holder.disableNotifyIcon.setVisibility(View.GONE);
        }

        if (sortMode == R.id.bott_nav_request) {
            holder.editIcon.setVisibility(View.VISIBLE);
        } else {
            holder.editIcon.setVisibility(View.GONE);
        }

        // Each listener keeps the pos from bind time and reads majlisItems at tap time.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onItemSelected(majlisItems.get(pos), context.getString(R.string.action_maj_details));
            }
        });

        holder.locationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String locationUri = majlisItems.get(pos).getLocationUri();
                // A null and an empty location URI both show the toast instead of opening maps.
                if (locationUri == null || locationUri.isEmpty()) {
                    Toast.makeText(context, "Location Direction not Shared by invitor", Toast.LENGTH_LONG).show();
                } else {
                    DeviceUtils.openMapLocation(context, locationUri);
                }
            }
        });

        holder.editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onItemSelected(majlisItems.get(pos), context.getString(R.string.action_maj_edit));
            }
        });

        holder.openIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PdfViewActivity.class);
                intent.putExtra("openMajlis", true);
                // The recitals go out as a Serializable extra under KithabMajlisList, together
                // with the openMajlis flag. With no recitals, the activity is not started and a
                // toast is shown instead.
                List<SelectionState> items = majlisItems.get(pos).recitals;
                if (items != null && items.size() > 0) {
                    intent.putExtra("KithabMajlisList", (Serializable)items);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, context.getString(R.string.kithab_not_shared), Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.notifyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity for the permission request, so the reminder
                // icons need the adapter to be built with an Activity context.
                PermissionHelper permissionHelper = new PermissionHelper((Activity)context);
                String[] permissions = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
                // When requestMissingPermissions returns false, the tap does nothing more; 101 is
                // the request code handed to it.
                if (!permissionHelper.requestMissingPermissions(permissions, 101)) {
                    return;
                }
                // NotifyService receives the whole event under MajlisSetRemainder, with the
                // remainder_majlis_notify action.
                Intent dialogIntent = new Intent(context, NotifyService.class);
                dialogIntent.setAction("remainder_majlis_notify");
                dialogIntent.putExtra("MajlisSetRemainder", majlisItems.get(pos));
                context.startService(dialogIntent);
            }
        });

        holder.disableNotifyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionHelper permissionHelper = new PermissionHelper((Activity)context);
                String[] permissions = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
                if (!permissionHelper.requestMissingPermissions(permissions, 101)) {
                    return;
                }

                // Two calls on one DatabaseTasks, both keyed by event id: loadTopicName reports to
                // the CountCallback given to the constructor, then removeHistoryEntry runs. That
                // callback is reached through MajlisInvitationAdapter.this because the local
                // variable of the same name hides the field.
                DatabaseTasks dbManager = new DatabaseTasks(context);
                dbManager.loadTopicName(majlisItems.get(pos).eventId, MajlisInvitationAdapter.this.permissionHelper);

                dbManager.removeHistoryEntry(majlisItems.get(pos).eventId);
            }
        });
    }

    @NonNull
    @Override
    public MajlisInvitationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_maj_inv_list, parent, false);
        MajlisInvitationViewHolder avh = new MajlisInvitationViewHolder(layout) {
            @NonNull
            @Override
            public String toString() {
                return super.toString();
            }
        };

        return avh;
    }

    /**
     * Replaces the list and the mode together, then rebinds every row so that icon visibility
     * follows the new mode.
     */
    public void updateItems(ArrayList<EventModel> items, int mode) {
        this.majlisItems = items;
        this.sortMode = mode;
        notifyDataSetChanged();
    }

    /**
     * Only stores the list; rows already shown keep their reminder icons until the next rebind,
     * for example through updateItems.
     */
    public void setInvitedItems(ArrayList<ChatMessage> item) {
        this.invitedItems = item;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return (majlisItems != null) ? majlisItems.size() : 0;
    }

}
