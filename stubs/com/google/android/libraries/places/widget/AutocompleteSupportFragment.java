// Stand-in for the Places SDK's AutocompleteSupportFragment (no places service): a search field;
// the text entered is looked up with Android's Geocoder and its first match is the selected place.
package com.google.android.libraries.places.widget;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.io.IOException;
import java.util.List;

public class AutocompleteSupportFragment extends Fragment {
    private List<Place.Field> placeFields;
    private PlaceSelectionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EditText search = new EditText(inflater.getContext());
        search.setHint("Search");
        search.setSingleLine(true);
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        search.setOnEditorActionListener((v, actionId, event) -> {
            find(v.getText().toString());
            return true;
        });
        return search;
    }

    private void find(String query) {
        Handler main = new Handler(Looper.getMainLooper());
        Geocoder geocoder = new Geocoder(requireContext());
        new Thread(() -> {
            Status error;
            try {
                // Only the first geocoder match is taken, where the SDK shows predictions for the
                // user to pick from.
                List<Address> found = geocoder.getFromLocationName(query, 1);
                if (found != null && !found.isEmpty()) {
                    Place place = new Place(found.get(0));
                    main.post(() -> listener.onPlaceSelected(place));
                    return;
                }
                error = new Status(CommonStatusCodes.ERROR, "No place found for " + query);
            } catch (IOException e) {
                error = new Status(CommonStatusCodes.NETWORK_ERROR, e.getMessage());
            }
            Status status = error;
            main.post(() -> listener.onError(status));
        }).start();
    }

    /**
     * Stored but not applied; the selected Place has all its fields filled.
     */
    public void setPlaceFields(List<Place.Field> placeFields) {
        this.placeFields = placeFields;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }
}
