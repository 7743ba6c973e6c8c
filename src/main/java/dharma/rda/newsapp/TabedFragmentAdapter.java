/*
 * Pager adapter that serves fragments and tab titles from two lists matched by index, while the
 * page count comes from the fragment list alone.
 */
package dharma.rda.newsapp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabedFragmentAdapter extends FragmentPagerAdapter {

    ArrayList<Fragment> fmentlist=new ArrayList<>();
    ArrayList<String> titles=new ArrayList<>();
    public TabedFragmentAdapter(FragmentManager fm) {

        super(fm);
    }

    public TabedFragmentAdapter(FragmentManager fm,ArrayList<Fragment> fmlist,ArrayList<String> titlelist) {

        super(fm);
        // Both lists are kept as passed, not copied, so the caller's later changes show through.
        fmentlist=fmlist;
        titles=titlelist;
    }

    @Override
    public Fragment getItem(int i) {
        return fmentlist.get(i);
    }

    @Override
    public int getCount() {
        return fmentlist.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // If a position has no title, for example when the title list is shorter than the fragment
        // list, the exception is printed and "Abc" is returned.
        String title="Abc";

        try
        {
            title=titles.get(position);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return title;
    }
}
