/*
 * Lists the videos of one category. On creation and on each swipe-to-refresh it runs GetNews,
 * which fetches all items from the "GetItems" service. GetNews finds the first item whose trimmed
 * CateName equals MainTitle, ignoring case, and turns each entry of that item's NewsList into a
 * Video_RowItem. onPostExecute then shows the rows through a new VideoListAdapter. A single
 * placeholder row is shown instead when the reply signals no connectivity or no video is found.
 */
package dharma.rda.newsapp;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoListFragment extends Fragment {

    SwipeRefreshLayout swiplist;
    ListView lstvideos;
    VideoListAdapter vidAdapter;
    ArrayList<Video_RowItem> vidlist = new ArrayList<>();
    ArrayList<NewsListRowItem> mainlist = new ArrayList<>();

    AppFunctions objAppFunctions = new AppFunctions();

    String catid = "",MainTitle="";


    /**
     * catid and MainTitle are set on the instance and kept in the argument bundle, which a
     * recreated fragment gets back.
     */
    public static VideoListFragment newInstance(String Id,String Title) {
        Bundle args = new Bundle();
        args.putString("catid", Id);
        args.putString("MainTitle", Title);
        VideoListFragment fragment = new VideoListFragment();
        fragment.setArguments(args);
        fragment.catid = Id;

        fragment.MainTitle=Title;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rowview = inflater.inflate(R.layout.videofragment, container, false);

        lstvideos = rowview.findViewById(R.id.lstvideos);

        swiplist = rowview.findViewById(R.id.vidswipelist);

        // A fragment recreated by the system has only its arguments, not the values newInstance set.
        catid = getArguments().getString("catid");
        MainTitle = getArguments().getString("MainTitle");

        mainlist.clear();

        // The first load starts as soon as the view is built, with no swipe needed.
        new GetNews().execute();

        swiplist.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The spinner stays on until onPostExecute turns it off.
                swiplist.setRefreshing(true);

                // Each refresh builds its own task and its own loaded list. If two loads overlap,
                // the one that finishes last sets the rows that are shown.
                new GetNews().execute();
            }
        });


        return rowview;
    }

    private class GetNews extends AsyncTask<Void, Integer, Void> {
        JSONObject jsnResult, jsnNews;

        JSONArray jsnItems;
        // The rows are filled here, off the main thread, and replace vidlist in onPostExecute, so a
        // refresh replaces the rows and the list that the shown adapter holds doesn't change under it.
        ArrayList<Video_RowItem> loaded = new ArrayList<>();
        /**
         * CateName is copied from MainTitle when the task is built, so changing MainTitle later
         * doesn't affect a running load.
         */
        String CateName = MainTitle, strResult = "", ServiceName = "GetItems";

        ProgressDialog pd = new ProgressDialog(getActivity());

        @Override
        protected void onPreExecute() {

            pd.setTitle("Loading " + MainTitle);
            pd.setMessage("Please wait...");
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                mainlist.clear();

                // No parameters are sent. The raw reply is kept in strResult so that onPostExecute
                // can spot "noConnectivity": that reply isn't JSON, so parsing throws and loaded
                // stays empty.
                strResult = objAppFunctions.CallWebService(getActivity(), ServiceName, null, 1);

                jsnResult = new JSONObject(strResult);

                jsnItems = jsnResult.getJSONArray("Items");

                JSONArray jsnNewslist;

                mainlist.clear();

                for (int i = 0; i < jsnItems.length(); i++) {

                    // Only CateName is trimmed before the comparison: " Sports " matches a
                    // MainTitle of "sports", but a MainTitle of " sports" matches nothing. The
                    // break after the first match means any later item with the same name is
                    // ignored.
                    if (jsnItems.getJSONObject(i).getString("CateName").trim().equalsIgnoreCase(CateName)) {

                        jsnNews = jsnItems.getJSONObject(i);

                        jsnNewslist = jsnNews.getJSONArray("NewsList");

                        for (int j = 0; j < jsnNewslist.length(); j++) {

                            Video_RowItem news = new Video_RowItem();


                            // The video id is taken from the entry's "Title" field, and every row
                            // gets the fixed title "Video".
                            news.VidId = jsnNewslist.getJSONObject(j).getString("Title");
                            news.Title = "Video";
                            loaded.add(news);
                        }

                        break;
                    }
                }
            } catch (Exception ex) {

                // On any error, the rows added before the failure are kept.
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            try {

                // This runs on the main thread, so the list is swapped in where no background work
                // touches it.
                vidlist = loaded;

                // For example, a reply of "noConnectivity" leaves loaded empty, which yields one
                // "No Internet Connection Found" row. Any other empty result yields one "No Video
                // Found" row. The adapter won't play either placeholder.
                if (strResult.equalsIgnoreCase("noConnectivity")) {


                    Video_RowItem objvid = new Video_RowItem();
                    objvid.VidId = "No Internet Connection Found";
                    vidlist.add(objvid);

                } else {


                    if (vidlist.size() <= 0) {

                        Video_RowItem objvid = new Video_RowItem();
                        objvid.VidId = "No Video Found";
                        vidlist.add(objvid);
                    }
                }

                // A new adapter is built on each load, over the rows that this load filled.
                vidAdapter = new VideoListAdapter(getActivity(), vidlist);

                lstvideos.setAdapter(vidAdapter);

                // The spinner is turned off only while the layout is on screen.
                if (swiplist.isShown()) swiplist.setRefreshing(false);


            } catch (Exception ex) {

            }
        }
    }

}
