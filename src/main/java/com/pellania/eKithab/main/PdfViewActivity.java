/*
 * A PDF reader with three entry modes, chosen in onCreate: a list of a majlis's kithabs, a book
 * named by a shared link, or a local file from extras. A book is opened from a file found in the
 * app's downloads folder or fetched through KithabDownloader, then drawn one page at a time with
 * PdfRenderer into an ImageView. Opening a book saves a reading log entry through DatabaseTasks.
 * Results come back through the ResultListener methods: loadData re-reads the bookmarks, and
 * onCategoriesUpdated updates the bookmark button. Only one renderer and file descriptor are open
 * at a time, and closeRenderer releases both before another book or the list is shown.
 */
package com.pellania.eKithab.main;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pellania.eKithab.R;
import com.pellania.eKithab.database.EventModel;
import com.pellania.eKithab.database.RecentlyViewedItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.callbacks.AppState;
import app.callbacks.KithabDownloader;
import app.callbacks.LogItem;
import app.callbacks.ResultListener;
import app.callbacks.SelectionState;
import app.chat.store.BookmarkPath;
import app.chat.store.ChatMessage;
import app.chat.store.DatabaseTasks;
import app.chat.store.LibraryItem;
import app.chat.store.ParentPath;
import app.chat.store.PathItem;

/**
 * Shows a downloaded PDF page by page (extras pdfFileUri, sectionname, categoryname, pageno), the
 * kithabs a majlis shares (openMajlis, KithabMajlisList), or the book of a shared link. Each book
 * shown is logged as recently viewed, and one page of it can be bookmarked.
 */
public class PdfViewActivity extends AppCompatActivity implements ResultListener {

    /** Shared links: LINK?category=<root folder>&name=<file name>. */
    public static final String LINK = "https://app.example/kithab";

    /**
     * fileName is set while a book is shown and is null while the list is up; page is the
     * zero-based index of the page drawn. kithabs is set only in majlis mode.
     */
    private View pageView;
    private ImageView pageImage;
    private TextView pageNumber;
    private Button previousButton, nextButton, bookmarkButton;
    private ListView kithabList;
    private View progress;
    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;
    private String fileName, section, category;
    private int page;
    private List<SelectionState> kithabs;
    /** The page of the book's bookmark, null without one. */
    private Integer bookmarkedPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_reader);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pageView = findViewById(R.id.pdf_page_view);
        pageImage = findViewById(R.id.pdf_page_image);
        pageNumber = findViewById(R.id.pdf_page_number);
        previousButton = findViewById(R.id.pdf_previous_button);
        nextButton = findViewById(R.id.pdf_next_button);
        bookmarkButton = findViewById(R.id.pdf_bookmark_button);
        kithabList = findViewById(R.id.majlis_kithab_list);
        progress = findViewById(R.id.progress);
        // showPage ignores indices outside the book, so these clicks cannot step past either end.
        previousButton.setOnClickListener(v -> showPage(page - 1));
        nextButton.setOnClickListener(v -> showPage(page + 1));
        bookmarkButton.setOnClickListener(v -> toggleBookmark());
        kithabList.setOnItemClickListener((parent, view, position, id) -> openKithab(kithabs.get(position)));

        // The majlis flag is checked first, then link data; anything else is treated as a local
        // file opened from extras.
        if (getIntent().getBooleanExtra("openMajlis", false)) {
            kithabs = (List<SelectionState>) getIntent().getSerializableExtra("KithabMajlisList");
            showKithabList();
        } else if (getIntent().getData() != null) {
            Uri link = getIntent().getData();
            String name = link.getQueryParameter("name");
            // The link's name gets ".pdf" added when it lacks it, e.g. "Dua" becomes "Dua.pdf". A
            // link carries no section, so null is passed for it.
            openOrDownload(name.endsWith(".pdf") ? name : name + ".pdf", null, link.getQueryParameter("category"));
        } else {
            // Without a pageno extra the book opens on its first page.
            open(new File(getIntent().getStringExtra("pdfFileUri")), getIntent().getStringExtra("sectionname"),
                    getIntent().getStringExtra("categoryname"), getIntent().getIntExtra("pageno", 0));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this activity as the app state's current context each time it comes to the front.
        AppState.getInstance().context = this;
    }

    /** A log entry or bookmark was saved or removed: the bookmarks are read again. */
    @Override
    public void loadData() {
        hideProgress();
        // Bookmarks are read only while a book is open, as they are looked up by its file name.
        if (fileName != null) new DatabaseTasks(this).loadBookmarksByBook(fileName, this);
    }

    @Override
    protected void onDestroy() {
        // Closes the PDF renderer and its file descriptor before the activity goes away.
        closeRenderer();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** From a book of the majlis list, back returns to the list. */
    @Override
    public void onBackPressed() {
        if (kithabs != null && fileName != null) showKithabList();
        else super.onBackPressed();
    }

    private void showKithabList() {
        // Closing the book and clearing fileName makes a later back press leave the activity
        // instead of showing the list again.
        closeRenderer();
        fileName = null;
        getSupportActionBar().setTitle("Shared Kithabs");
        ArrayList<String> names = new ArrayList<>();
        for (SelectionState kithab : kithabs) names.add(kithab.getSelectedName());
        kithabList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        kithabList.setVisibility(View.VISIBLE);
        pageView.setVisibility(View.GONE);
    }

    private void openKithab(SelectionState kithab) {
        openOrDownload(kithab.getSelectedName(), kithab.getSelectedSectionName(), kithab.getSelectedCategoryName());
    }

    private void openOrDownload(String name, String sectionName, String categoryName) {
        // Books are looked up by name in the app's own downloads folder.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
        if (file.exists()) {
            open(file, sectionName, categoryName, 0);
        } else if (AppState.getInstance().connected) {
            // The finished download comes back through DownloadManagerReceiver to onFileDownloaded.
            showProgress();
            KithabDownloader downloader = new KithabDownloader(this);
            downloader.setSelection(name, sectionName, categoryName, true);
            // The remote path is category/section/name, e.g. "Duas/Morning/Dua.pdf".
            downloader.downloadFile(categoryName, name, categoryName + "/" + sectionName + "/" + name);
        } else {
            Toast.makeText(this, "Please Check your Internet Connection To Download", Toast.LENGTH_LONG).show();
        }
    }

    /** Opens the book at pageNo and logs it as recently viewed. */
    private void open(File file, String sectionName, String categoryName, int pageNo) {
        // Any book already open is closed first, so only one renderer is ever held.
        closeRenderer();
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
        } catch (IOException e) {
            Toast.makeText(this, "Cannot open " + file.getName(), Toast.LENGTH_LONG).show();
            // Releases a descriptor that opened when the renderer then failed. The previous book's
            // fields are left as they were.
            closeRenderer();
            return;
        }
        fileName = file.getName();
        // The old book's bookmark is cleared until the bookmarks are read again for this file.
        bookmarkedPage = null;
        section = sectionName;
        category = categoryName;
        getSupportActionBar().setTitle(fileName.replace(".pdf", ""));
        kithabList.setVisibility(View.GONE);
        pageView.setVisibility(View.VISIBLE);
        // Clamps the requested page into range: pageNo 12 in a 10-page book shows page index 9,
        // and a negative value shows 0. A book with no pages clamps to 0, and showPage then draws
        // nothing.
        showPage(Math.max(0, Math.min(pageNo, renderer.getPageCount() - 1)));

        ArrayList<LogItem> log = new ArrayList<>();
        log.add(new LogItem(category, section, fileName));
        new DatabaseTasks(this).saveReadingLog(log, this);
    }

    private void showPage(int index) {
        if (renderer == null || index < 0 || index >= renderer.getPageCount()) return;
        // PdfRenderer allows one open page at a time, so the page is closed right after it is
        // rendered.
        PdfRenderer.Page pdfPage = renderer.openPage(index);
        int width = getResources().getDisplayMetrics().widthPixels;
        // The bitmap fills the screen width and keeps the page's aspect ratio. For example, a
        // 1080px screen and a 612x792 page give a height of 1080*792/612 = 1397. The max(1, …)
        // calls stop division by zero and a zero height.
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * pdfPage.getHeight() / Math.max(1, pdfPage.getWidth())), Bitmap.Config.ARGB_8888);
        // The page is rendered onto a white background instead of a transparent bitmap.
        bitmap.eraseColor(Color.WHITE);
        pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        pdfPage.close();
        pageImage.setImageBitmap(bitmap);
        page = index;
        // Page numbers are shown from 1, e.g. index 0 of 10 reads "1 / 10".
        pageNumber.setText((index + 1) + " / " + renderer.getPageCount());
        previousButton.setEnabled(index > 0);
        nextButton.setEnabled(index < renderer.getPageCount() - 1);
        showBookmarkState();
    }

    /**
     * Close errors are ignored, but both fields are always nulled, so showPage and later closes
     * treat the book as gone.
     */
    private void closeRenderer() {
        try {
            if (renderer != null) renderer.close();
            if (descriptor != null) descriptor.close();
        } catch (IOException ignored) {
        }
        renderer = null;
        descriptor = null;
    }

    /** A book keeps one bookmark: set on this page, moved here from another, or removed here. */
    private void toggleBookmark() {
        // bookmarkedPage is unboxed for ==, so this compares page numbers by value.
        if (bookmarkedPage != null && bookmarkedPage == page) {
            new DatabaseTasks(this).removeBookmarkByKey(fileName, this);
        } else if (bookmarkedPage != null) {
            // sets the page of the book's bookmark
            new DatabaseTasks(this).updateBookmarkPage(page, fileName, this);
        } else {
            BookmarkPath bookmark = new BookmarkPath();
            bookmark.setRootFolder(category);
            bookmark.setParentFolder(section);
            bookmark.setItem(fileName);
            bookmark.setItemPageno(page);
            new DatabaseTasks(this).saveBookmark(bookmark, this);
        }
    }

    private void showBookmarkState() {
        bookmarkButton.setText(bookmarkedPage != null && bookmarkedPage == page ? "Remove Bookmark" : "Bookmark");
    }

    /** The bookmark of the book shown. */
    @Override
    public void onCategoriesUpdated(List<BookmarkPath> bookmarks) {
        // Only the first bookmark returned for the book is used.
        bookmarkedPage = bookmarks.isEmpty() ? null : bookmarks.get(0).getItemPageno();
        showBookmarkState();
    }

    /** DownloadManagerReceiver has opened the download in a viewer of its own. */
    @Override
    public void onFileDownloaded(String name, String sectionName, String categoryName) {
        hideProgress();
        // Finishes only when neither a book nor the majlis list is on screen, which is the
        // shared-link case before its book opened here.
        if (fileName == null && kithabs == null) finish();
    }

    public void onNetworkLost() {
        hideProgress();
        Toast.makeText(this, "Please Check your Internet Connection", Toast.LENGTH_SHORT).show();
    }

    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    /**
     * These ResultListener results are not used by this screen.
     */
    @Override public void onFilesLoaded(List<LibraryItem> items) {}
    @Override public void onMessagesLoaded(List<ChatMessage> messages) {}
    @Override public void onProgress(int progress, String fileName, String category) {}
    @Override public void onPdfsLoaded(List<PathItem> items) {}
    @Override public void onFileItemsLoaded(List<ParentPath> items) {}
    @Override public void onKithabsLoaded(List<RecentlyViewedItem> items) {}
    @Override public void onSectionsLoaded(List<EventModel> items) {}
    @Override public void onFilesUpdated(List<LibraryItem> items) {}
}
