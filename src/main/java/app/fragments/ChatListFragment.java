/*
 * Shows the chats for the user id stored in preferences in a vertical list, and opens a chat
 * screen when one is tapped. onViewCreated builds a DatabaseTasks loader and reads the user id.
 * onResume asks the loader for entries only while no adapter exists; the results come back through
 * onEntriesLoaded, which stores them and builds the adapter. The adapter field therefore doubles
 * as the marker that loading is done, so later resumes only refresh the list. The delete menu item
 * clears chats through the same loader, and onChatsDeleted empties the list that the adapter
 * shares.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ChatListAdapter;
import app.callbacks.AppState;
import app.chat.store.ChatPacket;
import app.chat.store.DatabaseTasks;
import app.common.SearchState;
import app.chat.listener.ChatListCallback;
import app.util.AppUtils;
import app.util.PrefsHelper;

import com.pellania.eKithab.MainActivity;
import com.pellania.eKithab.R;
import com.pellania.eKithab.main.ChatMessageActivity;

import java.util.ArrayList;
import java.util.List;

public class ChatListFragment extends Fragment implements ChatListCallback, SearchView.OnQueryTextListener {

    /**
     * Null until the first delivery of entries; onResume tests it to choose between loading and
     * refreshing.
     */
    ChatListAdapter adapter;
    private String userId;
    private AppState repository;
    private RecyclerView recyclerView;
    /**
     * Null until onEntriesLoaded first runs, and passed to every adapter built here, so clearing
     * it in place also empties what is on screen.
     */
    private ArrayList<ChatPacket> chatUsers;
    private DatabaseTasks loader = null;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        repository = AppState.getInstance();
        // A new loader is made each time the view is created, and it is reused for loading and
        // deleting.
        loader = new DatabaseTasks(getContext());
        userId = PrefsHelper.getStringPref(getContext(), AppUtils.PREFS_NAME, AppUtils.KEY_USER_ID);
        // A view that Back rebuilt shows the chats already delivered.
        if (adapter != null) setupRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setActionBarTitle(getString(R.string.title_chat_list));

        if(adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            // The results arrive later in onEntriesLoaded, with this fragment passed as the
            // callback.
            loader.loadQuestionsByTag(userId, this);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // On this screen search and delete are shown and refresh is hidden.
        menu.findItem(R.id.action_search).setVisible(true);
        menu.findItem(R.id.action_delete_button).setVisible(true);
        menu.findItem(R.id.refresh_frag).setVisible(false);

        MenuItem search = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(search);
        searchView.setOnQueryTextListener(this);

        search.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // The flag is a shared static, so other screens see that a search is open.
                SearchState.searchActive = true;
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                resetSearch();
                return true;
            }
        });
    }

    private void resetSearch() { SearchState.searchActive = false; }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_delete_button) {
            // The delete button deletes every chat (an empty otherUuid) through the loader, with this
            // fragment as the callback.
            loader.deleteChats(this, "", "");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onEntriesLoaded(List<ChatPacket> users) {
        // Results are added to any chats already held rather than replacing them; for example, 2
        // held and 3 delivered gives 5 rows.
        if(chatUsers == null) {
            chatUsers = new ArrayList<>();
        }
        chatUsers.addAll(users);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // rootView is set in onCreateView, so this must run only after the view exists; each call
        // builds a fresh adapter over the same chatUsers list.
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ChatListAdapter(getContext(), chatUsers, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onChatClick(ChatPacket chat) {
        Intent intent = new Intent(getContext(), ChatMessageActivity.class);
        // ChatMessageActivity receives an "AdminChat" flag set to true, plus the chat's uuid and
        // user name under the AppUtils keys.
        intent.putExtra("AdminChat", true);
        intent.putExtra(AppUtils.KEY_UUID, chat.uuid);
        intent.putExtra(AppUtils.KEY_USER_NAME, chat.userName);
        // The activity is started through the fragment's context, so the fragment must still be
        // attached when a row is tapped.
        getContext().startActivity(intent);
    }

    @Override
    public boolean onQueryTextChange(String userInput) {
        // Typed text is ignored; returning true marks the change as handled.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String userInput) {
        // Returning false leaves the submit to the SearchView's default handling.
        return false;
    }

    @Override
    public void onChatsDeleted() { chatUsers.clear(); adapter.notifyDataSetChanged(); }

    @Override
    public void onEntriesSaved(ArrayList<ChatPacket> chats, boolean isSearch) {}

    @Override
    public void onSendResult(int index, ArrayList<ChatPacket> chats) { }
}
