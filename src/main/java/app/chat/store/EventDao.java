package app.chat.store;

import com.pellania.eKithab.database.EventModel;

import java.util.Date;
import java.util.List;

/**
 * getByUserAndDate takes no createdBy argument; it filters only on its three parameters.
 */
public interface EventDao {

    void insert(EventModel event);

    void delete(EventModel event);

    List<EventModel> getByUserAndStatus(String createdBy, String status);

    List<EventModel> getByUser(String createdBy);

    List<EventModel> getByUserAndDate(String startDate, String endDate, Date category);
    
    List<EventModel> getByUserAndCategory(String createdBy, String userId);
}
