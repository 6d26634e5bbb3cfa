/*
 * Replaces PdfProcessor under Robolectric so PdfRenderer can open plain test PDFs. create scans
 * the file text for page objects and records their count and size. The other methods answer from
 * those fields or do nothing.
 */
package app.fragments;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfProcessor;
import android.graphics.pdf.RenderParams;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * PdfRenderer's engine (pdfium, native) doesn't run under Robolectric: this one reads the page
 * count and sizes of a plain PDF and draws nothing.
 */
@Implements(value = PdfProcessor.class, isInAndroidSdk = false)
public class ShadowPdfProcessor {
    private int pages;
    private int width, height;

    @Implementation
    protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
        // ISO-8859-1 maps each byte to one char, so the regex can scan binary content without
        // decoding errors.
        String text = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), "ISO-8859-1");
        if (!text.startsWith("%PDF")) throw new IOException("file not in PDF format or corrupted");
        // Each match is one page object with a MediaBox. Every page then reports the width and
        // height of the last match, and a file with no match has zero pages.
        Matcher page = Pattern.compile("/Type/Page/.*?MediaBox\\[0 0 (\\d+) (\\d+)]").matcher(text);
        while (page.find()) {
            pages++;
            width = Integer.parseInt(page.group(1));
            height = Integer.parseInt(page.group(2));
        }
    }

    /**
     * Stays 0 until create has found at least one page.
     */
    @Implementation
    protected int getNumPages() { return pages; }

    @Implementation
    protected int getPageWidth(int page) { return width; }

    @Implementation
    protected int getPageHeight(int page) { return height; }

    @Implementation
    protected void renderPage(int page, Bitmap bitmap, Rect clip, Matrix transform, RenderParams params, boolean forPrinting) {}

    @Implementation
    protected void retainPage(int page) {}

    @Implementation
    protected void releasePage(int page) {}

    @Implementation
    protected void ensurePdfDestroyed() {}
}
