/*
 * Lets the user choose a location on a Google map and send a snapshot of it with its address. A
 * location can come from a map tap, an autocomplete result, a row in a list of up to ten nearby
 * places, or the device's last known location; these replace the marker held in marker and set
 * address, directly or through a later geocoding callback. onMapReady starts the permission check,
 * which can lead to fetchLocation and then loadNearbyPlaces, which fills the parallel arrays
 * behind the list. The send menu item asks GeoHelper for a bitmap of the map, and onBitmapLoaded
 * stores and shows it.
 */
package app.fragments;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceLikelihood;
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest;
import com.google.android.libraries.places.api.net.FindCurrentPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.pellania.eKithab.MainActivity;
import com.pellania.eKithab.R;

import app.calendar.GeoHelper;
import app.calendar.PermissionHelper;

import java.util.Arrays;
import java.util.List;

public class PlacePickerFragment extends Fragment implements OnMapReadyCallback,
        PlaceSelectionListener, GoogleMap.OnMyLocationButtonClickListener, GeoHelper.LocationCallback {

    // used to access the map
    private GoogleMap map;

    /**
     * The current selection marker; every path that assigns it first removes the old one, so at
     * most one such marker shows at a time.
     */
    private Marker marker = null;
    /**
     * Both clients are created in initPlaces from onViewCreated; loadNearbyPlaces uses
     * placesClient and fetchLocation uses locationClient.
     */
    PlacesClient placesClient;
    FusedLocationProviderClient locationClient;
    /**
     * Parallel arrays: index i in each describes the same place, and placeNames is the list
     * adapter's data, so a list position indexes all four. All four are replaced on each
     * successful loadNearbyPlaces result.
     */
    private String[] placeNames;
    private String[] placeAddresses;
    private String[] placeAttributions;
    private LatLng[] placeLatLngs;
    private ListView placesList;
    /**
     * One MarkerOptions object is reused for every marker, so title, position and snippet carry
     * over from the previous use unless set again. It is created in onMapReady, so marker code
     * must not run before the map is ready.
     */
    private MarkerOptions option;
    /**
     * Camera target when the last location is null, and marker position when location permission
     * is missing.
     */
    private final LatLng defaultLocation = new LatLng(-33.8523341, 151.2106085);
    private Location lastLocation;
    /**
     * Text shown beside the snapshot in onBitmapLoaded and returned by getAddress; it stays "No
     * Address" until a selection or a geocoding result sets it.
     */
    private String address = "No Address";
    private Bitmap snapshot = null;
    // When the user selects a place from the list of results, mark it on the map and keep its address.
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            // position can index the arrays directly because populatePlacesList builds the list
            // adapter from placeNames, which has the same length as the other three.
            LatLng latLng = placeLatLngs[position];

            String url = placeAddresses[position];

            // If an attribution was provided, add that below the place address.
            if (placeAttributions[position] != null) {
                // With an attribution the snippet becomes two lines: the address, a newline, then
                // the space-joined attribution text.
                url += "\n" + placeAttributions[position];
            }

            if (marker != null) {
                marker.remove();
            }
            marker = map.addMarker(option.title("Majlis Location is " + placeNames[position])
                    .position(latLng).snippet(url));
            // Center the camera on the selected place.
            map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            // Joins the place name and the full snippet text, attribution line included, with a
            // single space.
            address = placeNames[position] + " " + url;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // map and option are set together here, so a check of map for null also covers option.
        option = new MarkerOptions();

        // Add a marker in Sydney and move the camera
        LatLng sydney = new LatLng(-34, 151);
        // This first marker is not stored in marker, so the remove calls elsewhere leave it on the
        // map.
        map.addMarker(option.position(sydney).title("Majlis Selected Location"));
        map.moveCamera(CameraUpdateFactory.newLatLng(sydney));
        map.setOnMyLocationButtonClickListener(this);
        // The marker moves at once, but the address arrives later through onAddressLoaded. Until then,
        // address still holds the previous selection.
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (marker != null) {
                    marker.remove();
                }
                // snippet(null) clears a snippet left on the shared option by a list, search or
                // device-location selection; the title is reset for the same reason.
                marker = map.addMarker(option.position(latLng).title("Majlis Selected Location").snippet(null));
                reverseGeocode(latLng);
            }
        });

        UiSettings uiSettings = map.getUiSettings();
        uiSettings.b(true);
        uiSettings.a(true);

        // Runs only once the map exists, since checkLocationPermission calls
        // map.isMyLocationEnabled.
        checkLocationPermission();
    }

    private void checkLocationPermission() {
        String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
        };

        // Using our PermissionHelper to request needed permission.
        PermissionHelper permissionHelper = new PermissionHelper(getActivity());
        // While either permission is missing the method stops here, before turning on the
        // my-location layer, which the Maps API allows only with location permission.
        if (!permissionHelper.requestMissingPermissions(permissions, 100)) {
            return;
        }
        if (!map.isMyLocationEnabled()) {
            map.setMyLocationEnabled(true);
        }

        // Continues only when the GPS provider is on; fallbackToDefaultLocation then goes on to
        // fetchLocation(true) when permission is granted.
        boolean result = isLocationEnabled();
        if (result) {
            fallbackToDefaultLocation();
        }
    }

    private boolean isLocationEnabled() {
        LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Only GPS_PROVIDER is checked; when it is off the dialog is shown and false stops
        // checkLocationPermission from going further.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AlertDialogHelper alertDialogHelper = new AlertDialogHelper(getActivity());
            alertDialogHelper.showAlertDialog(getContext(), getString(R.string.action_loc_but_disabled_title), getString(R.string.action_loc_but_disabled_msg), getString(R.string.action_loc_but_pos_button), getString(R.string.action_no_thanks));
            return false;
        } else {
            return true;
        }
    }

    private void fallbackToDefaultLocation() {
        // Check if map is created successfully or not
        if (map == null) {
            return;
        }

        String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
        };

        PermissionHelper permissionHelper = new PermissionHelper(getActivity());
        // Without the permission, show the default location and ask again;
        // with it, fetch the last known location of the user.
        if (!permissionHelper.requestMissingPermissions(permissions, 100)) {
            // With permission missing, the default marker is placed and checkLocationPermission is
            // called; that call returns early while permission is still missing, so the two
            // methods do not call each other in a loop.
            Log.i("TAG", "The user did not grant location permission.");
            // Displaying Default Location
            if (marker != null) {
                marker.remove();
            }
            // Title and position are set here but not the snippet, so the marker keeps whatever
            // snippet the shared option last held.
            marker = map.addMarker(option.title("Displaying Default Location").position(defaultLocation));
            checkLocationPermission();
        } else {
            fetchLocation(true);
        }
    }

    private void initPlaces() {
        // Places must be initialized before Places.createClient is called on the next line.
        Places.initialize(getActivity(), "YOUR_PLACES_API_KEY");
        // Create a new PlacesClient instance
        placesClient = Places.createClient(getActivity());
        // Construct a locationClient to retrieve the device's current location.
        locationClient = LocationServices.getFusedLocationProviderClient(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // The map arrives later through onMapReady, which begins the permission and location flow.
        mapFragment.getMapAsync(this);

        // Initialize the AutocompleteSupportFragment.
        AutocompleteSupportFragment autocompleteFragment = (AutocompleteSupportFragment) getChildFragmentManager().findFragmentById(R.id.autocomplete_fragment);

        // Restricts the returned Place to the four fields that onPlaceSelected reads: id, name,
        // address and coordinates.
        autocompleteFragment.setPlaceFields(placeFields());
        autocompleteFragment.setOnPlaceSelectedListener(this);
        placesList = (ListView) view.findViewById(R.id.listPlaces);

        // Initialize the SDK
        initPlaces();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Each id must exist in the options menu the activity inflated, since findItem returns
        // null for a missing id; on this screen only the send action stays visible.
        menu.findItem(R.id.refresh_frag).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_view_option).setVisible(false);
        menu.findItem(R.id.action_send_button).setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle item selection
        switch (item.getItemId()) {
            case R.id.action_send_button:
                // map is set only in onMapReady, so before the map is ready the toast is shown
                // instead of a snapshot.
                if (map != null) {
                    // The snapshot is produced asynchronously. The progress indicator shown here
                    // is hidden in onBitmapLoaded.
                    GeoHelper geo = new GeoHelper(getContext());
                    ((MainActivity) getContext()).showProgress();
                    // The cast above assumes the hosting activity is MainActivity; this fragment
                    // receives the bitmap through onBitmapLoaded.
                    geo.loadBitmap(map, this);
                } else {
                    Toast.makeText(getContext(), "Select Location to procees", Toast.LENGTH_SHORT).show();
                }
                // true marks the send action as handled here; home is passed to the activity's
                // back handling.
                return true;
            case android.R.id.home:
                ((MainActivity) getActivity()).onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map, container, false);
    }

    // Place fields requested from the Places API.
    private List<Place.Field> placeFields() {
        return Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
    }

    private void populatePlacesList() {
        // Rows show only the names; a click maps the row position back into the parallel arrays
        // through itemClickListener.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, placeNames);
        placesList.setAdapter(adapter);
        placesList.setOnItemClickListener(itemClickListener);
    }

    /**
     * Loads the address of the place the user chose, asynchronously.
     *
     * @param latLng latitude & longitude of the place user choose.
     */
    private void reverseGeocode(LatLng latLng) {
        // The result comes back through onAddressLoaded, which overwrites address; until then
        // address keeps the previous selection.
        GeoHelper.loadAddressAsync(latLng.latitude, latLng.longitude, getContext(), new Handler(), this);
    }

    private void loadNearbyPlaces() {
        // Use fields to define the data types to return.
        FindCurrentPlaceRequest placeFields = FindCurrentPlaceRequest.builder(placeFields()).build();

        // Call findCurrentPlace and handle the response.
        Task<FindCurrentPlaceResponse> placeResponse = placesClient.findCurrentPlace(placeFields);
        // The result is delivered through the activity-scoped listener; the same four place fields
        // are requested as for autocomplete.
        placeResponse.addOnCompleteListener(getActivity(), new OnCompleteListener<FindCurrentPlaceResponse>() {
            @Override
            public void onComplete(Task<FindCurrentPlaceResponse> task) {
                if (task.isSuccessful()) {
                    FindCurrentPlaceResponse response = task.getResult();
                    // Set the count, handling cases where less than 10 entries are returned.
                    int count = (response.getPlaceLikelihoods().size() < 10) ? response.getPlaceLikelihoods().size() : 10;

                    int i = 0;
                    // count is the likelihood count capped at ten: 14 likelihoods give count 10
                    // and arrays of length 10, 3 give arrays of length 3, and none gives empty
                    // arrays and an empty list.
                    placeNames = new String[count];
                    placeAddresses = new String[count];
                    placeAttributions = new String[count];
                    placeLatLngs = new LatLng[count];

                    for (PlaceLikelihood placeLikelihood : response.getPlaceLikelihoods()) {
                        // Build a list of likely places to show the user.
                        Place currPlace = placeLikelihood.getPlace();
                        placeNames[i] = currPlace.getName();
                        placeAddresses[i] = currPlace.getAddress();
                        // null when the place has no attributions, so the click handler adds no
                        // second line; several attributions are joined with single spaces.
                        placeAttributions[i] = (currPlace.getAttributions() == null) ? null : TextUtils.join(" ", currPlace.getAttributions());
                        placeLatLngs[i] = currPlace.getLatLng();

                        // Used only for the log line; a place without coordinates logs an empty
                        // position.
                        String currLatLng = (placeLatLngs[i] == null) ? "" : placeLatLngs[i].toString();

                        Log.i("TAG", String.format("Place %s has likelihood: %s at %s", currPlace.getName(),
                                placeLikelihood.getLikelihood(), currLatLng));

                        i++;
                        // Stops once i reaches count so nothing is written past the array end;
                        // with count 10, the loop breaks after the tenth place, when i becomes 10,
                        // and later likelihoods are ignored.
                        if (i > (count - 1)) {
                            break;
                        }
                    }
                    // Populate the ListView
                    populatePlacesList();
                } else {
                    Exception exception = task.getException();
                    // Only an ApiException is logged; on any failure the arrays and the list keep
                    // their previous contents.
                    if (exception instanceof ApiException) {
                        ApiException apiException = (ApiException) exception;
                        Log.e("TAG", "Place not found: " + apiException.getStatusCode());
                    }
                }
            }
        });
    }

    public String getAddress() {
        // Returns whichever text was set last; after a map tap this changes only when the
        // geocoding result arrives.
        return address;
    }

    /**
     * Null until the first onBitmapLoaded.
     */
    public Bitmap getSnapshot() {
        return snapshot;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        ((MainActivity) getContext()).hideProgress();
        // Stored for getSnapshot, then shown with the current address; the progress indicator is
        // hidden first, ending the one shown when the send action started.
        snapshot = bitmap;
        AlertDialogHelper helper = new AlertDialogHelper();
        helper.showStaticMapAlert(getContext(), getString(R.string.map_alert_title), address, bitmap);
    }

    @Override
    public void onAddressLoaded(String loadedAddress) {
        // Overwrites address with no check of which request the result answers; results from map
        // taps and from fetchLocation both arrive here.
        address = loadedAddress;
    }

    @Override
    public void onError(Status status) {
        // Autocomplete errors are only logged; the marker and address stay as they were.
        Log.i("TAG", "On Error status: " + status);
    }

    @Override
    public boolean onMyLocationButtonClick() {
        checkLocationPermission();
        // Returning true consumes the click, so the map's default move to the user's location does
        // not run and checkLocationPermission handles it instead.
        return true;
    }

    public void fetchLocation(Boolean permissionGranted) {
        try {
            // Nothing happens when the argument is false; the call in fallbackToDefaultLocation
            // passes true.
            if (permissionGranted) {
                Task<Location> locationResult = locationClient.getLastLocation();

                locationResult.addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null) {
                            lastLocation = location;
                            Log.d("TAG", "Latitude: " + lastLocation.getLatitude());
                            Log.d("TAG", "Longitude: " + lastLocation.getLongitude());

                            // The camera moves to the last known position at zoom level 15.
                            map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                    new LatLng(lastLocation.getLatitude(),
                                            lastLocation.getLongitude()), 15));
                            LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                            // The address arrives later through onAddressLoaded; until then the
                            // marker's snippet reads "Your Current Place".
                            GeoHelper.loadAddressAsync(lastLocation.getLatitude(), lastLocation.getLongitude(), getContext(), new Handler(), (GeoHelper.LocationCallback) PlacePickerFragment.this);

                            if (marker != null) {
                                marker.remove();
                            }
                            marker = map.addMarker(option.title("Majlis Location ")
                                    .position(latLng).snippet("Your Current Place"));
                        } else {
                            // Without a last location the camera moves to defaultLocation but no
                            // marker is placed; loadNearbyPlaces runs in both branches, so the
                            // list fills even without a known location.
                            Log.d("TAG", "Current location is null. Using defaults.");
                            map.moveCamera(CameraUpdateFactory
                                    .newLatLngZoom(defaultLocation, 15));
                        }

                        // Populate the list of nearby places
                        loadNearbyPlaces();
                    }
                });
            }
        } catch (Exception err) {
            // Exceptions thrown while starting the request are only logged, and the map is left
            // unchanged.
            Log.e("Exception: %s", err.getMessage());
        }
    }

    /**
     * Called when the user selects a place from the autocomplete fragment.
     * Marks the selected place on the map.
     *
     * @param place Details of the place user choose.
     */
    @Override
    public void onPlaceSelected(Place place) {
        Log.i("TAG", "Place: " + place.getName() + ", " + place.getId());
        if (map == null) {
            return;
        }

        String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
        };

        PermissionHelper permissionHelper = new PermissionHelper(getActivity());
        // A search result also needs location permission; without it only the toast appears, with
        // no marker, and address unchanged.
        if (!permissionHelper.requestMissingPermissions(permissions, 100)) {
            Toast.makeText(getContext(), "Enable Location Permission", Toast.LENGTH_SHORT).show();
        } else {
            // getLatLng has a value to return because placeFields requests LAT_LNG.
            LatLng latLng = place.getLatLng();
            if (marker != null) {
                marker.remove();
            }
            marker = map.addMarker(option.title("Majlis Location is " + place.getName())
                    .position(latLng).snippet(place.getAddress()));
            // Sets address directly from the place, without a geocoding request.
            address = place.getName() + " " + place.getAddress();
            map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        }
    }
}
