/*
 * Draws a 3D pie chart of open, closed and standby work orders from the ppm table, fetched as an
 * image from a remote chart service. onCreateView reads user and contract details from the
 * activity's intent extras into static fields and opens the database. It starts getChartAsyncTask
 * when a network is available, and the refresh button repeats that check and fetch. The task
 * counts rows by status in the background, builds the chart URL from the counts, and downloads the
 * bitmap through loadChart and OpenHttpConnection. It returns a flag string that onPostExecute
 * turns into the image or a toast.
 */
package com.ellaren.v3.ppm;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.commonfiles.CircleButton;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ppmtab3standby extends Fragment {
    /**
     * Appended after the slice labels: colours, a legend and the data prefix, to which the three
     * counts are added comma-separated.
     */
    static final String valueUri = "&chco=CB0F54,32CD32,33CCFF&chdl=Open+Workorders|Closed+Workorders|Standby+Workorders&chd=t:";
    static String open,closed,standby;
    /**
     * Static, so these values are shared by every instance of the fragment; the task later
     * overwrites contractid and localityid from the database.
     */
    static String userid, localityid, contractid,username,division;
    CircleButton circle_Refreshbtn;
    DBAdapter myDbHelper;
    BaseClass _baseClass;
    ImageView chartImage;

    static final String urlGoogleChart =
            "http://chart.apis.google.com/chart";
    static final String urlp3Api =
            "?cht=p3&chs=500x200&chts=000000,16&chl=";



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.ppmtab3chart, container, false);
        // Assumes the hosting activity was started with extras; a null bundle would throw on the
        // first getString.
        Bundle b = getActivity().getIntent().getExtras();
        division=b.getString("DIVISION");
        userid=b.getString("USERID");
        username=b.getString("USERNAME");
        // GETTING contractid
        contractid=b.getString("CONTRACTID");
        localityid=b.getString("LOCALITYID");

        myDbHelper=new DBAdapter(getActivity());
        myDbHelper.open();

        circle_Refreshbtn=(CircleButton)view.findViewById(R.id.chart_btnRefresh);

        chartImage = (ImageView)view.findViewById(R.id.imgChart);

        // The connectivity check only gates starting the task; a download that fails later is
        // reported through the task's result flag.
        if(CheckInternet()){
            new getChartAsyncTask().execute("");}
        else{
            display_msg_to_user("No Internet Connection!!");
        }


        circle_Refreshbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(CheckInternet()){
                    new getChartAsyncTask().execute("");}
                else{
                    display_msg_to_user("No Internet Connection!!");
                }
            }
        });




        return view;
    }





    private Bitmap loadChart(String url)
    {
        Bitmap bm = null;
        try
        {
            // A null stream, from a non-200 response or an I/O error, leaves bm null; any
            // exception here is swallowed, so callers see only a null bitmap.
            InputStream i = OpenHttpConnection(url);
            if( i != null )
                bm = BitmapFactory.decodeStream(i);
            i.close();
        }
        catch( Exception ignored )
        {
        }
        return bm;
    }



    private InputStream OpenHttpConnection(String urlString) throws IOException
    {
        InputStream in = null;
        int response;
        try {
            URL url = new URL(urlString);
            HttpURLConnection httpConn = (HttpURLConnection)url.openConnection();
            httpConn.setRequestMethod("GET");
            httpConn.connect();
            response = httpConn.getResponseCode();
            // Only an HTTP 200 response yields a stream; any other code, or an IOException while
            // connecting, returns null.
            if( response == HttpURLConnection.HTTP_OK ) {
                in = httpConn.getInputStream();
            }
        }
        catch( IOException ignored )
        {
        }
        return in;
    }

    public boolean CheckInternet(){
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = manager.getActiveNetworkInfo();
        // Counts a network that is still connecting as available, so a fetch may start before the
        // link is usable.
        if (activeInfo != null && activeInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;}
    }

    public void display_msg_to_user(String section)
    {
        Toast.makeText(getActivity(),section, Toast.LENGTH_LONG).show();
    }




    class getChartAsyncTask extends AsyncTask<String,Integer,String> {
        Bitmap bm3DPie;
        /**
         * Result flag: "No Error" when a bitmap was decoded, "Error" when the download gave none,
         * and an empty string when an exception ended the work.
         */
        String ErrorFlag="";


        protected void onPreExecute() {
            super.onPreExecute();
        }



        protected void onProgressUpdate(String... progress) {

        }


        protected String doInBackground(String... arg0) {


            try {
                Cursor c;
                // If several rows come back, the last row's contract and locality win; with no
                // rows the values from the intent extras are kept.
                c = myDbHelper.get_contractid_localiyid_for_locationWise_WO_Count();
                if (c.moveToFirst()) {
                    do {
                        int index_contractID = c.getColumnIndex("ContractID");
                        contractid = c.getString(index_contractID);

                        int index_localityID = c.getColumnIndex("LocalityID");
                        localityid = c.getString(index_localityID);
                    } while (c.moveToNext());
                }
                c.close();


                String Open,Close,Standby;
                // Open counts rows whose status is empty or InProgress, closed counts completed or
                // defect, and standby counts Standby or nextdayppm, all for the same contract and
                // locality.
                String query = "SELECT  * FROM  ppm " +
                        "where status in (''  ,'InProgress') " +
                        "and contractid = '" + contractid + "' and localityid = '" + localityid + "'";
                Open = Integer.toString(myDbHelper.commonCount(query));



                    String query1 = "SELECT  * FROM  ppm " +
                            "where status in  ('completed' , 'defect') " +
                            "and contractid = '" + contractid + "' and localityid = '" + localityid + "'";
                Close = Integer.toString(myDbHelper.commonCount(query1));



                    String query2 = "SELECT  * FROM  ppm " +
                            "where status  in ('Standby'  , 'nextdayppm') " +
                            "and contractid = '" + contractid + "' and localityid = '" + localityid + "'";
                Standby = Integer.toString(myDbHelper.commonCount(query2));




                // For counts 4, 2 and 1 the labels become 4|2|1 and the data ends t:4,2,1, so each
                // slice is labelled with its own count.
                String urlWithParams= urlGoogleChart + urlp3Api + Open + "|" + Close + "|"+ Standby + valueUri
                        + Open +"," + Close +","+ Standby;


                // Spaces and the '|' separators are encoded here (a URL may hold neither as they
                // are); the legend in valueUri already uses '+' between words.
                urlWithParams= urlWithParams.replaceAll(" ", "%20").replace("|", "%7C");


                bm3DPie = loadChart(urlWithParams);
                if (bm3DPie == null) {
                    ErrorFlag = "Error";
                } else {
                    ErrorFlag = "No Error";
                }
            } catch (Exception ex) {
                ErrorFlag = "";
            }
            return ErrorFlag;
        }

        protected void onPostExecute(String result) {
            // The task can finish after the fragment is detached; without an activity there is
            // nothing to toast into, so the result is dropped.
            if (getActivity() == null) {
                return;
            }
            // The three checks are exclusive because the flag holds exactly one of the three
            // values.
            if(result.equalsIgnoreCase("")) {
                display_msg_to_user("Contact Admin!!");
            }
            if(result.equalsIgnoreCase("Error")) {
                display_msg_to_user("Network Down While \n Downloading 3D Pie Chart \n Retry!!!");
            }
            if(result.equalsIgnoreCase("No Error")) {
                chartImage.setImageBitmap(bm3DPie);

            }

        }
    }

}
