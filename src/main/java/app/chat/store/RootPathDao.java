/*
 * Stores Setting records and reads them all back or counts them.
 */
package app.chat.store;

import java.util.List;

public interface RootPathDao {

    void insert(Setting setting);

    List<Setting> getAll();

    int getCount();
}
