package app.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Screen density, and the phone, WhatsApp and map apps that a majlis's contact and place open in.
 */
public class DeviceUtils {
    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void dialNumber(Context context, String number) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public static void openWhatsApp(Context context, String number) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + number.replaceAll("[^0-9]", ""))));
    }

    /**
     * Shows the place, given as address text, in a map app.
     */
    public static void openMapLocation(Context context, String location) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(location))));
    }
}
