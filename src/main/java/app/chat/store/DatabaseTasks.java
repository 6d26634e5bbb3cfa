/*
 * Runs each read and write against the database from
 * KithabDatabaseHolder.getInstance(context).getDatabase() off the main thread, with one AsyncTask
 * subclass per public method. Each task makes its DAO call in doInBackground. Where a listener is
 * given, onPostExecute hands the result or a completion signal to it, and AsyncTask runs
 * onPostExecute on the main thread. The one-argument constructor only records the context and the
 * AppState singleton. The five-argument constructor also stores three lists and at once starts
 * runUpdate, which writes them and then refreshes the screen that is showing. Calls return before
 * the work is done, so a caller must wait for the callback, not the return, before relying on the
 * stored data, and methods without a listener give no such signal.
 */
package app.chat.store;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.callbacks.AppState;
import app.callbacks.BookmarkItem;
import app.callbacks.DownloadCallback;
import app.callbacks.FileEntry;
import app.callbacks.ItemActionListener;
import app.callbacks.LogItem;
import app.callbacks.ResultListener;
import app.callbacks.SortableItem;
import app.fragments.FavouritesFragment;
import app.fragments.SectionFavouritesFragment;
import app.fragments.MainFragment;
import app.fragments.MajlisInvitationFragment;
import app.fragments.PlacePickerFragment;
import app.fragments.RecentViewsFragment;
import app.fragments.SearchFragment;
import app.fragments.UploadsFragment;
import com.pellania.eKithab.MainActivity;
import com.pellania.eKithab.R;
import com.pellania.eKithab.database.EventModel;
import com.pellania.eKithab.database.ItemListFile;
import com.pellania.eKithab.database.RecentlyViewedItem;
import com.pellania.eKithab.main.CreateMajlisFragment;
import com.pellania.eKithab.main.DashboardFragment;
import com.pellania.eKithab.main.DataUpdationSchedulerService;
import app.chat.listener.ChatListCallback;
import app.chat.listener.CountCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Each method defines a local task class that captures this instance and the method's arguments,
 * so the context, listener and inputs stay reachable until that task's onPostExecute has run.
 * Every task is started with execute(), which queues it on AsyncTask's default serial executor, so
 * tasks run one after another in the order they were started.
 */
public class DatabaseTasks {
    /**
     * Used for every database lookup and, in runUpdate, to decide what to refresh. There it is
     * tested for DataUpdationSchedulerService and otherwise cast to MainActivity, so with the
     * five-argument constructor it has to be one of those two.
     */
    Context context;
    /**
     * The AppState singleton. runUpdate reads its context field and, in one branch, resets paused
     * and userId.
     */
    AppState session;
    /**
     * Read only by runUpdate on the worker thread. The one-argument constructor leaves these three
     * lists null, which matters nowhere else because runUpdate is private and is started only from
     * the five-argument constructor.
     */
    ArrayList<SortableItem> sections;
    ArrayList<SortableItem> bookGroups;
    ArrayList<FileEntry> highlightGroups;
    private Fragment fragment;

    /**
     * Builds an instance for the single-operation methods. Unlike the other constructor, it starts
     * no work and leaves the three lists null.
     */
    public DatabaseTasks(Context context) {
        this.context = context;
        session = AppState.getInstance();
    }

    /**
     * Stores the inputs and starts runUpdate before returning, so constructing the object is what
     * triggers the write. The lists are read later on a worker thread, so the caller should not
     * change them after passing them in, because changes made in the meantime may or may not be
     * stored.
     */
    public DatabaseTasks(Context context, ArrayList<SortableItem> sections, ArrayList<SortableItem> bookGroups, ArrayList<FileEntry> highlightGroups, Fragment fragment) {
        this.context = context;
        this.sections = sections;
        this.bookGroups = bookGroups;
        this.highlightGroups = highlightGroups;
        this.fragment = fragment;
        session = AppState.getInstance();
        runUpdate();
    }

    /**
     * Writes sections, then book groups, then highlight groups in one background pass. Only after
     * all three loops finish does onPostExecute report the scheduler job finished, if there is
     * one, and refresh the UI.
     */
    private void runUpdate() {
        class SavePages extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {
                // These three objects are created once and reused: each insert receives the same
                // instance, with its fields overwritten for the current entry.
                Setting records = new Setting();
                ParentPath path_data = new ParentPath();
                ItemListFile item = new ItemListFile();
                // One settingDao insert per section, labelled with the section name. For sections
                // named "A" and "B" the Setting is inserted twice, first with label "A", then with
                // "B", and an empty list inserts nothing.
                for (int i = 0; i < sections.size(); i++) {
                    records.setLabel(sections.get(i).getName());
                    KithabDatabaseHolder.getInstance(context).getDatabase().settingDao().insert(records);
                }
                for (int i = 0; i < bookGroups.size(); i++) {
                    // setRootFolder runs once per key, so the root folder kept is the key the
                    // map's iteration visits last, and with a single key "k1" that key is used. If
                    // the map is empty, path_data keeps the root folder from the previous group,
                    // or its initial value for the first group.
                    for (String key : bookGroups.get(i).getCategories().keySet()) {
                        path_data.setRootFolder(key);
                    }
                    // The group's name becomes the parent folder, and the pair is inserted once
                    // per book group.
                    path_data.setParentFolder(bookGroups.get(i).getName());
                    KithabDatabaseHolder.getInstance(context).getDatabase().parentPathDao().insert(path_data);
                }
                for (int i = 0; i < highlightGroups.size(); i++) {
                    // Fresh lists are made for each group, so every insert gets its own file-name
                    // and favourites lists even though the ItemListFile instance is reused.
                    ArrayList<String> fileNames = new ArrayList<>();
                    ArrayList<String> favourites = new ArrayList<>();
                    // The root folder comes from the entry's path and the parent folder from its
                    // section name.
                    item.setRootFolder(highlightGroups.get(i).getPath());
                    item.setParentFolder(highlightGroups.get(i).getSectionName());
                    ArrayList<String> names = highlightGroups.get(i).getFileNames();
                    // Copies the names one by one into the fresh list. For names ["a.pdf",
                    // "b.pdf"] the stored list holds those two in that order, and favourites is
                    // stored empty.
                    for (int n = 0; n < names.size(); n++) {
                        fileNames.add(names.get(n));
                    }
                    item.setItemFileNames(fileNames);
                    item.setFavourites(favourites);
                    KithabDatabaseHolder.getInstance(context).getDatabase().itemListFileDao().insert(item);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Refreshes the visible fragment, or falls back to the activity itself
                Object f;
                // Service branch: the screen to refresh is found through session.context, the
                // context recorded in AppState, rather than through this task's own context.
                if (context instanceof DataUpdationSchedulerService) {
                    // The job's load is stored: the job reports its work done.
                    ((DataUpdationSchedulerService) context).jobFinished(((DataUpdationSchedulerService) context).jobParams, false);
                    // When the stored context is not a MainActivity, nothing is refreshed, and the
                    // job has already been reported finished above.
                    if (!(session.context instanceof MainActivity)) {
                        return;
                    }
                    // frameLayout is the container whose current fragment is the screen being
                    // looked at.
                    f = ((MainActivity) session.context).getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                    // A dashboard or main fragment is refreshed directly, and any of the eight
                    // listed fragments gets no refresh at all. Any other fragment, or none, leads
                    // to the activity being refreshed instead. Whatever f ends up as is cast to
                    // ItemActionListener, so it must implement that interface.
                    if (!(f instanceof DashboardFragment) && !(f instanceof MainFragment)) {
                        if (f instanceof UploadsFragment || f instanceof RecentViewsFragment || f instanceof MajlisInvitationFragment || f instanceof SearchFragment || f instanceof CreateMajlisFragment || f instanceof PlacePickerFragment || f instanceof FavouritesFragment || f instanceof SectionFavouritesFragment) {
                            return;
                        }
                        f = session.context;
                    }
                } else {
                    // Activity branch: context is cast to MainActivity here, and f is later cast
                    // to ItemActionListener just as in the service branch.
                    f = ((MainActivity) context).getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                    // Dashboard, main, favourites and section-favourites fragments are refreshed
                    // themselves with no message. For any other fragment, or none, a short toast
                    // is shown, paused is set to false, userId is cleared and the activity is
                    // refreshed.
                    if (!(f instanceof DashboardFragment) && !(f instanceof MainFragment) && !(f instanceof FavouritesFragment) && !(f instanceof SectionFavouritesFragment)) {
                        Toast.makeText(context, "Updated Successfully", Toast.LENGTH_SHORT).show();
                        session.paused = false;
                        session.userId = null;
                        f = context;
                    }
                }
                ((ItemActionListener) f).onRefresh();
            }
        }
        // Started last in runUpdate, so the constructor returns while the inserts are still
        // pending.
        SavePages savePages = new SavePages();
        savePages.execute();
    }

    /**
     * Looks up ParentPath rows with getByRootFolder, passing parentFolder as the root-folder
     * value, and delivers the list to onListLoaded on the main thread. A null listener fails only
     * there, after the query has already run.
     */
    public void loadPagesFor(ItemActionListener listener, String parentFolder) {
        class GetPages extends AsyncTask<Void, Void, List<ParentPath>> {

            @Override
            protected List<ParentPath> doInBackground(Void... voids) {
                List<ParentPath> pagesList = KithabDatabaseHolder.getInstance(context).getDatabase().parentPathDao().getByRootFolder(parentFolder);
                return pagesList;
            }

            @Override
            protected void onPostExecute(List<ParentPath> pageData) {
                super.onPostExecute(pageData);
                listener.onListLoaded(pageData);
            }
        }
        GetPages pages = new GetPages();
        pages.execute();
    }

    /**
     * Reads every LibraryItem through getAllItems and passes the list to onFilesUpdated.
     * loadFilteredBooks answers through onFilesLoaded instead, so a listener can tell the two
     * results apart.
     */
    public void loadBooks(ResultListener listener) {
        class GetBooks extends AsyncTask<Void, Void, List<LibraryItem>> {

            @Override
            protected List<LibraryItem> doInBackground(Void... voids) {
                List<LibraryItem> savedBooks = KithabDatabaseHolder.getInstance(context).getDatabase().libraryItemDao().getAllItems();
                return savedBooks;
            }

            @Override
            protected void onPostExecute(List<LibraryItem> booksData) {
                super.onPostExecute(booksData);
                listener.onFilesUpdated(booksData);
            }
        }
        GetBooks books = new GetBooks();
        books.execute();
    }

    /**
     * Reads every RecentlyViewedItem, the rows saveReadingLog writes, and passes them to
     * onKithabsLoaded.
     */
    public void loadTags(ResultListener listener) {
        class GetTags extends AsyncTask<Void, Void, List<RecentlyViewedItem>> {

            @Override
            protected List<RecentlyViewedItem> doInBackground(Void... voids) {
                List<RecentlyViewedItem> recentlyViewedItems = KithabDatabaseHolder.getInstance(context).getDatabase().recentlyViewedItemDao().getAll();
                return recentlyViewedItems;
            }

            @Override
            protected void onPostExecute(List<RecentlyViewedItem> tagsData) {
                super.onPostExecute(tagsData);
                listener.onKithabsLoaded(tagsData);
            }
        }
        GetTags tags = new GetTags();
        tags.execute();
    }
    /**
     * Chooses the query by users: null loads every ChatMessage with getAll, and any other value
     * goes to findByUuid. Either list is delivered to onMessagesLoaded.
     */
    public void loadTopics(String users,ResultListener listener) {
        class GetLinks extends AsyncTask<Void, Void, List<ChatMessage>> {

            @Override
            protected List<ChatMessage> doInBackground(Void... voids) {
                List<ChatMessage> links;
                if (users==null){
                    links = KithabDatabaseHolder.getInstance(context).getDatabase().chatMessageDao().getAll();
                }else {
                    links = KithabDatabaseHolder.getInstance(context).getDatabase().chatMessageDao().findByUuid(users);
                }
                return links;
            }

            @Override
            protected void onPostExecute(List<ChatMessage> messages) {
                super.onPostExecute(messages);
                listener.onMessagesLoaded(messages);
            }
        }
        GetLinks links = new GetLinks();
        links.execute();
    }

    /**
     * Reads every Setting row, the table runUpdate fills with section labels and insertRootPath
     * adds to, and passes them to onChaptersLoaded.
     */
    public void loadNotes(ItemActionListener listener) {
        class GetNotes extends AsyncTask<Void, Void, List<Setting>> {

            @Override
            protected List<Setting> doInBackground(Void... voids) {
                List<Setting> notes;
                notes = KithabDatabaseHolder.getInstance(context).getDatabase().settingDao().getAll();
                return notes;
            }

            @Override
            protected void onPostExecute(List<Setting> records) {
                super.onPostExecute(records);
                listener.onChaptersLoaded(records);
            }
        }
        GetNotes notes = new GetNotes();
        notes.execute();
    }

    /**
     * Counts Setting rows and reports the number through onItemRemoved.
     */
    public void countNotes(ItemActionListener listener) {
        class NotesCount extends AsyncTask<Void, Void, Integer> {

            @Override
            protected Integer doInBackground(Void... voids) {
                Integer notesCount;
                notesCount = KithabDatabaseHolder.getInstance(context).getDatabase().settingDao().getCount();
                return notesCount;
            }

            @Override
            protected void onPostExecute(Integer notesCount) {
                super.onPostExecute(notesCount);
                listener.onItemRemoved(notesCount);
            }
        }
        NotesCount count = new NotesCount();
        count.execute();
    }

    /**
     * Counts ItemListFile rows with countByItem(userId) and reports through onItemRemoved, the
     * same callback countNotes uses. A listener that starts both cannot tell from the call alone
     * which count arrived.
     */
    public void countBookmarks(ItemActionListener listener,String userId) {
        class BookmarksCount extends AsyncTask<Void, Void, Integer> {

            @Override
            protected Integer doInBackground(Void... voids) {
                Integer bookmarksCount;
                bookmarksCount = KithabDatabaseHolder.getInstance(context).getDatabase().itemListFileDao().countByItem(userId);
                return bookmarksCount;
            }

            @Override
            protected void onPostExecute(Integer bookmarksCount) {
                super.onPostExecute(bookmarksCount);
                listener.onItemRemoved(bookmarksCount);
            }
        }
        BookmarksCount count = new BookmarksCount();
        count.execute();
    }

    /**
     * Counts ItemListFile rows with countByRootAndParent(userId, parentFolder). It hands the count
     * to onDownloadStatus together with userId, parentFolder and fileName exactly as passed in, so
     * the callback can match the result to its request. fileName plays no part in the query.
     */
    public void countMatching(DownloadCallback callback,String userId, String parentFolder, String fileName) {
        class DownloadScanner extends AsyncTask<Void, Void, Integer> {

            @Override
            protected Integer doInBackground(Void... voids) {
                Integer downloadStatus;
                downloadStatus = KithabDatabaseHolder.getInstance(context).getDatabase().itemListFileDao().countByRootAndParent(userId,parentFolder);
                return downloadStatus;
            }

            @Override
            protected void onPostExecute(Integer downloadStatus) {
                super.onPostExecute(downloadStatus);
                callback.onDownloadStatus(downloadStatus,userId, parentFolder, fileName);
            }
        }
        DownloadScanner count = new DownloadScanner();
        count.execute();
    }
    /**
     * Counts ChatMessage rows and reports the number through onCountLoaded.
     */
    public void countHistory(CountCallback listener) {
        class CountResults extends AsyncTask<Void, Void, Integer> {

            @Override
            protected Integer doInBackground(Void... voids) {
                Integer count;
                count= KithabDatabaseHolder.getInstance(context).getDatabase().chatMessageDao().getCount();
                return count;
            }

            @Override
            protected void onPostExecute(Integer count) {
                super.onPostExecute(count);
                listener.onCountLoaded(count);
            }
        }
        CountResults count = new CountResults();
        count.execute();
    }
    /**
     * Copies item, parent folder and root folder from each BookmarkItem into PathItem rows. These
     * are the rows that loadReadingEntries, loadReadingEntriesByName and loadAllReadingEntries
     * read back. loadData is called once, after the whole list is stored.
     */
    public void saveHighlights(ArrayList<BookmarkItem> list,ResultListener listener) {
        class saveTopicPages extends AsyncTask<Void, Void, Void> {


            @Override
            protected Void doInBackground(Void... voids) {

                PathItem data = new PathItem();
                // One PathItem is reused and each of its three fields is set on every pass, so one
                // row is inserted per list entry in list order. An empty list inserts nothing but
                // still calls loadData.
                for (int i = 0;i<list.size();i++){
                    data.setItem(list.get(i).getItem());
                    data.setParentFolder(list.get(i).getParentFolder());
                    data.setRootFolder(list.get(i).getRootFolder());
                    KithabDatabaseHolder.getInstance(context).getDatabase().pathItemDao().insert(data);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                listener.loadData();
            }
        }
        saveTopicPages pages = new saveTopicPages();
        pages.execute();
    }

    /**
     * Stores each LogItem as a RecentlyViewedItem with its root folder, parent folder and item,
     * stamped with the time of storing, and then calls loadData once.
     */
    public void saveReadingLog(ArrayList<LogItem> list,ResultListener listener) {
        class saveLinks extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {
                // One RecentlyViewedItem is reused for every entry, with all four of its fields
                // overwritten before each insert.
                RecentlyViewedItem records= new RecentlyViewedItem();
                for (int i =0;i<list.size();i++) {
                    // The time is read inside the loop, so entries from one call can get slightly
                    // different view dates. Each is taken on the worker thread when that entry is
                    // stored, not when saveReadingLog was called.
                    Date dateViewed = new Date(System.currentTimeMillis());
                    records.setRootFolder(list.get(i).getRootFolder());
                    records.setParentFolder(list.get(i).getParentFolder());
                    records.setItem(list.get(i).getItem());
                    records.setViewedDate(dateViewed);
                    KithabDatabaseHolder.getInstance(context).getDatabase().recentlyViewedItemDao().insert(records);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                listener.loadData();
            }
        }
        saveLinks save = new saveLinks();
        save.execute();
    }

    /**
     * Builds a new BookmarkPath from four fields of pageData: root folder, parent folder, item and
     * page number. No other field of pageData is copied. loadData follows the insert.
     */
    public void saveBookmark(BookmarkPath pageData,ResultListener listener) {
        class savePage extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {

                BookmarkPath data = new BookmarkPath();
                data.setRootFolder(pageData.getRootFolder());
                data.setParentFolder(pageData.getParentFolder());
                data.setItem(pageData.getItem());
                data.setItemPageno(pageData.getItemPageno());
                KithabDatabaseHolder.getInstance(context).getDatabase().bookmarkPathDao().insert(data);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                listener.loadData();
            }
        }
        savePage pages = new savePage();
        pages.execute();
    }

    /**
     * Inserts each ChatPacket object exactly as given, in list order. It then hands the same list
     * and the updateChat flag back to onEntriesSaved, so the caller can continue with the saved
     * batch.
     */
    public void saveEntries(ArrayList<ChatPacket> list,ChatListCallback listener,boolean updateChat) {
        class SaveMessages extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {
                // The DAO is fetched once before the loop, not once per row as in the other save
                // methods.
                ChatPacketDao dao = KithabDatabaseHolder.getInstance(context).getDatabase().chatPacketDao();
                for (int i =0;i<list.size();i++) {
                    dao.insert(list.get(i));
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                listener.onEntriesSaved(list,updateChat);
            }
        }
        SaveMessages save = new SaveMessages();
        save.execute();
    }

    /**
     * Inserts fileData with no callback, so callers get no signal when the row is stored or
     * whether the insert succeeded.
     */
    public void insertItemList(ItemListFile fileData) {
        class InsertItemList extends AsyncTask<Void, Void, Void> {


            @Override
            protected Void doInBackground(Void... voids) {

                KithabDatabaseHolder.getInstance(context).getDatabase().itemListFileDao().insert(fileData);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }
        InsertItemList data = new InsertItemList();
        data.execute();
    }
    /**
     * Passes file to libraryItemDao().insert. Once that returns, it calls onShareFile with this
     * object's context and the same file, so sharing starts only after the row is written.
     */
    public void replaceBook(LibraryItem file,DownloadCallback callback) {
        class ReplaceData extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {
                KithabDatabaseHolder.getInstance(context).getDatabase().libraryItemDao().insert(file);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                callback.onShareFile(context,file);
            }
        }
        ReplaceData data = new ReplaceData();
        data.execute();
    }
    /**
     * Deletes the given EventModel through eventModelDao().delete and then calls loadData.
     */
    public void removeHighlight(EventModel vObject,ResultListener listener) {
        class remPage extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {
                KithabDatabaseHolder.getInstance(context).getDatabase().eventModelDao().delete(vObject);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                listener.loadData();
            }
        }
        remPage page = new remPage();
        page.execute();
    }
    /** Stores the events, one row per eventId, then calls listener.loadData(). */
    public void saveEvents(List<EventModel> events, ResultListener listener) {
        // Inserts the events one by one in list order, and an empty list goes straight to
        // loadData. onPostExecute here skips the super call, which changes nothing because
        // AsyncTask's own onPostExecute is empty.
        class SaveEvents extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... voids) {
                for (EventModel event : events)
                    KithabDatabaseHolder.getInstance(context).getDatabase().eventModelDao().insert(event);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                listener.loadData();
            }
        }
        new SaveEvents().execute();
    }
    /**
     * Inserts one ParentPath with no callback. deleteSection removes such rows by root and parent
     * folder.
     */
    public void insertPage(ParentPath model) {
        class InsertPageInBackground extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {

                KithabDatabaseHolder.getInstance(context).getDatabase().parentPathDao().insert(model);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }
        InsertPageInBackground insert = new InsertPageInBackground();
        insert.execute();
    }

    /**
     * Inserts one ChatMessage and then calls onSaved. A caller that needs the new row in
     * countHistory or loadTopics results should wait for onSaved before reading again.
     */
    public void insertMessage(ChatMessage record,CountCallback listener) {
        class InsertMessage extends AsyncTask<Void, Void, Void> {


            @Override
            protected Void doInBackground(Void... voids) {
                KithabDatabaseHolder.getInstance(context).getDatabase().chatMessageDao().insert(record);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                listener.onSaved();
            }
        }
        InsertMessage insert = new InsertMessage();
        insert.execute();
    }
    /**
     * Stores a Setting in the table that runUpdate fills with section labels and that loadNotes
     * and countNotes read. No callback is given.
     */
    public void insertRootPath(Setting setting) {
        class InsertRootPath extends AsyncTask<Void, Void, Void> {


            @Override
            protected Void doInBackground(Void... voids) {
                KithabDatabaseHolder.getInstance(context).getDatabase().settingDao().insert(setting);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }
        InsertRootPath insert = new InsertRootPath();
        insert.execute();
    }
    /**
     * Asks bookmarkPathDao to set page number pageNo for item, for example 12 for "b1", and then
     * calls loadData. Which rows change is decided by the updateItemPageno query.
     */
    public void updateBookmarkPage(int pageNo,String item,ResultListener listener) {
        class UpdatePage extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {
                BookmarkPath data = new BookmarkPath();
                KithabDatabaseHolder.getInstance(context).getDatabase().bookmarkPathDao().updateItemPageno(pageNo,item);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                listener.loadData();
            }
        }
        UpdatePage update = new UpdatePage();
        update.execute();
    }
    /**
     * Fetches the string that getUploadedDateTime returns for item and passes it to onProgress as
     * the third argument. count and item are handed back unchanged, and count plays no part in the
     * query, so it only lets the listener match the answer to its request.
     */
    public void fetchBookTitle(int count,String item,ResultListener listener) {
        class getCat extends AsyncTask<Void, Void, String> {

            @Override
            protected String doInBackground(Void... voids) {
                String title;
                title = KithabDatabaseHolder.getInstance(context).getDatabase().libraryItemDao().getUploadedDateTime(item);
                return title;
            }

            @Override
            protected void onPostExecute(String title) {
                super.onPostExecute(title);
                listener.onProgress(count,item,title);
            }
        }
        getCat cat = new getCat();
        cat.execute();
    }
    /**
     * Asks isDownloaded about book.fileName, then calls onFileSelected with the answer and the
     * same book object.
     */
    public void checkBookDownloaded(LibraryItem book,DownloadCallback callback) {
        class CheckDownload extends AsyncTask<Void, Void, Boolean> {

            @Override
            protected Boolean doInBackground(Void... voids) {
                boolean isDownloaded;
                isDownloaded = KithabDatabaseHolder.getInstance(context).getDatabase().libraryItemDao().isDownloaded(book.fileName);
                return isDownloaded;
            }

            @Override
            protected void onPostExecute(Boolean isDownloaded) {
                super.onPostExecute(isDownloaded);
                callback.onFileSelected(isDownloaded, book);
            }
        }
        CheckDownload download = new CheckDownload();
        download.execute();
    }
    /**
     * Deletes the bookmark rows that deleteByItem matches for key, then calls loadData so the
     * listener can reload.
     */
    public void removeBookmarkByKey(String key,ResultListener listener) {
        class deletePath extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {
                BookmarkPath data = new BookmarkPath();
                data.setItem(key);
                KithabDatabaseHolder.getInstance(context).getDatabase().bookmarkPathDao().deleteByItem(key);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                listener.loadData();
            }
        }
        deletePath path = new deletePath();
        path.execute();
    }
    /**
     * After onChatsDeleted is called, the ChatPacket reads (loadFavorites and the three
     * loadQuestions methods) no longer return the removed packets.
     */
    public void deleteChats(ChatListCallback listener,String uuid,String otherUuid) {
        class DeleteChats extends AsyncTask<Void, Void, Void> {


            @Override
            protected Void doInBackground(Void... voids) {
                ChatPacketDao dao = KithabDatabaseHolder.getInstance(context).getDatabase().chatPacketDao();
                // otherUuid must not be null, because isEmpty() would throw on the worker thread. An
                // empty otherUuid deletes every packet, and uuid is not used in
                // that case.
                if (otherUuid.isEmpty()){
                    dao.deleteAll();
                }else {
                    dao.deleteByUuids(uuid,otherUuid);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Runs after either delete has finished.
                listener.onChatsDeleted();
            }
        }
        DeleteChats delete = new DeleteChats();
        delete.execute();
    }
    /**
     * Deletes PathItem rows by root folder, using the parentFolder argument as the root-folder
     * value, then calls loadData. loadReadingEntriesByName, by contrast, matches on parent folder.
     */
    public void removeReadingEntry(String parentFolder,ResultListener listener) {
        class ClearPage extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {
                PathItem data = new PathItem();
                data.setRootFolder(parentFolder);
                KithabDatabaseHolder.getInstance(context).getDatabase().pathItemDao().deleteByRootFolder(parentFolder);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                listener.loadData();
            }
        }
        ClearPage clear = new ClearPage();
        clear.execute();
    }
    /**
     * Removes the ItemListFile rows for the rootFolder and parentFolder pair, with no callback.
     * deleteSection removes the ParentPath rows for the same pair, and the two run as separate
     * tasks.
     */
    public void deleteSectionFiles(String rootFolder,String parentFolder) {
        class DeleteSectionFiles extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {

                KithabDatabaseHolder.getInstance(context).getDatabase().itemListFileDao().deleteByRootAndParent(rootFolder,parentFolder);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }
        DeleteSectionFiles delete = new DeleteSectionFiles();
        delete.execute();
    }
    /**
     * Writes book.section into the library row found by book.fileName via setSection. It then
     * calls onOpenFile with the context and the book, so the file is opened only after the section
     * is stored.
     */
    public void saveBookPosition(LibraryItem book,DownloadCallback callback) {
        class SaveBookPosition extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {
                LibraryItemDao dao = KithabDatabaseHolder.getInstance(context).getDatabase().libraryItemDao();
                dao.setSection(book.section, book.fileName);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                callback.onOpenFile(context,book);
            }
        }
        SaveBookPosition save = new SaveBookPosition();
        save.execute();
    }
    /**
     * Removes ParentPath rows for the rootFolder and parentFolder pair, with no callback.
     * deleteSectionFiles handles the matching ItemListFile rows.
     */
    public void deleteSection(String rootFolder,String parentFolder) {
        class DeleteSection extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {
                KithabDatabaseHolder.getInstance(context).getDatabase().parentPathDao().deleteByRootAndParent(rootFolder,parentFolder);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }
        DeleteSection delete = new DeleteSection();
        delete.execute();
    }
    /**
     * Passes filename to chatMessageDao().deleteByUuid, so the value is matched as a uuid. There
     * is no callback.
     */
    public void removeHistoryEntry(String filename) {
        class ClearData extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {
                KithabDatabaseHolder.getInstance(context).getDatabase().chatMessageDao().deleteByUuid(filename);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }
        ClearData clear = new ClearData();
        clear.execute();
    }

    /**
     * Reads every ChatPacket with getAll and passes the list to onEntriesLoaded, the same callback
     * the three loadQuestions methods use.
     */
    public void loadFavorites(ChatListCallback listener) {
        class FetchFavorites extends AsyncTask<Void, Void, List<ChatPacket>> {


            @Override
            protected List<ChatPacket> doInBackground(Void... voids) {
                List<ChatPacket> favorites;
                favorites = KithabDatabaseHolder.getInstance(context).getDatabase().chatPacketDao().getAll();
                return favorites;
            }

            @Override
            protected void onPostExecute(List<ChatPacket> favorites) {
                super.onPostExecute(favorites);
                listener.onEntriesLoaded(favorites);
            }
        }
        FetchFavorites fetch = new FetchFavorites();
        fetch.execute();
    }
    /**
     * Reads every ItemListFile row and passes them to onBookmarksLoaded, the same callback
     * loadBookEntries uses for its filtered list.
     */
    public void loadAllTopics(ItemActionListener listener) {
        class FetchTopics extends AsyncTask<Void, Void, List<ItemListFile>> {


            @Override
            protected List<ItemListFile> doInBackground(Void... voids) {
                List<ItemListFile> fileNames;
                fileNames = KithabDatabaseHolder.getInstance(context).getDatabase().itemListFileDao().getAll();
                return fileNames;
            }

            @Override
            protected void onPostExecute(List<ItemListFile> files) {
                super.onPostExecute(files);
                listener.onBookmarksLoaded(files);
            }
        }
        FetchTopics fetch = new FetchTopics();
        fetch.execute();
    }

    /**
     * Reads the BookmarkPath rows that findByItem returns for key and passes them to
     * onCategoriesUpdated. loadAllBookmarks delivers the full table through that same callback.
     */
    public void loadBookmarksByBook(String key, ResultListener listener) {
        class FetchBookmarks extends AsyncTask<Void, Void, List<BookmarkPath>> {

            @Override
            protected List<BookmarkPath> doInBackground(Void... voids) {
                List<BookmarkPath> pages;
                pages = KithabDatabaseHolder.getInstance(context).getDatabase().bookmarkPathDao().findByItem(key);
                return pages;
            }

            @Override
            protected void onPostExecute(List<BookmarkPath> pages) {
                super.onPostExecute(pages);
                listener.onCategoriesUpdated(pages);
            }
        }
        FetchBookmarks fetch = new FetchBookmarks();
        fetch.execute();
    }
    /**
     * Reads all BookmarkPath rows. A listener that starts both this and loadBookmarksByBook
     * receives both lists through onCategoriesUpdated.
     */
    public void loadAllBookmarks(ResultListener listener) {
    class FetchBookmarks extends AsyncTask<Void, Void, List<BookmarkPath>> {


        @Override
        protected List<BookmarkPath> doInBackground(Void... voids) {
            List<BookmarkPath> pages;
            pages = KithabDatabaseHolder.getInstance(context).getDatabase().bookmarkPathDao().getAll();
            return pages;
        }

        @Override
        protected void onPostExecute(List<BookmarkPath> pages) {
            super.onPostExecute(pages);
            listener.onCategoriesUpdated(pages);
        }
    }
        FetchBookmarks fetch = new FetchBookmarks();
        fetch.execute();
    }

    /**
     * Passes key and time to getOthersByStatus and delivers the EventModel rows to
     * onSectionsLoaded. That callback is shared with loadHighlightsToday, loadHighlightsMatching
     * and loadHighlightsFor.
     */
    public void loadHighlightsInRange(ResultListener listener,String key,String time) {
        class FetchHighlights extends AsyncTask<Void, Void, List<EventModel>> {

            @Override
            protected List<EventModel> doInBackground(Void... voids) {
                List<EventModel> events;
                events = KithabDatabaseHolder.getInstance(context).getDatabase().eventModelDao().getOthersByStatus(key,time);
                return events;
            }

            @Override
            protected void onPostExecute(List<EventModel> events) {
                super.onPostExecute(events);
                listener.onSectionsLoaded(events);
            }
        }
        FetchHighlights fetch = new FetchHighlights();
        fetch.execute();
    }

    /**
     * Queries ChatPacket rows with findByUuidOrReceiverUid, using parentFolder alone, and passes
     * them to onEntriesLoaded.
     */
    public void loadQuestions(String filename, String parentFolder,ChatListCallback listener) {
        class FetchQuestions extends AsyncTask<Void, Void, List<ChatPacket>> {
            @Override
            protected List<ChatPacket> doInBackground(Void... voids) {
                List<ChatPacket> questions;
                questions = KithabDatabaseHolder.getInstance(context).getDatabase().chatPacketDao().findByUuidOrReceiverUid(parentFolder);
                return questions;
            }

            @Override
            protected void onPostExecute(List<ChatPacket> questions) {
                super.onPostExecute(questions);
                listener.onEntriesLoaded(questions);
            }
        }
        FetchQuestions fetch = new FetchQuestions();
        fetch.execute();
    }
    /**
     * Passes item to findUnsentByUuid and delivers the packets to onEntriesLoaded.
     */
    public void loadQuestionsByName(String item,ChatListCallback listener) {
        class FetchQuestions extends AsyncTask<Void, Void, List<ChatPacket>> {


            @Override
            protected List<ChatPacket> doInBackground(Void... voids) {
                List<ChatPacket> questions;
                    questions = KithabDatabaseHolder.getInstance(context).getDatabase().chatPacketDao().findUnsentByUuid(item);
                return questions;
            }

            @Override
            protected void onPostExecute(List<ChatPacket> questions) {
                super.onPostExecute(questions);
                listener.onEntriesLoaded(questions);
            }
        }
        FetchQuestions fetch = new FetchQuestions();
        fetch.execute();
    }

    /**
     * Passes parentFolder to findChatsExcept and delivers the packets to onEntriesLoaded.
     */
    public void loadQuestionsByTag(String parentFolder, ChatListCallback listener) {
        class FetchByTag extends AsyncTask<Void, Void, List<ChatPacket>> {

            @Override
            protected List<ChatPacket> doInBackground(Void... voids) {
                List<ChatPacket> filterData;
                filterData = KithabDatabaseHolder.getInstance(context).getDatabase().chatPacketDao().findChatsExcept(parentFolder);
                return filterData;
            }

            @Override
            protected void onPostExecute(List<ChatPacket> filterData) {
                super.onPostExecute(filterData);
                listener.onEntriesLoaded(filterData);
            }
        }
        FetchByTag fetch = new FetchByTag();
        fetch.execute();
    }

    /**
     * Looks up the string that findUserTokenByUuid returns for parentFolder and passes it to
     * onNameLoaded.
     */
    public void loadTopicName(String parentFolder, CountCallback listener) {
        class GetName extends AsyncTask<Void, Void, String> {
            @Override
            protected String doInBackground(Void... voids) {
                String name;
                name = KithabDatabaseHolder.getInstance(context).getDatabase().chatMessageDao().findUserTokenByUuid(parentFolder);
                return name;
            }

            @Override
            protected void onPostExecute(String name) {
                super.onPostExecute(name);
                listener.onNameLoaded(name);
            }
        }
        GetName get = new GetName();
        get.execute();
    }
    /**
     * Reads PathItem rows by root folder and passes them to onPdfsLoaded. loadReadingEntriesByName
     * and loadAllReadingEntries use the same callback, so the listener gets no sign of which query
     * produced a list.
     */
    public void loadReadingEntries(ResultListener listener,String rootFolder) {
        class FetchByTag extends AsyncTask<Void, Void, List<PathItem>> {

            @Override
            protected List<PathItem> doInBackground(Void... voids) {
                List<PathItem> filterData;
                filterData = KithabDatabaseHolder.getInstance(context).getDatabase().pathItemDao().getByRootFolder(rootFolder);
                return filterData;
            }

            @Override
            protected void onPostExecute(List<PathItem> filterData) {
                super.onPostExecute(filterData);
                listener.onPdfsLoaded(filterData);
            }
        }
        FetchByTag fetch = new FetchByTag();
        fetch.execute();
    }
    /**
     * Works like loadReadingEntries but filters on parent folder with getByParentFolder. The
     * result also arrives through onPdfsLoaded.
     */
    public void loadReadingEntriesByName(String parentFolder,ResultListener listener) {
    class GetParentEntries extends AsyncTask<Void, Void, List<PathItem>> {

        @Override
        protected List<PathItem> doInBackground(Void... voids) {
            List<PathItem> entries;
            entries = KithabDatabaseHolder.getInstance(context).getDatabase().pathItemDao().getByParentFolder(parentFolder);
            return entries;
        }

        @Override
        protected void onPostExecute(List<PathItem> entries) {
            super.onPostExecute(entries);
            listener.onPdfsLoaded(entries);
        }
    }
        GetParentEntries get = new GetParentEntries();
        get.execute();
    }
    /**
     * Reads every PathItem row. saveHighlights and removeReadingEntry are the writes here that
     * change this table.
     */
    public void loadAllReadingEntries(ResultListener listener) {
        class loadAllEntries extends AsyncTask<Void, Void, List<PathItem>> {


            @Override
            protected List<PathItem> doInBackground(Void... voids) {
                List<PathItem> entries;
                entries = KithabDatabaseHolder.getInstance(context).getDatabase().pathItemDao().getAll();
                return entries;
            }

            @Override
            protected void onPostExecute(List<PathItem> entries) {
                super.onPostExecute(entries);
                listener.onPdfsLoaded(entries);
            }
        }
        loadAllEntries all = new loadAllEntries();
        all.execute();
    }
    /**
     * Reads the ItemListFile rows that getByItem returns for fileId and passes them to
     * onBookmarksLoaded.
     */
    public void loadBookEntries(ItemActionListener listener,String fileId) {
        class FetchEntries extends AsyncTask<Void, Void, List<ItemListFile>> {

            @Override
            protected List<ItemListFile> doInBackground(Void... voids) {
                List<ItemListFile> entries;
                entries = KithabDatabaseHolder.getInstance(context).getDatabase().itemListFileDao().getByItem(fileId);
                return entries;
            }

            @Override
            protected void onPostExecute(List<ItemListFile> entries) {
                super.onPostExecute(entries);
                listener.onBookmarksLoaded(entries);
            }
        }
        FetchEntries fetch = new FetchEntries();
        fetch.execute();
    }
    /**
     * Chooses the query by isFavourites. true calls getByCategoryAndLanguage(parentFolder,
     * filter), where extension is not passed. false calls getByFilters(parentFolder, extension,
     * filter). Both lists go to onFilesLoaded.
     */
    public void loadFilteredBooks(ResultListener listener,String parentFolder,String extension,String filter,boolean isFavourites) {
        class GetLibrary extends AsyncTask<Void, Void, List<LibraryItem>> {
            @Override
            protected List<LibraryItem> doInBackground(Void... voids) {
                List<LibraryItem> items;
                if (isFavourites){
                    items = KithabDatabaseHolder.getInstance(context).getDatabase().libraryItemDao().getByCategoryAndLanguage(parentFolder, filter);
                }else {
                    items = KithabDatabaseHolder.getInstance(context).getDatabase().libraryItemDao().getByFilters(parentFolder, extension,filter);
                }
                return items;
            }
            @Override
            protected void onPostExecute(List<LibraryItem> items) {
                super.onPostExecute(items);
                listener.onFilesLoaded(items);
            }
        }
        GetLibrary get = new GetLibrary();
        get.execute();
    }
    /**
     * Passes grouping, time and the current moment to getOthersEndingAfter. The moment is taken on
     * the worker thread when the task runs, not when this method is called, so a task queued
     * behind others uses a later time.
     */
    public void loadHighlightsToday(ResultListener listener,String grouping,String time) {
        class FetchTodayEvents extends AsyncTask<Void, Void, List<EventModel>> {

            @Override
            protected List<EventModel> doInBackground(Void... voids) {
                List<EventModel> tdates;
                tdates= KithabDatabaseHolder.getInstance(context).getDatabase().eventModelDao().getOthersEndingAfter(grouping,time,new Date(System.currentTimeMillis()));
                return tdates;
            }

            @Override
            protected void onPostExecute(List<EventModel> events) {
                super.onPostExecute(events);
                listener.onSectionsLoaded(events);
            }
        }
        FetchTodayEvents fetch = new FetchTodayEvents();
        fetch.execute();
    }

    /**
     * Passes id and grouping to getByEventId and delivers the events to onSectionsLoaded.
     */
    public void loadHighlightsMatching(ResultListener listener,String id ,String grouping) {
        class FetchCurrentEvents extends AsyncTask<Void, Void, List<EventModel>> {

            @Override
            protected List<EventModel> doInBackground(Void... voids) {
                List<EventModel> events;
                events= KithabDatabaseHolder.getInstance(context).getDatabase().eventModelDao().getByEventId(id,grouping);
                return events;
            }

            @Override
            protected void onPostExecute(List<EventModel> events) {
                super.onPostExecute(events);
                listener.onSectionsLoaded(events);
            }
        }
        FetchCurrentEvents fetch = new FetchCurrentEvents();
        fetch.execute();
    }

    /**
     * Passes grouping to getByUser and delivers the events to onSectionsLoaded.
     */
    public void loadHighlightsFor(ResultListener listener,String grouping) {
        class FetchPastEvents extends AsyncTask<Void, Void, List<EventModel>> {

            @Override
            protected List<EventModel> doInBackground(Void... voids) {
                List<EventModel> pastDate;
                pastDate = KithabDatabaseHolder.getInstance(context).getDatabase().eventModelDao().getByUser(grouping);
                return pastDate;
            }

            @Override
            protected void onPostExecute(List<EventModel> events) {
                super.onPostExecute(events);
                listener.onSectionsLoaded(events);
            }
        }
        FetchPastEvents fetch = new FetchPastEvents();
        fetch.execute();
    }

    /**
     * Reads every ParentPath row, the table that runUpdate and insertPage write, and passes them
     * to onFileItemsLoaded.
     */
    public void loadAllHighlights(ResultListener listener) {
        class GetPages extends AsyncTask<Void, Void, List<ParentPath>> {

            @Override
            protected List<ParentPath> doInBackground(Void... voids) {
                List<ParentPath> pagesList = KithabDatabaseHolder.getInstance(context).getDatabase().parentPathDao().getAll();
                return pagesList;
            }

            @Override
            protected void onPostExecute(List<ParentPath> pageData) {
                super.onPostExecute(pageData);
                listener.onFileItemsLoaded(pageData);
            }
        }
        GetPages pages = new GetPages();
        pages.execute();
    }

}
