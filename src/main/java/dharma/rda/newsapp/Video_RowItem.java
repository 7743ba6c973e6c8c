/*
 * Holds one video row: a title and a YouTube video id, both empty strings by default.
 */
package dharma.rda.newsapp;

public class Video_RowItem {

    String Title="";

    String VidId="";

    public Video_RowItem(){

    }
    public Video_RowItem(String title)
    {
        Title=title;
    }

    public Video_RowItem(String title,String Vid)
    {
        Title=title;
        VidId=Vid;
    }
}
