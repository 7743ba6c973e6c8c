/*
 * Runs the video list, its thumbnails and player, and the send form against a local news service
 * process. The first test run launches that process on the port from the app's service_url
 * setting, with the shipped data file and an empty temp review file. Each test starts the app,
 * then calls settle to drive the queued loads through the paused executor and back to the main
 * thread. The tests check the rows against the data file and check the posted form against the
 * review file. All tests share the one process through static fields, and stopService ends it
 * after the class.
 */
package dharma.rda.newsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

/**
 * The video list, its thumbnails and player, and the send form against the news service
 * stand-in, which these tests start on the port of the app's service_url setting, with the data
 * file that ships beside it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsServiceTest {

    /**
     * This is the same file the service answers GetItems with, so tests read their expected rows
     * from it.
     */
    static final String DATA = "stubs/newsservice/items.json";
    static Process service;
    /**
     * This is the temp file that the service appends each posted SendInfo body to, one line per
     * post.
     */
    static Path review;

    /**
     * AsyncTasks queue here and run only when settle or a test calls runAll, so each test decides
     * when network loads happen.
     */
    PausedExecutorService background = new PausedExecutorService();
    ActivityController<MainActivity> controller;
    MainActivity activity;
    TabedFragmentAdapter tabs;

    @Before
    public void startService() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(background);
        // The null check keeps one service process for all tests in the class, rather than a new
        // process per test.
        if (service == null) {
            Uri url = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.service_url));
            review = Files.createTempFile("review", ".txt");
            // The java launcher runs the single source file directly. Its output is discarded, and
            // stderr is merged into it so that neither pipe fills and blocks the process.
            service = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/newsservice/NewsService.java",
                    String.valueOf(url.getPort()), DATA, review.toString()).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            // This polls the port until a connection succeeds, for up to 101 tries 200 ms apart,
            // which is about 20 seconds. A dead process ends the wait at once, because it most
            // likely failed to bind its port. Past the last try, the last connection error is
            // thrown.
            for (int tries = 0; ; tries++) {
                try (Socket socket = new Socket(url.getHost(), url.getPort())) {
                    break;
                } catch (Exception notYet) {
                    if (!service.isAlive()) throw new IllegalStateException("the news service stand-in did not start: is its port in use?");
                    if (tries == 100) throw notYet;
                    Thread.sleep(200);
                }
            }
        }
    }

    @AfterClass
    public static void stopService() {
        service.destroy();
    }

    /**
     * setup takes the activity through create, start, resume and visible, and settle then lets the
     * first loads finish.
     */
    void startApp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        tabs = (TabedFragmentAdapter) ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();
        settle();
    }

    /**
     * The first idle runs posted main-thread work that may queue tasks. runAll then runs their
     * background parts, here the calls to the service. The second idle delivers their results to
     * the main thread.
     */
    void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * These are the VidId values of the rows the list's adapter holds now, in order.
     */
    static ArrayList<String> rows(VideoListFragment videos) {
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < videos.lstvideos.getAdapter().getCount(); i++)
            ids.add(((Video_RowItem) videos.lstvideos.getAdapter().getItem(i)).VidId);
        return ids;
    }

    /**
     * This reads SwipeRefreshLayout's private listener field by reflection and calls onRefresh
     * directly, as a pull gesture would. No touch events are needed.
     */
    static void refresh(VideoListFragment videos) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(videos.swiplist)).onRefresh();
    }

    /** Taps the thumbnail of the row that the list's adapter builds for position i from recycled. */
    Intent tap(ListView list, int i, View recycled) {
        // getNextStartedActivity returns null when the click started nothing, which the
        // placeholder checks rely on.
        list.getAdapter().getView(i, recycled, list).findViewById(R.id.vidthumb).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void videoTabListsTheVideoCategoryAndRefreshReplacesTheRows() throws Exception {
        ArrayList<String> expected = new ArrayList<>();
        // Each expected row id is the Title of a news item in the data file's first category,
        // which must be the Videos category that tab 0 shows.
        JSONArray items = new JSONObject(new String(Files.readAllBytes(Path.of(DATA)), "UTF-8")).getJSONArray("Items");
        JSONArray videoList = items.getJSONObject(0).getJSONArray("NewsList");
        assertEquals("Videos", items.getJSONObject(0).getString("CateName"));
        for (int j = 0; j < videoList.length(); j++)
            expected.add(videoList.getJSONObject(j).getString("Title"));

        startApp();
        VideoListFragment videos = (VideoListFragment) tabs.getItem(0);
        assertEquals(expected, rows(videos));

        // A refresh that added to the rows instead of replacing them would fail the equality
        // below, because the count would double.
        refresh(videos);
        settle();
        assertEquals(expected, rows(videos));
        assertTrue(!videos.swiplist.isRefreshing());

        // Turning the screen recreates the tab's fragment, which still lists its category.
        controller.recreate();
        settle();
        // The fragment is found by its tag rather than through tabs, which still holds the old
        // activity's adapter. The tag is built from the pager id and position 0.
        videos = (VideoListFragment) controller.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        assertEquals(expected, rows(videos));
    }

    @Test
    public void thumbnailLoadsAndItsTapStartsThePlayerOnThatRowsVideo() {
        startApp();
        ListView list = ((VideoListFragment) tabs.getItem(0)).lstvideos;
        // Building the row asks for its thumbnail. The loader posts the image to the main thread,
        // so the drawable is only set after settle.
        View first = list.getAdapter().getView(0, null, list);
        settle();
        assertNotNull(((ImageView) first.findViewById(R.id.vidthumb)).getDrawable());

        first.findViewById(R.id.vidthumb).performClick();
        assertEquals(rows((VideoListFragment) tabs.getItem(0)).get(0), shadowOf(activity).getNextStartedActivity().getStringExtra("video_id"));
        // A recycled row shows and plays its new position's video.
        assertEquals(rows((VideoListFragment) tabs.getItem(0)).get(1), tap(list, 1, first).getStringExtra("video_id"));
    }

    @Test
    public void placeholderRowsForNoMatchAndNoNetworkStartNoPlayer() throws Exception {
        startApp();
        // Data category "2" has no items, so this fragment shows one placeholder row whose id is
        // the "No Video Found" text.
        VideoListFragment other = VideoListFragment.newInstance("2", "Sports");
        activity.getSupportFragmentManager().beginTransaction().add(other, "other").commitNow();
        settle();
        assertEquals("[No Video Found]", rows(other).toString());
        assertNull(tap(other.lstvideos, 0, null));

        // With no active network, CallWebService returns "noConnectivity" without making any
        // request, and the refreshed list shows the no-connection placeholder.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        VideoListFragment videos = (VideoListFragment) tabs.getItem(0);
        refresh(videos);
        background.runAll();
        // The shown list is laid out again while the load has run but not yet reached the main thread.
        videos.lstvideos.layout(0, 0, 480, 800);
        settle();
        assertEquals("[No Internet Connection Found]", rows(videos).toString());
        assertNull(tap(videos.lstvideos, 0, null));
    }

    @Test
    public void sendFormChecksItsFieldsInOrderThenReachesTheServiceAndConfirms() throws Exception {
        startApp();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        settle();
        SendInfo form = (SendInfo) tabs.getItem(2);

        // A name of only spaces must count as empty. The contact field's error stays null, which
        // shows that the check stops at the first empty field.
        form.edtname.setText("   ");
        form.edtcontact.setText("0300 1234567");
        form.edtmessage.setText("Flood on the main road");
        form.btnsend.performClick();
        assertEquals("required!!", form.edtname.getError());
        assertNull(form.edtcontact.getError());

        form.edtname.setText("Ali");
        form.edtcontact.setText("");
        form.btnsend.performClick();
        assertEquals("required!!", form.edtcontact.getError());
        assertNull(form.edtmessage.getError());

        form.edtcontact.setText("0300 1234567");
        form.edtmessage.setText(" ");
        form.btnsend.performClick();
        assertEquals("required!!", form.edtmessage.getError());
        settle();
        // After three refused taps and a settle, the review file is still empty and no dialog was
        // shown, so nothing was posted.
        assertEquals("", Files.readString(review));
        assertNull(ShadowDialog.getLatestDialog());

        form.edtmessage.setText("Flood on the main road");
        form.btnsend.performClick();
        settle();
        // trim drops the newline that the service appends. The file holds this one post only,
        // since the earlier taps sent nothing.
        JSONObject sent = new JSONObject(Files.readString(review).trim());
        assertEquals("Ali", sent.getString("strName"));
        assertEquals("0300 1234567", sent.getString("strContact"));
        assertEquals("Flood on the main road", sent.getString("strMessage"));
        Dialog confirmation = ShadowDialog.getLatestDialog();
        assertTrue(confirmation.isShowing());
        assertTrue(((TextView) confirmation.findViewById(android.R.id.message)).getText().toString().startsWith("Your information is sent to review."));
    }
}
