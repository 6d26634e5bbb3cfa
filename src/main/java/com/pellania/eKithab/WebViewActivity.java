/*
 * Shows the privacy policy page in a WebView with JavaScript on. Back and Up both return to
 * MainActivity, and the lifecycle callbacks keep a global visibility flag up to date.
 */
package com.pellania.eKithab;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.callbacks.AppState;
import common.AppGlobals;

public class WebViewActivity extends AppCompatActivity {
    WebView webView;

    /**
     * CLEAR_TOP brings an existing MainActivity forward and removes the activities above it,
     * instead of stacking a new one on this screen.
     */
    private void navigateToMain() {
        finish();
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        navigateToMain();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_load_url);
        AppState.getInstance().context = this;
        ((PayerTimes) getApplicationContext()).showInterstitialAd(this);
        Toolbar toolbar = findViewById(R.id.toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        webView =  findViewById(R.id.webView);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl("http://app.example/pages/Privacy-Policy.html");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            navigateToMain();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The global flag records whether this screen is in the foreground; it is false while
        // paused and true again on restart or resume.
        AppGlobals.activityVisible = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppGlobals.activityVisible = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppGlobals.activityVisible = true;
    }

}
