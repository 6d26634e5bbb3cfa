/*
 * Loads the URL passed in the pdfFileUri extra into a WebView, with JavaScript enabled, and closes
 * on the up arrow.
 */
package com.pellania.eKithab.main;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.pellania.eKithab.R;

/**
 * Shows a file online from its download URL (extra pdfFileUri), as KithabDownloader.openOnlineFile
 * starts it.
 */
public class OnlineFileViewerWebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_load_url);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps page navigation inside this WebView instead of handing links
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        // A missing extra gives a null URL here.
        webView.loadUrl(getIntent().getStringExtra("pdfFileUri"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
