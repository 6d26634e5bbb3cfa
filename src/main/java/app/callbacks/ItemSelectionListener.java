/*
 * Reports a selected event model together with an accompanying string value.
 */
package app.callbacks;

import com.pellania.eKithab.database.EventModel;

public interface ItemSelectionListener {

	void onItemSelected(EventModel mEventModel, String value);
}
