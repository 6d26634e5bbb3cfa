/*
 * Checks Picasso's AndroidAssetRequestHandler. It accepts only file URIs under /android_asset,
 * rejecting other file paths and URIs with the same path under a different scheme. It then loads
 * the asset as a DISK result, with the same bytes AssetManager returns for the path that follows
 * android_asset.
 */
package com.squareup.picasso;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okio.Okio;

@RunWith(RobolectricTestRunner.class)
public class AssetHandlerTest {
    @Test
    public void servesAnAndroidAssetAndLeavesOtherUris() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AndroidAssetRequestHandler handler = new AndroidAssetRequestHandler(context);
        // an asset that Android's own resources bring along
        Request request = new Request.Builder(Uri.parse("file:///android_asset/images/android-logo-mask.png")).build();

        assertTrue(handler.canHandleRequest(request));
        assertFalse(handler.canHandleRequest(new Request.Builder(Uri.parse("file:///sdcard/a.png")).build()));
        assertFalse(handler.canHandleRequest(new Request.Builder(Uri.parse("http://host/android_asset/a.png")).build()));

        // The second argument is the network policy, 0 here; the result reports DISK as its
        // source.
        RequestHandler.Result result = handler.load(request, 0);
        assertEquals(Picasso.LoadedFrom.DISK, result.getLoadedFrom());
        byte[] expected = Okio.buffer(Okio.source(context.getAssets().open("images/android-logo-mask.png"))).readByteArray();
        assertArrayEquals(expected, Okio.buffer(result.getSource()).readByteArray());
    }
}
