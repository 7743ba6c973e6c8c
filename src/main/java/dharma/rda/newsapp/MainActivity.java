package dharma.rda.newsapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows TabHostFragment and fills its pager with the video list, the YouTube list and the send
 * form.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new TabHostFragment()).commit();
    }

    /**
     * Runs after onStart, where TabHostFragment's view is made.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The first title is the video category's name.
        ArrayList<String> titles = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.tabtitles)));

        ArrayList<Fragment> pages = new ArrayList<>();
        pages.add(VideoListFragment.newInstance("1", titles.get(0)));
        pages.add(new YouTubeVideoListFragment());
        pages.add(new SendInfo());

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new TabedFragmentAdapter(getSupportFragmentManager(), pages, titles));
    }
}
