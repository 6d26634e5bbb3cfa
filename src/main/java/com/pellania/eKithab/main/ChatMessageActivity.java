/*
 * Chat screen that lists stored chat packets, lets the user type and send a message, and tracks
 * whether each message was delivered. Storage goes through DatabaseTasks and sending through
 * ChatNotifier. Both report back through the ChatListCallback methods on this activity, which
 * append to the shared messages list and redraw it via showMessages. The AdminChat extra switches
 * modes: with it, messages go to the one receiver id from the intent and that id's stored
 * questions are loaded; without it, messages go to the AdminChat token list and loadFavorites
 * supplies the history. A message is saved with sendStatus 0 before sending and saved again with
 * status 1 once the send returns 200.
 */
package com.pellania.eKithab.main;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.pellania.eKithab.R;

import java.util.ArrayList;
import java.util.List;

import app.adapters.ChatMessageAdapter;
import app.fragments.AlertDialogHelper;
import app.callbacks.AppState;
import app.chat.push.ChatNotifier;
import app.chat.store.ChatPacket;
import app.chat.store.DatabaseTasks;
import app.chat.listener.ChatListCallback;
import app.util.AppUtils;
import app.util.PrefsHelper;

public class ChatMessageActivity extends AppCompatActivity implements View.OnClickListener, ChatListCallback
{
    /**
     * Null until the first load, save or delete callback; each callback creates it on demand, and
     * showMessages hands this same list to the adapter.
     */
    private ArrayList<ChatPacket> messages  = null;
    private RecyclerView          recyclerView;
    private ChatMessageAdapter chatAdapter;
    DatabaseTasks chatHelper = null;
    AppState      appState   = null;

    private EditText messageInput;
    private ImageButton sendButton;

    /**
     * Holds the KEY_UUID preference, not a display name; createMessage puts it in packet.uuid and
     * replaces an empty value with a generated one.
     */
    private String userName;
    /**
     * Holds the KEY_USER_TOKEN preference; createMessage sends it as userToken.
     */
    private String userPhoto;
    /**
     * Set only in admin mode, from the intent; otherwise it stays empty.
     */
    private String adminChatId    = "";
    private boolean isAdminChat = false;

    private ChatPacket createMessage()
    {
        final FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // This local display name shadows the userName field and only fills packet.userName,
        // falling back to Anonymous when Firebase has none.
        String userName = firebaseUser.getDisplayName();
        ArrayList<ChatPacket> chatList = new ArrayList<>();
        ChatPacket packet = new ChatPacket();
        packet.timeStamp = String.valueOf(System.currentTimeMillis());
        if(this.userName.isEmpty())
        {
            // The generated id is kept in the field, so later messages from this screen reuse it.
            this.userName = AppUtils.getOrCreateUuid(this);
        }
        packet.uuid = this.userName;
        packet.messageType = 1;
        packet.userMessage = messageInput.getText().toString();
        packet.userName = userName == null ? "Anonymous" :
                          userName;
        packet.userToken = userPhoto;
        if(isAdminChat)
        {
            // Only admin-mode packets get a receiver; the others leave it unset.
            packet.receiverUid = adminChatId;
        }
        // 0 marks the packet as not yet confirmed; onSendResult sets 1 after a 200 result.
        packet.sendStatus = 0;
        chatList.add(packet);
        return packet;
    }

    private void showMessages(ArrayList<ChatPacket> messageList)
    {
        // The adapter is built on the first call and is only given the new list after that.
        if(chatAdapter != null)
        {
            chatAdapter.setMessages(messageList);
        } else
        {
            chatAdapter = new ChatMessageAdapter(this, messageList);
            recyclerView.setAdapter(chatAdapter);
        }
        // Scrolls to the last message so the newest one is visible.
        recyclerView.scrollToPosition(messageList.size() - 1);
    }

    private void watchInput(final EditText input)
    {
        input.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // The send button is enabled only while the box holds text, so the button cannot
                // send an empty message.
                if(input.getText().toString().isEmpty())
                {
                    sendButton.setEnabled(false);
                } else
                {
                    sendButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
    }

    @Override
    public void onEntriesSaved(ArrayList<ChatPacket> list, boolean isChatCleared)
    {
        if(messages == null)
        {
            messages = new ArrayList<>();
        }

        // A callback flagged as cleared leaves the list untouched; otherwise the saved entries are
        // appended and shown.
        if(!isChatCleared)
        {
            messages.addAll(list);
            showMessages(messages);
        }
    }

    @Override
    public void onSendResult(int sendResult, ArrayList<ChatPacket> packetList)
    {
        // Only a 200 result marks packets as sent; any other result leaves them stored with status
        // 0.
        if(sendResult == 200)
        {
            ArrayList<ChatPacket> listForSave = new ArrayList<>();
            for(int i = 0; i < packetList.size(); i++)
            {
                ChatPacket packet = packetList.get(i);
                packet.sendStatus = 1;
                listForSave.add(packet);
            }
            chatHelper.saveEntries(listForSave, this, true);
        }
    }

    @Override
    public void onChatClick(ChatPacket packet)
    {
    }

    @Override
    public void onEntriesLoaded(List<ChatPacket> list)
    {
        if(messages == null)
        {
            messages = new ArrayList<>();
        }
        messages.addAll(list);
        showMessages(messages);
    }

    public void fetchMessages()
    {
        if(chatHelper == null)
        {
            chatHelper = new DatabaseTasks(this);
        }
        // Asks DatabaseTasks to delete the chats for this user and admin id; the reply comes to
        // onChatsDeleted, which empties the list on screen.
        chatHelper.deleteChats(this, userName, adminChatId);
    }

    @Override
    public void onChatsDeleted()
    {
        if(messages == null)
        {
            messages = new ArrayList<>();
        }
        messages.clear();
        showMessages(messages);
    }

    @Override
    public void onClick(View view)
    {

        if(view == sendButton)
        {
            // The message is built before the box is cleared, because createMessage reads its text
            // from messageInput.
            final ChatPacket message = createMessage();
            messageInput.setText("");
            ArrayList<ChatPacket> chatList = new ArrayList<>();
            chatList.add(message);
            // Stored locally first with status 0; the send result then arrives at onSendResult
            // through the callback passed below.
            chatHelper.saveEntries(chatList, this, false);
            if(isAdminChat)
            {
                // Admin mode sends to the single receiver adminChatId, looked up under Registered
                // Tokens; the other mode sends to the AdminChat token list.
                new ChatNotifier(getApplicationContext(), this).loadSingleTokenAndSend(null, "Registered Tokens", adminChatId, isAdminChat, chatList, this);
            } else
            {
                new ChatNotifier(getApplicationContext(), this).loadTokensAndSend(null, "AdminChat", chatList, this, false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_message_view);
        if(getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        isAdminChat = getIntent().getBooleanExtra("AdminChat", false);
        if(isAdminChat)
        {
            adminChatId = getIntent().getStringExtra(AppUtils.EXTRA_ADMIN_CHAT_ID);
            String title = getIntent().getStringExtra(AppUtils.EXTRA_TITLE);
            getSupportActionBar().setTitle(title);
        } else
        {
            getSupportActionBar().setTitle("Admin Chat");
        }

        // The shared AppState is pointed at this activity as its current context.
        appState = AppState.getInstance();
        appState.context = this;
        chatHelper = new DatabaseTasks(getApplicationContext());
        userName =
                PrefsHelper.getStringPref(this, AppUtils.PREF_NAME, AppUtils.KEY_UUID);
        userPhoto = PrefsHelper.getStringPref(this, AppUtils.PREF_NAME, AppUtils.KEY_USER_TOKEN);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_gchat);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        messageInput = (EditText) findViewById(R.id.edit_gchat_message);
        sendButton = (ImageButton) findViewById(R.id.button_gchat_send);
        watchInput(messageInput);
        sendButton.setOnClickListener(this);
        // Starts disabled because the box is empty until the text watcher sees input.
        sendButton.setEnabled(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The menu layout is shared with other screens; this screen shows only the delete action.
        menu.findItem(R.id.action_delete_button).setVisible(true);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.refresh_frag).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        switch(id)
        {
            case R.id.action_delete_button:
                // Shows a confirmation dialog built from the delete-messages strings.
                AlertDialogHelper alertDialogHelper = new AlertDialogHelper();
                alertDialogHelper.showAlertDialog(this, getString(R.string.delete_msgs_alert_title), getString(R.string.delete_msgs_alert_msg), getString(
                        R.string.delete_msgs_alert_pos), getString(R.string.delete_msgs_alert_neg));
                return true;

            case android.R.id.home:
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // When an adapter is already in place, a redraw is enough. The first resume loads the
        // history instead; its result arrives in onEntriesLoaded, which builds the adapter.
        if(chatAdapter != null)
        {
            chatAdapter.notifyDataSetChanged();
        } else if(!isAdminChat)
        {
            chatHelper.loadFavorites(this);
        } else
        {
            chatHelper.loadQuestions(userName, adminChatId, this);
        }
    }
}
