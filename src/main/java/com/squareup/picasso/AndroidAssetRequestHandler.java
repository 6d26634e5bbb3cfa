package com.squareup.picasso;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;

import okio.Okio;
import okio.Source;

class AndroidAssetRequestHandler extends RequestHandler {
  // length of the "file:///android_asset/" prefix
  private static final int d = 22;

  private final Object b = new Object();
  private final Context context;
  private AssetManager assets;

  AndroidAssetRequestHandler(Context context) {
    this.context = context;
  }

  static String getFilePath(Request request) {
    return request.uri.toString().substring(d);
  }

  @Override public boolean canHandleRequest(Request request) {
    Uri uri = request.uri;
    return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty()
        && "android_asset".equals(uri.getPathSegments().get(0));
  }

  @Override public RequestHandler.Result load(Request request, int flags) throws IOException {
    // The AssetManager is fetched once, lazily, with a double check under the lock object b.
    if (assets == null) {
      synchronized (b) {
        if (assets == null) {
          assets = context.getAssets();
        }
      }
    }
    Source source = Okio.source(assets.open(getFilePath(request)));
    return new RequestHandler.Result(source, Picasso.LoadedFrom.DISK);
  }
}
