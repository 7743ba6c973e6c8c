/*
 * Drives the app as a phone would: it selects each tab in turn, lets its loads finish, and prints
 * what the tab holds. Video tabs print their row ids and the YouTube tab prints its row titles.
 * The send tab prints its field hints and button text and, when the name property is set, fills
 * the form and taps send. Background loads queue on a paused executor and run only in settle, so
 * each tab's output reflects a finished load.
 */
package dharma.rda.newsapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as a phone would, under Robolectric, against the news service stand-in that the
 * README starts, and prints what each tab shows. Not a test: run it with -Dtest=StartApp. With
 * -Dname=, -Dcontact= and -Dmessage= it also fills the send form with them and taps send.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    PausedExecutorService background = new PausedExecutorService();

    @Test
    public void start() {
        ShadowPausedAsyncTask.overrideExecutor(background);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        TabedFragmentAdapter tabs = (TabedFragmentAdapter) pager.getAdapter();

        for (int i = 0; i < tabs.getCount(); i++) {
            // Selecting the tab makes the pager build that page's view, and the view of its
            // neighbours, before the form fields or lists are read.
            pager.setCurrentItem(i);
            settle();
            System.out.println("Tab " + tabs.getPageTitle(i));
            if (tabs.getItem(i) instanceof VideoListFragment)
                for (Video_RowItem row : ((VideoListFragment) tabs.getItem(i)).vidlist)
                    System.out.println("  video " + row.VidId);
            if (tabs.getItem(i) instanceof YouTubeVideoListFragment)
                for (YouTubeRowItem row : ((YouTubeVideoListFragment) tabs.getItem(i)).vidlist)
                    System.out.println("  row " + row.Title);
            if (tabs.getItem(i) instanceof SendInfo) {
                SendInfo form = (SendInfo) tabs.getItem(i);
                for (EditText field : new EditText[] {form.edtname, form.edtcontact, form.edtmessage})
                    System.out.println("  field " + field.getHint());
                System.out.println("  button " + form.btnsend.getText());
                // Only the name property turns on sending. Contact and message default to empty,
                // so leaving them out shows the form's required-field handling rather than a post.
                if (System.getProperty("name") != null) {
                    form.edtname.setText(System.getProperty("name"));
                    form.edtcontact.setText(System.getProperty("contact", ""));
                    form.edtmessage.setText(System.getProperty("message", ""));
                    form.btnsend.performClick();
                    settle();
                    // A dialog appears only after a send that the service answered, so a refused
                    // form prints "no confirmation" plus any toast that was shown.
                    TextView shown = ShadowDialog.getLatestDialog() == null ? null
                            : (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
                    System.out.println("  sent: " + (shown == null ? "no confirmation" : shown.getText()));
                    if (ShadowToast.getTextOfLatestToast() != null)
                        System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
                }
            }
        }
    }

    /** Lets the background loads run and their results reach the main thread. */
    void settle() {
        // Same order as in the service tests: posted work first, then the queued background parts,
        // then their results on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
