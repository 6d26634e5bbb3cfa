package app.chat.store;

import com.pellania.eKithab.database.ItemListFile;

import java.util.List;

/**
 * Works in ItemListFile objects rather than the PathItem rows FavouritesPathDao stores.
 */
public interface ItemListFileDao {
    public void insert(ItemListFile file);
    public void addFavourite(String path , String label);
    public int countByItem(String path);
    public int removeFavourite( String rootFolder, String item);
    public List<ItemListFile> getAll();
    public List<ItemListFile> getByItem( String label);
}
