/*
 * Reacts to connectivity broadcasts by updating AppState.connected and notifying whichever screen
 * AppState.context holds. It uses the broadcast's own context to look up the connectivity service
 * and to show the toast. A connected mobile or Wi-Fi network starts the chat notifier and returns
 * quietly. A missing network, or a known non-connected state, marks the app offline, tells the
 * screen, and shows a "no connection" toast.
 */
package app.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import app.chat.push.ChatNotifier;

import com.pellania.eKithab.MainActivity;
import com.pellania.eKithab.main.PdfViewActivity;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Without a context there is no way to reach the connectivity service or to show a toast.
        if(context == null) return;

        AppState state = AppState.getInstance();
        // The screen to notify comes from shared state and can differ from the receiver's context.
        Context c = state.context;

        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // A null active network means no connection at all. Control falls through to the toast.
        if(networkInfo == null){

            state.connected = false;

            if(c instanceof MainActivity){
                ((MainActivity)c).hideProgress();
            }
            else if(c instanceof PdfViewActivity){
                ((PdfViewActivity)c).onNetworkLost();
            }
        }
        else{

            // Only mobile and Wi-Fi networks are handled. Any other type returns without changing
            // state or showing a toast.
            switch (networkInfo.getType()) {

                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_WIFI:{

                    // Only CONNECTED counts as online. CONNECTING is treated the same as lost
                    // because the link is not yet usable.
                    if(networkInfo.getState() == NetworkInfo.State.CONNECTED){

                        state.connected = true;

                        // The chat notifier is set up on each transition to connected.
                        new ChatNotifier(c).initialize(context);

                        if(c instanceof MainActivity){

                        }
                        else if(c instanceof PdfViewActivity){

                        }

                        // Returning here skips the offline toast at the end of the method.
                        return;
                    }
                    else if(networkInfo.getState() == NetworkInfo.State.DISCONNECTING){

                        state.connected = false;

                        if(c instanceof MainActivity){

                            MainActivity activity = (MainActivity)c;
                            activity.hideProgress();
                            // On the main screen, the progress indicator is hidden and its
                            // fragments are asked to refresh for the offline state.
                            activity.notifyFragmentRefresh();
                        }
                        else if(c instanceof PdfViewActivity){
                            ((PdfViewActivity)c).onNetworkLost();
                        }
                    }
                    else if(networkInfo.getState() == NetworkInfo.State.CONNECTING){

                        state.connected = false;

                        if(c instanceof MainActivity){

                            MainActivity activity = (MainActivity)c;
                            activity.hideProgress();
                            activity.notifyFragmentRefresh();
                        }
                        else if(c instanceof PdfViewActivity){
                            ((PdfViewActivity)c).onNetworkLost();
                        }

                    }
                    else if(networkInfo.getState() == NetworkInfo.State.DISCONNECTED){

                        state.connected = false;

                        if(c instanceof MainActivity){

                            MainActivity activity = (MainActivity)c;
                            activity.hideProgress();
                            activity.notifyFragmentRefresh();
                        }
                        else if(c instanceof PdfViewActivity){
                            ((PdfViewActivity)c).onNetworkLost();
                        }
                    }
                    else if(networkInfo.getState() == NetworkInfo.State.SUSPENDED){

                        state.connected = false;

                        if(c instanceof MainActivity){

                            MainActivity activity = (MainActivity)c;
                            activity.hideProgress();
                            activity.notifyFragmentRefresh();
                        }
                        else if(c instanceof PdfViewActivity){
                            ((PdfViewActivity)c).onNetworkLost();
                        }
                    }
                    else if(networkInfo.getState() == NetworkInfo.State.UNKNOWN){

                        state.connected = false;

                        if(c instanceof MainActivity){

                            MainActivity activity = (MainActivity)c;
                            activity.hideProgress();
                            activity.notifyFragmentRefresh();
                        }
                        else if(c instanceof PdfViewActivity){
                            ((PdfViewActivity)c).onNetworkLost();
                        }
                    }
                    else{
                        // A state not in the chain above is ignored, with no state change and no
                        // toast.
                        return;
                    }
                    // Breaking out of the switch, instead of returning, is what leads the
                    // non-connected branches to the toast.
                    break;
                }

                default:
                    return;
            }
        }

        // Reached only from the null-network branch and the five non-connected states.
        Toast.makeText(context, "You Don't Have Internet Connection", Toast.LENGTH_LONG).show();
    }
}
