/*
 * Shared helpers for the app's storage folders and server calls. createPath builds the folder tree
 * under external storage, and getPath returns one status folder inside it. zip packs such a folder
 * into its matching ZIP folder and then empties it, so createPath must have run first or the
 * archive cannot be opened. The other methods send SOAP or HTTP POST requests to addresses built
 * by DBAdapter or ServiceURL, and they turn replies or failures into plain return values. The HTTP
 * methods relax StrictMode so their blocking calls can run on whatever thread calls them.
 */
package com.ellaren.v3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.StrictMode;
import android.widget.Toast;

import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class BaseClass {
	@SuppressLint("SimpleDateFormat")
	public void zip(Context context,String zipIndentity,String folder,String empid,String buildingid)
	{
		// For example, folder "ONLINE" gives .../SMARTFM/ONLINE/. If that folder does not exist,
		// list() returns null, so the loop inside the try throws and the error path runs.
		String localstring = Environment.getExternalStorageDirectory() + "/SMARTFM/"+folder+"/";
		File f = new File(localstring);
		String[] flist = f.list();
		Calendar today = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		String datepart =  df.format(today.getTime());

		// The archive name joins the ids with a 14-digit timestamp. For example, empid 7,
		// buildingid 3 and zipIndentity "A" give 7_3_<timestamp>_A.zip, placed in the sibling
		// folder named folder plus ZIP, such as ONLINEZIP.
		String filename = empid+"_"+buildingid+"_"+datepart+"_"+zipIndentity;
		String zipfilepath = Environment.getExternalStorageDirectory() + "/SMARTFM/"+folder+"ZIP/" + filename + ".zip";
		BufferedInputStream origin = null;
		FileOutputStream dest = null;
		ZipOutputStream s = null;
		try
		{
			dest = new FileOutputStream(zipfilepath);
			s = new ZipOutputStream(new BufferedOutputStream(dest));
			int buffer = 80000;
			byte data[] = new byte[buffer];
			for (int i = 0; i < flist.length; i++)      
			{
				String localfilepath = Environment.getExternalStorageDirectory() + "/SMARTFM/"+folder+"/"+flist[i];
				FileInputStream fi = new FileInputStream(localfilepath);
				origin = new BufferedInputStream(fi, buffer);
				// This substring is just flist[i], so the archive holds the files flat, with no
				// folder path.
				String entrystring = localfilepath.substring(localfilepath.lastIndexOf("/") + 1);
				ZipEntry entry = new ZipEntry(entrystring);
				s.putNextEntry(entry);
				int count;
				while ((count = origin.read(data, 0, buffer)) != -1)
				{
					s.write(data, 0, count);
				}
				origin.close();
			}
			// Closing the zip stream writes the archive's central directory and also closes the
			// buffered and file streams beneath it.
			s.close();

		}
		catch (Exception e)
		{
			// The source files are kept when the archive was not completed.
			Toast.makeText(context, e.toString(),Toast.LENGTH_SHORT).show();
			closeQuietly(origin);
			closeQuietly(s);
			closeQuietly(dest);
			new File(zipfilepath).delete();
			return;
		}

		// File.delete results are not checked, so a file that cannot be removed stays in the
		// folder and would be archived again by the next call.
		for (int i = 0; i < flist.length; i++)      
		{
			String localfilepath = Environment.getExternalStorageDirectory() +"/SMARTFM/"+folder+"/"+flist[i];
			File file = new File(localfilepath);
			file.delete();
		}

	}
	/**
	 * Closes c when it is not null and swallows any IOException, so the remaining streams can
	 * still be closed. It serves zip's failure path, where some streams may never have been
	 * opened.
	 */
	static void closeQuietly(Closeable c)
	{
		if (c == null) return;
		try { c.close(); } catch (IOException ignored) { }
	}
	/** A typed quantity as a number; one that is not a whole number in int range counts as 0. */
	public static int parseQuantity(String s)
	{
		// Examples: "12" gives 12 and "-3" gives -3. "1.5", "" and null give 0, and "3000000000"
		// gives 0 because it is out of int range.
		try { return Integer.parseInt(s); } catch (NumberFormatException e) { return 0; }
	}
	public void createPath()
	{
		// Create Main Folder
		File Main = new File(Environment.getExternalStorageDirectory()+ "/SMARTFM");
		// mkdirs also creates missing parents, and the exists checks mean repeated calls leave
		// existing folders as they are.
		if (!Main.exists()) 
		{
			Main.mkdirs();
		}
		// Create ONLINE Folder
		File Online = new File(Environment.getExternalStorageDirectory()+ "/SMARTFM/ONLINE");
		if(!Online.exists()) 
		{
			Online.mkdirs();
		}
		// Create OFFILNE Folder
		File Offline = new File(Environment.getExternalStorageDirectory()+ "/SMARTFM/OFFLINE");
		if(!Offline.exists()) 
		{
			Offline.mkdirs();
		}
		// Create ONLINE ZIP Folder
		File Onlinezip  = new File(Environment.getExternalStorageDirectory()+ "/SMARTFM/ONLINEZIP");
		if(!Onlinezip.exists()) 
		{
			Onlinezip.mkdirs();
		}
		// Create OFFLINE  ZIP Folder
		File offlinezip  = new File(Environment.getExternalStorageDirectory()+ "/SMARTFM/OFFLINEZIP");
		if(!offlinezip.exists()) 
		{
			offlinezip.mkdirs();
		}
		// Create PPM Folder
		File ppm  = new File(Environment.getExternalStorageDirectory()+ "/PPM");
		if(!ppm.exists()) 
		{
			ppm.mkdirs();
		}
		// Create TEMP Folder
		File with  = new File(Environment.getExternalStorageDirectory()+ "/SMARTFM/TEMP");
		if(!with.exists()) 
		{
			with.mkdirs();
		}
	}
	public String getPath(String ActivityStatus)
	{
		// The trailing slash is kept, so callers can append a file name directly; for example,
		// "OFFLINE" gives .../SMARTFM/OFFLINE/.
		String filepath = Environment.getExternalStorageDirectory() + "/SMARTFM/"+ActivityStatus+"/";
		return filepath;
	}
	public String checkFile(Context context,String filename, String size)
	{
		DBAdapter myDbHelper = new DBAdapter(context);
		String URLVAL =null;
		String soapResult = null;
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "ValidateFile";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope  envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		String SOAP_ACTION = "http://tempuri.org/ValidateFile";
		// The endpoint is built in two DBAdapter steps, with CheckURL's result passed to URL1.
		URLVAL = myDbHelper.CheckURL();
		String URL =myDbHelper.URL1(URLVAL);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		request.addProperty("filename",filename);
		// size must be a decimal int string. This line is outside the try, so any other value
		// makes parseInt throw NumberFormatException to the caller before any request is made.
		request.addProperty("size",Integer.parseInt(size));
		
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			soapResult = response.toString();
		} 
		catch (Exception e) {
			Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
			// Any failure of the call, including a reply that fails the cast to SoapPrimitive,
			// shows a toast and returns the literal "Error", so callers must compare against that
			// string.
			soapResult ="Error";
		}
		return soapResult;
	}
	@SuppressLint("NewApi")
	public int ValidateUploadFile(Context context,String days,String remain,String filenamePPM,String Empno)
	{
		DBAdapter myDbHelper = new DBAdapter(context);
		String URLVAL =null;
		String Response = "0";
		int resp =0;
		try
		{
			URLVAL = myDbHelper.CheckURL();
			// permitAll lifts StrictMode's network-on-main-thread check for this thread, letting
			// the blocking execute below run on the caller's thread.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			HttpClient  httpclient = new DefaultHttpClient();
			String url = myDbHelper.validateURL1(days,remain,filenamePPM,Empno,URLVAL);
			HttpPost httppost = new HttpPost(url);
			// Create response handler
			ResponseHandler<String> responseHandler=new BasicResponseHandler();
			// Execute HTTP Post Request
			Response = httpclient.execute(httppost,responseHandler);
			// Only IOException is caught. BasicResponseHandler throws one for status 300 or above,
			// which gives 0, but a body that is not an int makes parseInt throw
			// NumberFormatException out of the method.
			resp = Integer.parseInt(Response);

		}
		catch (IOException e)
		{
			resp = 0;
		}
		return resp;
	}
	public String BDMAssetCheck(String bdmid,Context context,String userid)
	{
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		HttpClient httpclient = new DefaultHttpClient();
		ServiceURL wcfService = new ServiceURL(context);
		// The address is built by ServiceURL from userid, bdmid and the fixed value "BARCODE".
		String url = wcfService.doChangeHDWoComplaintTypeServiceOnline_URL(userid,bdmid,"BARCODE");
		String Response ="0";
		HttpPost httppost = new HttpPost(url);
		// Create response handler
		ResponseHandler<String> responseHandler=new BasicResponseHandler();
		// Execute HTTP Post Request to Server

		try 
		{
			// The reply body is returned as is. Any protocol or I/O failure, including a status of
			// 300 or above, leaves the default "0".
			Response=httpclient.execute(httppost, responseHandler);
		}
		catch (ClientProtocolException e) 
		{

		} catch (IOException e) {
		}
		return Response;
	}

	public String BDM_Barcode_check(String bdmid,Context context)
	{
		DBAdapter myDbHelper = new DBAdapter(context);
		String URLVAL =null;
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		URLVAL = myDbHelper.CheckURL();

		HttpClient httpclient = new DefaultHttpClient();
		// This is the same request pattern as BDMAssetCheck, except that the address comes from
		// DBAdapter using CheckURL's result.
		String url = myDbHelper.bdm_barcode_URL(bdmid,URLVAL);
		String Response ="0";
		HttpPost httppost = new HttpPost(url);
		// Create response handler
		ResponseHandler<String> responseHandler=new BasicResponseHandler();
		// Execute HTTP Post Request to Server

		try 
		{
			Response=httpclient.execute(httppost, responseHandler);
		}
		catch (ClientProtocolException e) 
		{

		} catch (IOException e) {
		}
		return Response;
	}

}
