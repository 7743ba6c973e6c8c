/*
 * Holds one row for YoutubeVideoListAdapter: a title and a channel id, both empty by default.
 */
package dharma.rda.newsapp;

public class YouTubeRowItem {

    String Title = "";

    String ChennelId = "";
}
