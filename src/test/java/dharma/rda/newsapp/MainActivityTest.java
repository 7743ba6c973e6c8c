/*
 * Checks under Robolectric what MainActivity puts on screen: the tab host, the three pages of its
 * pager and their titles, the title strip, and the YouTube tab's list. Each test calls start,
 * which puts every AsyncTask on a paused executor that nothing here ever runs, so no request
 * reaches the news service. Only work posted to the main looper runs.
 */
package dharma.rda.newsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeThumbnailView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The start with its tabs, and the YouTube list. No news service is needed. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity start() {
        // This must come before the activity is built, so any AsyncTask started during setup lands
        // on this executor, which holds its tasks until runAll.
        ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs what setup posted to the main looper, such as the committed fragment transaction
        // that puts in the tab host and its pager.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void startShowsTheTabHostWithTheThreeTitledTabs() {
        MainActivity activity = start();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof TabHostFragment);

        ViewPager pager = activity.findViewById(R.id.pager);
        TabedFragmentAdapter tabs = (TabedFragmentAdapter) pager.getAdapter();
        assertEquals(3, tabs.getCount());
        assertEquals("Videos", ((VideoListFragment) tabs.getItem(0)).MainTitle);
        assertTrue(tabs.getItem(1) instanceof YouTubeVideoListFragment);
        assertTrue(tabs.getItem(2) instanceof SendInfo);
        assertEquals("Videos", tabs.getPageTitle(0));
        assertEquals("YouTube", tabs.getPageTitle(1));
        assertEquals("Send Info", tabs.getPageTitle(2));
        // The adapter gets the whole tabtitles array as its titles, so a position past the three
        // pages still has a title.
        assertEquals("Abc", tabs.getPageTitle(3));

        // The strip holds text views for the previous, current and next titles. On page 0 the
        // previous one is empty, so joining them gives a bare leading bar: "" + "Videos" +
        // "YouTube" becomes |Videos|YouTube|.
        PagerTabStrip strip = (PagerTabStrip) pager.getChildAt(0);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < strip.getChildCount(); i++)
            shown.append(((TextView) strip.getChildAt(i)).getText()).append('|');
        assertEquals("|Videos|YouTube|", shown.toString());
    }

    @Test
    public void youTubeTabListsItsRowWithThumbnailAndTitleViews() {
        ViewPager pager = start().findViewById(R.id.pager);
        YouTubeVideoListFragment youtube = (YouTubeVideoListFragment) ((TabedFragmentAdapter) pager.getAdapter()).getItem(1);

        ListView list = youtube.getView().findViewById(R.id.lstvideolist);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("ABCD", ((YouTubeRowItem) list.getAdapter().getItem(0)).Title);
        // Building the row with no recycled view checks that the row layout inflates a real
        // thumbnail view next to the title text.
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(row.findViewById(R.id.thumb) instanceof YouTubeThumbnailView);
        assertEquals("ABCD", ((TextView) row.findViewById(R.id.txttitle)).getText().toString());

        // The fragment's view is made again on the same instance, with still the one row.
        youtube.getFragmentManager().beginTransaction().detach(youtube).commitNow();
        youtube.getFragmentManager().beginTransaction().attach(youtube).commitNow();
        // The list is looked up again in the new view, because detach dropped the old ListView.
        assertEquals(1, ((ListView) youtube.getView().findViewById(R.id.lstvideolist)).getAdapter().getCount());
    }
}
