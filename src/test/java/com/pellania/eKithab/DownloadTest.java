/*
 * Drives a reader on MainActivity through book downloads against the library that the base class
 * publishes. The first test taps a section and a book. It then checks the opened PdfViewActivity,
 * the file bytes and the row's new state, and a completion broadcast sent while another activity
 * is in front. The second downloads from a majlis SearchFragment and reads the section and
 * category off the completion broadcast. The third deletes a book's record before the tap and
 * expects the not-found dialog and no file.
 */
package com.pellania.eKithab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.pellania.eKithab.database.EventModel;
import com.pellania.eKithab.main.PdfViewActivity;
import com.pellania.eKithab.model.DownloadManagerReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import app.callbacks.SelectionState;
import app.fragments.SearchFragment;

/** J9: a book's record gives its URL, the file lands in Downloads, and the download receiver opens it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends LibraryTestBase {

    @Test
    public void tappingABookDownloadsItOpensItAndMarksItsRow() throws Exception {
        open();
        sync();
        tap("Hadith");
        tap("Bukhari");
        // The download runs off the main thread, so this polls with idle. Peeking leaves the
        // intent in place for the next line to take.
        waitFor(() -> shadowOf(main.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(PdfViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(downloaded("Bukhari.pdf").getPath(), opened.getStringExtra("pdfFileUri"));
        // The bytes equal what publish wrote for this name, so the file came from the stored copy
        // and not from elsewhere.
        assertEquals("%PDF-1.4 Bukhari.pdf", new String(Files.readAllBytes(downloaded("Bukhari.pdf").toPath())));
        // the screen was told: no progress, and the row now offers share instead of download
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.progress).getVisibility());
        View row = row("Bukhari");
        assertTrue(row.findViewById(R.id.doc_item_share).isShown());
        assertFalse(row.findViewById(R.id.cardView_download).isShown());
        // a download that ends while the privacy page is shown opens all the same
        Robolectric.buildActivity(WebViewActivity.class).setup();
        // An explicit intent straight to DownloadManagerReceiver, carrying the filename and
        // viewfile=true as a finished download would.
        main.sendBroadcast(new Intent(main, DownloadManagerReceiver.class).setAction("com.eKithab.file.download.complete")
                .putExtra("filename", "Bukhari.pdf").putExtra("viewfile", true));
        idle();
        assertEquals(PdfViewActivity.class.getName(), shadowOf(main.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The majlis screen keeps the selection it downloads with, so the broadcast names the book's place. */
    @Test
    public void aBookSharedInAMajlisIsFetchedWithItsSectionAndCategory() {
        open();
        // The selection holds the file name with its .pdf suffix plus its category and section,
        // the same place publish used for this book.
        SelectionState book = new SelectionState();
        book.setSelectedName("Muslim.pdf");
        book.setSelectedCategoryName("Kithab");
        book.setSelectedSectionName("Hadith");
        EventModel majlis = new EventModel();
        majlis.eventName = "Friday Majlis";
        majlis.eventType = "Gents";
        majlis.status = "Active";
        majlis.recitals = new ArrayList<>(Collections.singletonList(book));
        main.replaceMainFragment(new SearchFragment(majlis), null);
        idle();
        // The end icon of the text input is the download control on the majlis row.
        main.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        waitForToast("Downlad Finished");
        assertTrue(downloaded("Muslim.pdf").exists());
        Intent done = null;
        // Keeps the last completion broadcast sent. If none was sent, done stays null and the
        // checks below fail.
        for (Intent sent : shadowOf(main.getApplication()).getBroadcastIntents())
            if ("com.eKithab.file.download.complete".equals(sent.getAction())) done = sent;
        assertEquals("Hadith", done.getStringExtra("section"));
        assertEquals("Kithab", done.getStringExtra("category"));
        // After the download the icon is hidden, so the book cannot be fetched twice from this
        // row.
        assertFalse(main.findViewById(com.google.android.material.R.id.text_input_end_icon).isShown());
    }

    @Test
    public void aBookWhoseRecordIsGoneIsNotFetched() {
        open();
        sync();
        tap("Hadith");
        // The record is removed after the sync, so the Muslim row is still listed while its record
        // at Kithab/Muslim is gone.
        FirebaseDatabase.getInstance().getReference("Kithab").child("Muslim").removeValue();
        tap("Muslim");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        assertEquals(main.getString(R.string.action_filenotfound_refresh), message.getText().toString());
        assertFalse(downloaded("Muslim.pdf").exists());
        // The progress indicator is hidden again even though the fetch failed.
        assertEquals(View.GONE, main.findViewById(R.id.progress).getVisibility());
    }
}
