package dharma.rda.newsapp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Calls the news service at the service_url setting.
 */
public class AppFunctions {

    /**
     * Returns the service's reply text, "noConnectivity" when no network is connected, or "" when
     * the call fails. Mode 1 is a GET of service_url + ServiceName, mode 2 a POST of params as
     * JSON there.
     */
    public String CallWebService(Context context, String ServiceName, JSONObject params, int mode) {

        NetworkInfo netinfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

        if (netinfo == null || !netinfo.isConnected())
            return "noConnectivity";

        StringBuilder strResult = new StringBuilder();

        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(context.getString(R.string.service_url) + ServiceName).openConnection();

            if (mode == 2) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");

                OutputStream out = conn.getOutputStream();
                out.write(params.toString().getBytes("UTF-8"));
                out.close();
            }

            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));

            String line;
            while ((line = reader.readLine()) != null)
                strResult.append(line);

            reader.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }

        return strResult.toString();
    }
}
