/*
 * Provides one SearchListFragment page per section, titled by that section's parent folder.
 * getItem builds a fresh fragment from the book at the same index, so books must have at least as
 * many entries as sections. Because getItemPosition reports every page as gone, a data-set change
 * rebuilds all pages.
 */
package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.chat.store.ParentPath;
import app.fragments.SearchListFragment;

import com.pellania.eKithab.database.ItemListFile;

import java.util.ArrayList;
import java.util.List;

public class RecitalPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> tabTitles = new ArrayList<>();
    FragmentManager manager;
    public ArrayList<ParentPath> sections;
    public ArrayList<ItemListFile> books;

    public RecitalPagerAdapter(FragmentManager fm, ArrayList<ParentPath> sections, ArrayList<ItemListFile> books) {
        super(fm);
        this.manager = fm;
        this.sections = sections;
        this.books = books;
    }

    @Override
    public int getCount() {
        // The page count comes from sections only; a shorter books list makes getItem throw
        // IndexOutOfBoundsException.
        return sections.size();
    }

    // -2 is the pager's "position none": pages are always recreated
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return sections.get(position).getParentFolder();
    }


    @Override
    public Fragment getItem(final int position) {
        // Creates a new fragment on every call, filled with the item file names of the book at
        // that index.
        return new SearchListFragment(books.get(position).getItemFileNames());
    }
}
