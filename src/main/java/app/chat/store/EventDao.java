package app.chat.store;

import com.pellania.eKithab.database.EventModel;

import java.util.Date;
import java.util.List;

/**
 * The getOthers queries leave out the user's own events; excludedStatus, the events in that status.
 */
public interface EventDao {

    void insert(EventModel event);

    void delete(EventModel event);

    List<EventModel> getOthersByStatus(String userId, String status);

    List<EventModel> getByUser(String userId);

    List<EventModel> getOthersEndingAfter(String userId, String excludedStatus, Date date);
    
    List<EventModel> getByEventId(String eventId, String excludedStatus);
}
