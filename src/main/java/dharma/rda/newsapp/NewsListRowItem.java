package dharma.rda.newsapp;

/**
 * A row of a news list. VideoListFragment keeps a list of them and only clears it.
 */
public class NewsListRowItem {
}
