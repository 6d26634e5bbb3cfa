/*
 * Builds and shows two kinds of dialog. showAlertDialog inflates a custom layout, fills in its
 * title, message and two button labels, and, when the positive button is pressed, picks an action
 * by matching that button's label against string resources, so the posText passed in decides what
 * happens. showStaticMapAlert shows a map bitmap in a standard dialog; on Select it hands the
 * fragment in R.id.frameLayout back to MainActivity.restoreFragment. Several branches cast the
 * context to MainActivity, and the settings branch needs the Activity given to the one-argument
 * constructor.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.util.NavigationDrawerHelper;

import com.pellania.eKithab.MainActivity;
import com.pellania.eKithab.R;
import com.pellania.eKithab.main.ChatMessageActivity;
import com.pellania.eKithab.main.GoogleSignInActivity;

public class AlertDialogHelper {
    TextView titleView;
    TextView messageView;
    Button okButton;
    Button cancelButton;
    Activity activity;

    public AlertDialogHelper() {

    }

    /**
     * Only this constructor sets activity, which the location-settings branch of showAlertDialog
     * uses to start the settings screen for a result.
     */
    public AlertDialogHelper(Activity activity) {
        this.activity = activity;

    }

    /**
     * Acts only when the fragment in R.id.frameLayout is a SearchFragment, calling its
     * cancelMajlis; any other fragment, or none, is left alone. The context must be a
     * MainActivity.
     */
    private void refreshCurrentFragment(Context context) {

        FragmentManager fm = ((MainActivity) context).getSupportFragmentManager();

        Fragment fragment = fm.findFragmentById(R.id.frameLayout);

        if (fragment instanceof SearchFragment) {

            SearchFragment searchFragment = (SearchFragment) fragment;

            searchFragment.cancelMajlis();

        }

    }

    public void showAlertDialog(Context context, String title, String message, String posText, String nevText) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_alert, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // The dialog gets the inflated view directly, so the title, message and buttons come only
        // from the layout.
        final AlertDialog dialog = builder.create();
        dialog.setView(view);

        titleView = view.findViewById(R.id.tv_title);
        messageView = view.findViewById(R.id.tv_message);
        okButton = view.findViewById(R.id.btn_ok);
        cancelButton = view.findViewById(R.id.btn_cancel);

        titleView.setText(title);
        messageView.setText(message);
        okButton.setText(posText);
        cancelButton.setText(nevText);

        okButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The dialog closes first, then the checks below run in order and the
                        // first matching label wins; a label that matches none only closes the
                        // dialog. For example, posText equal to the action_refresh string leads to
                        // MainActivity.refreshData.
                        dialog.dismiss();

                        if (okButton.getText().equals(context.getString(R.string.update_alert_posButton))) {

                            //open in play store
                            NavigationDrawerHelper navigationDrawerHelper = new NavigationDrawerHelper(context);
                            navigationDrawerHelper.openInPlayStore();

                        } else if (okButton.getText().equals(context.getString(R.string.action_refresh))) {

                            ((MainActivity) context).refreshData();

                        } else if (okButton.getText().equals(context.getString(R.string.action_settings))) {

                            Intent callGPSSettingIntent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                            // Request code 99 comes back to this activity's onActivityResult when
                            // the location settings screen closes.
                            activity.startActivityForResult(callGPSSettingIntent, 99);

                        } else if (okButton.getText().equals(context.getString(R.string.cancel_Maj_alert_pos))) {


                            refreshCurrentFragment(context);

                        } else if (okButton.getText().equals(context.getString(R.string.action_login))) {

                            // MainActivity is finished before sign-in starts, so going back from
                            // sign-in does not return to it.
                            if (context instanceof MainActivity) {
                                ((MainActivity) context).finish();
                            }
                            Intent intent = new Intent(context, GoogleSignInActivity.class);
                            context.startActivity(intent);

                        } else if (okButton.getText().equals(context.getString(R.string.delete_msgs_alert_pos))) {

                            if (context instanceof ChatMessageActivity) {
                                ((ChatMessageActivity) context).fetchMessages();
                            }

                        }

                    }
                });

        cancelButton.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
        // The transparent window background lets the inflated layout draw its own shape.
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Uses the standard title and message areas, with posText shown as the message.
     */
    public void showStaticMapAlert(final Context context, String title,String posText, Bitmap mapBitmap) {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(posText);

            View view = LayoutInflater.from(context).inflate(R.layout.static_map_alert_display,null);
            ImageView imageView=view.findViewById(R.id.imageView_alert);
            imageView.setImageBitmap(mapBitmap);
            builder.setView(view);
            builder.setPositiveButton("Select", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // The fragment is read when Select is pressed and passed with the tag
                    // "parent"; the context must be a MainActivity.
                    FragmentManager fm = ((MainActivity) context).getSupportFragmentManager();

                    Fragment fragment = fm.findFragmentById(R.id.frameLayout);
                    dialog.dismiss();
                    ((MainActivity) context).restoreFragment(fragment, "parent");

                }

            });

            builder.setNegativeButton("Change Location", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.show();



    }

}
