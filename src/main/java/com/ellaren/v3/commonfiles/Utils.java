/*
 * Two static helpers keep no state: one checks whether any network the system reports is
 * connected, the other fetches a URL over HTTP and returns the response body as a string. Both
 * report failure through the return value rather than an exception: false when there is no
 * network, null when a fetch fails.
 */
package com.ellaren.v3.commonfiles;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Utils {


    public static boolean isNetworkAvailable(Activity mActivity)
    {
        boolean isNetworkAvailable = false;

        ConnectivityManager connectivityManager  = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);

        if(connectivityManager == null)
        {
            isNetworkAvailable = false;
        } else
        {
            // Returns true as soon as any network is CONNECTED; a missing service, a null array or
            // an empty array all leave the result false.
            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
            if(networkInfos != null)
            {
                for (int i = 0; i < networkInfos.length; i++)
                {
                    if(networkInfos[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        isNetworkAvailable = true;
                        break;
                    }
                }
            }
        }
        return isNetworkAvailable;
    }



    public static String getJSONString(String urlToRead) {
        String placesResult = null ;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlToRead);
            conn = (HttpURLConnection) url.openConnection();
            // Only a 200 response is read; any other status returns null, as does any exception,
            // which is only printed.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK ) {
                InputStream in = conn.getInputStream();

                ByteArrayOutputStream bs = new ByteArrayOutputStream();
                int b;
                while ((b = in.read()) != -1)
                    bs.write(b);

                byte[] placesBytes = bs.toByteArray();
                // The body comes back as raw text decoded with the platform default charset;
                // nothing here parses it.
                placesResult = new String(placesBytes);
            }

        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (conn != null) { conn.disconnect();}
        }
        return placesResult;
    }




}
