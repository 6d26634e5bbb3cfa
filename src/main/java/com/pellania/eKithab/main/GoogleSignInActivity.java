/*
 * Sign-in screen that authenticates with a Google account and then with Firebase, then forwards
 * the user on. A button click either reuses a current Firebase user or starts the Google account
 * picker. The picker's result comes back in onActivityResult, and its id token is traded for a
 * Firebase credential in firebaseAuthWithGoogle. Each successful path ends in onSignedIn, which
 * stores the uid and sign-in flag, registers a message token when none is saved, and opens the PDF
 * viewer, the main screen or the intro. configureSignIn must run before auth or signInClient is
 * used; onCreate and signOut both call it.
 */
package com.pellania.eKithab.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.pellania.eKithab.MainActivity;
import com.pellania.eKithab.R;

import app.callbacks.AppState;
import app.chat.push.ChatNotifier;
import app.util.AppUtils;
import app.util.PrefsHelper;
import app.widget.ProgressIndicator;

public class GoogleSignInActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Request code that matches the picker's result in onActivityResult to this request.
     */
    private static final int RC_SIGN_IN = 9001;

    Button signInButton;
    private GoogleSignInClient signInClient;
    private FirebaseAuth auth;
    /**
     * Data URI the screen was started with, kept so it can be passed to PdfViewActivity after
     * sign-in.
     */
    Uri intentData = null;

    ProgressIndicator progressBar;
    LinearLayout progressView;
    AppState     appState = null;

    private void configureSignIn(Context context)
    {
        // Requests an id token issued for the web client id, which firebaseAuthWithGoogle later
        // exchanges for a Firebase credential, plus the email.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // Client and auth are created once and reused on later calls.
        if(signInClient == null)
        {
            signInClient = GoogleSignIn.getClient(context, gso);
        }
        if(auth == null)
        {
            auth = FirebaseAuth.getInstance();
        }
    }

    private void startSignInIntent()
    {
        Intent signInIntent = signInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void showProgress()
    {
        progressView.setVisibility(View.VISIBLE);
        // Brought to the front so the overlay sits above the sign-in button.
        progressView.bringToFront();
    }

    private void hideProgress()
    {
        progressView.setVisibility(View.GONE);
    }

    private void onSignedIn(FirebaseUser account)
    {
        PrefsHelper.putBooleanPref(this, AppUtils.PREF_NAME, AppUtils.KEY_SIGNED_IN, true);
        // The Firebase uid becomes the KEY_UUID preference, which ChatMessageActivity reads as its
        // user id.
        PrefsHelper.putStringPref(this, AppUtils.PREF_NAME, AppUtils.KEY_UUID, account.getUid());
        String userToken = PrefsHelper.getStringPref(this, AppUtils.PREF_NAME, AppUtils.KEY_USER_TOKEN);
        System.out.println("Token present = " + (userToken != null && !userToken.isEmpty()));
        // Without a saved token, a fresh one is fetched and sent under Registered Tokens for this
        // uid.
        if(userToken.isEmpty())
        {
            ChatNotifier notifier = new ChatNotifier(this);
            notifier.fetchTokenAndSend(account.getUid(), "Registered Tokens");
        }
        // finish() only marks the screen for closing, so the code below still runs and starts the
        // next screen.
        finish();
        Intent intent = null;
        // A link the screen was opened with takes priority; otherwise the intro-done flag picks
        // the main screen or the intro.
        if(intentData != null)
        {
            intent = new Intent(this, PdfViewActivity.class);
            intent.setData(intentData);
        } else
        {
            boolean done = PrefsHelper.getBooleanPref(this, AppUtils.PREF_NAME, AppUtils.KEY_INTRO_DONE);
            finish();
            if(done)
            {
                intent = new Intent(this, MainActivity.class);
            } else
            {
                intent = new Intent(this, IntroActivity.class);
            }
        }
        startActivity(intent);
    }

    /**
     * Builds a bare instance that never runs onCreate; signOut still works on it because it
     * configures the clients itself.
     */
    public static GoogleSignInActivity newInstance()
    {
        GoogleSignInActivity fragment = new GoogleSignInActivity();
        return fragment;
    }

    public void signOut(Context context)
    {
        // Makes sure auth and signInClient exist, then signs out of both Firebase and Google.
        configureSignIn(context);
        auth.signOut();
        signInClient.signOut();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == RC_SIGN_IN)
        {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try
            {
                // getResult throws ApiException when the account picker did not return an account.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                Log.d("GoogleActivity", "firebaseAuthWithGoogle:" + account.getId());
                firebaseAuthWithGoogle(account.getIdToken());
            } catch(ApiException e)
            {
                // Google Sign In failed, update UI appropriately
                hideProgress();
                // With AppState's connected flag set the user is told to retry later; without it,
                // to check the connection.
                String message = appState.connected ? "Please Try again Later" : "Please Check Your Internet Connection";
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                Log.w("GoogleActivity", "Google sign in failed", e);
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view)
    {
        if(view == signInButton)
        {
            showProgress();
            // A user already signed in to Firebase skips the account picker.
            FirebaseUser currentUser = auth.getCurrentUser();
            if(currentUser != null)
            {
                onSignedIn(currentUser);
            } else
            {
                startSignInIntent();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_sign_in);
        if(getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        appState = AppState.getInstance();
        appState.context = getApplicationContext();
        intentData = getIntent().getData();
        progressBar = (ProgressIndicator) findViewById(R.id.progress);
        progressView = (LinearLayout) findViewById(R.id.progress_view);
        signInButton = findViewById(R.id.sign_in_button);
        signInButton.setOnClickListener(this);
        // Runs here in onCreate, before onStart, which reads auth.
        configureSignIn(this);
        getSupportActionBar().hide();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        switch(id)
        {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // An existing Firebase session forwards the user at once, without waiting for a button
        // click.
        FirebaseUser currentUser = auth.getCurrentUser();
        if(currentUser != null)
        {
            onSignedIn(currentUser);
        }
    }

    private void firebaseAuthWithGoogle(String idToken)
    {
        // Only the id token is used; the access token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        // The listener is bound to this activity, so it is dropped if the activity stops before
        // the task completes.
        auth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>()
                {
                    @Override
                    public void onComplete(Task<AuthResult> task)
                    {
                        if(task.isSuccessful())
                        {
                            // Sign in success, update UI with the signed-in user's information
                            Log.d("GoogleActivity", "signInWithCredential:success");
                            FirebaseUser user = auth.getCurrentUser();
                            // Clears AppState's syncing flag, which DataUpdationSchedulerService
                            // checks before loading, then forwards the user.
                            AppState.getInstance().syncing = false;
                            onSignedIn(user);
                        } else
                        {
                            // If sign in fails, display a message to the user.
                            final String localizedMessage = task.getException().getLocalizedMessage();
                            Toast.makeText(GoogleSignInActivity.this, localizedMessage, Toast.LENGTH_LONG).show();
                        }

                        // Runs on success and failure alike, so the overlay is hidden once the
                        // attempt completes.
                        hideProgress();
                    }
                });
    }


}
