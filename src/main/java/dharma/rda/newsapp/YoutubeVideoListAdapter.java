/*
 * List adapter that inflates a fresh row for each YouTubeRowItem on every getView call and shows
 * the item's title in it. It also initializes the row's thumbnail view with the developer key and
 * releases the returned loader at once. Because the recycled view is ignored, each call costs one
 * inflation and one thumbnail initialization. ChennelId isn't read here.
 */
package dharma.rda.newsapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

import java.util.ArrayList;

public class YoutubeVideoListAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    ArrayList<YouTubeRowItem> vidlist = new ArrayList<YouTubeRowItem>();
    public YoutubeVideoListAdapter(Context context, ArrayList<YouTubeRowItem> vlist) {
        this.context = context;
        // The list is kept by reference, so changes made by the fragment that owns it show
        // through.
        this.vidlist = vlist;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return vidlist.size();
    }

    @Override
    public Object getItem(int i) {
        return vidlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // A row's id is its position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        View rowview = inflater.inflate(R.layout.youtube_row_item, null, false);

        Holder hdl = new Holder();

        hdl.thumbnailView = rowview.findViewById(R.id.thumb);
        hdl.txttitle = rowview.findViewById(R.id.txttitle);
        // The title is shown exactly as stored, with no trimming or fallback.
        hdl.txttitle.setText(vidlist.get(i).Title);

        hdl.thumbnailView.initialize("YOUR_YOUTUBE_API_KEY", new YouTubeThumbnailView.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader) {

                // The row loads no video into it, so the loader is released at once.
                loader.release();
            }

            @Override
            public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {

            }
        });

        return rowview;
    }

    /**
     * Holder groups one row's views for the length of a single getView call.
     */
    class Holder {

        YouTubeThumbnailView thumbnailView;
        TextView txttitle;
    }
}
