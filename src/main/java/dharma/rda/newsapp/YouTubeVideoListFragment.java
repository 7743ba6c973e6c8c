/*
 * Shows a ListView through YoutubeVideoListAdapter over a list built in onCreateView. The list has
 * one row, titled "ABCD", with an empty channel id. The list and the adapter are rebuilt each time
 * the view is created.
 */
package dharma.rda.newsapp;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

public class YouTubeVideoListFragment extends Fragment {

    ListView lstvidlist;
    YoutubeVideoListAdapter dataAdapter;
    ArrayList<YouTubeRowItem> vidlist = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rowview = inflater.inflate(R.layout.youtubevideolist, container, false);


        lstvidlist = rowview.findViewById(R.id.lstvideolist);

        YouTubeRowItem objritem=new YouTubeRowItem();
        objritem.ChennelId="";
        objritem.Title="ABCD";
        // vidlist is a field, so it is cleared first and a recreated view shows the one row again.
        vidlist.clear();
        vidlist.add(objritem);

        // The adapter keeps vidlist itself rather than a copy, so it shares this field's rows.
        dataAdapter=new YoutubeVideoListAdapter(getActivity(),vidlist);
        lstvidlist.setAdapter(dataAdapter);

        return rowview;
    }


    class GetVidList extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }
    }
}
