/*
 * Reads PPM data from XML files in the PPM folder of the public Downloads directory with an
 * XmlPullParser and turns it into PPMWorkorder objects or counts. The list readers share one
 * pattern: every TEXT event stores its text in tag, the end tag of a field element copies tag into
 * the current object, and the record element's start and end tags create the object and add it to
 * the list. The count readers instead match whole text nodes against a status word. Each call
 * opens, parses and closes its file afresh; nothing is kept between calls.
 */
package com.ellaren.v3.ppm;

import android.content.Context;
import android.os.Environment;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PPMXmlPullParser
{
	
	/**
	 * Element names, matched ignoring case against the local name, since the parser is namespace
	 * aware and drops any prefix.
	 */
	private static String KEY_WORKORDER="workorder";
	private static String KEY_ASSET="Asset";
	private static String KEY_ASSETTAG="AssetTagNo";
	private static String KEY_ASSETID="AssetID";
	private static String KEY_DIVISION="Division";
	private static String KEY_FLOOR="Floor";
	private static String KEY_SPOT="Spot";
	private static String KEY_STATUS="status";
	private static String KEY_NUMBER="Number";
	private static String KEY_STAFF="staff";	
	private static String KEY_ASSETTAGID="assettagid";
	private static String KEY_BUILDING="building";	
	private static String KEY_STARTTIME="starttime";
	private static String KEY_WORKORDERDETAIL="workorderdetail";
	private static String KEY_ENDTIME="endtime";

	private static String KEY_WORKORDERNO="workorderno";
	private static String KEY_DATE="date";
	private static String KEY_CHECKPOINT="checkpoint";
	private static String KEY_DETAILSID="detailsid";
	private static String KEY_CHECKSTATUS="checkstatus";
	private static String KEY_REMARKS="remarks";
	private static String KEY_VALUE="value";
	private static String KEY_POINTNO="pointno";

	/**
	 * Reads each workorder element of ppm.xml into a PPMWorkorder holding number, staff, status,
	 * building, Number, start and end time, asset tag id and date. Any exception, including a
	 * missing file or malformed XML, is printed and the objects completed so far are returned, so
	 * an absent file yields an empty list.
	 */
	public static List<PPMWorkorder> getWorkorder(Context context)
	{

		List<PPMWorkorder> WO_list=new ArrayList<PPMWorkorder>();
		try {

			String tag="";
			// Resolves to Downloads/PPM/ppm.xml on shared external storage.
			String filename= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/PPM/ppm.xml";
			FileInputStream fin = new FileInputStream(filename);
			try {

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			// The reader decodes with the platform default charset, UTF-8 on Android, whatever
			// encoding the XML declaration names.
			parser.setInput(new InputStreamReader(fin));

			int eventType = parser.getEventType();
			PPMWorkorder items = null;
			while (eventType != XmlPullParser.END_DOCUMENT){

				String name=parser.getName();
				switch(eventType){

				case XmlPullParser.START_TAG:
					if (name.equalsIgnoreCase(KEY_WORKORDER)){
						// start of a workorder element: create a new object
						items = new PPMWorkorder();
					}
					
					break;

				case XmlPullParser.END_TAG:
					if (name.equalsIgnoreCase(KEY_WORKORDER)){
						// end of a workorder element: add the object to the list
						WO_list.add(items);
					}else if (name.equalsIgnoreCase(KEY_WORKORDERNO)){
						// A field element met before any workorder start tag leaves items null and
						// throws here, which the outer catch turns into a partial list.
						items.setWorkorderno(tag);
					}else if (name.equalsIgnoreCase(KEY_STAFF)){
						items.setStaff(tag);
					}else if (name.equalsIgnoreCase(KEY_STATUS)){
						items.setStatus(tag);
					}else if (name.equalsIgnoreCase(KEY_BUILDING)){
						items.setBuilding(tag);
					}else if (name.equalsIgnoreCase(KEY_NUMBER)){
						items.setNumber(tag);
					}else if (name.equalsIgnoreCase(KEY_STARTTIME)){
						items.setstarttime(tag);
					}else if (name.equalsIgnoreCase(KEY_ENDTIME)){
						items.setendtime(tag);
					}else if (name.equalsIgnoreCase(KEY_ASSETTAGID)){
						items.setassettagid(tag);
					}else if (name.equalsIgnoreCase(KEY_DATE)){
						items.setdate(tag);
					}
					break;

				// tag holds the most recent text, so a field end tag receives the text just before
				// it; an empty element such as <staff/> gets whatever text preceded it, often the
				// whitespace between elements.
				case XmlPullParser.TEXT:
					// Retrieve the text value
					tag = parser.getText();
					break;
				}
				// Move on step
				eventType = parser.next();
			}

			} finally {
				fin.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return WO_list; // returning the list
	}
	
	
	/**
	 * Same pattern over ppmdetails.xml, one object per workorderdetail element with workorder
	 * number, checkpoint, check status, point number, remarks, value and details id. Unlike
	 * getWorkorder it throws, so a missing file or bad XML reaches the caller, though the finally
	 * block still closes the stream.
	 */
	public static List<PPMWorkorder> getCheckpoint(Context context) throws XmlPullParserException, IOException
	{

		List<PPMWorkorder> WO_list=new ArrayList<PPMWorkorder>();

		String tag="";
		String filename= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/PPM/ppmdetails.xml";
		FileInputStream fin = new FileInputStream(filename);
		try {

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(new InputStreamReader(fin));

		int eventType = parser.getEventType();
		PPMWorkorder items = null;
		while (eventType != XmlPullParser.END_DOCUMENT){

			String name=parser.getName();
			switch(eventType){

			case XmlPullParser.START_TAG:
				if (name.equalsIgnoreCase(KEY_WORKORDERDETAIL)){
					// start of a workorderdetail element: create a new object
					items = new PPMWorkorder();
				}
				break;

			case XmlPullParser.END_TAG:
				// A field end tag before the first workorderdetail start tag meets a null items
				// and throws to the caller.
				if (name.equalsIgnoreCase(KEY_WORKORDERDETAIL)){
					// end of a workorderdetail element: add the object to the list
					WO_list.add(items);
				}else if (name.equalsIgnoreCase(KEY_WORKORDERNO)){
					items.setWorkorderno(tag);
				}else if (name.equalsIgnoreCase(KEY_CHECKPOINT)){
					items.setCheckpoint(tag);
				}else if (name.equalsIgnoreCase(KEY_CHECKSTATUS)){
					items.setCheckstatus(tag);
				}else if (name.equalsIgnoreCase(KEY_POINTNO)){
					items.setPointno(tag);
				}else if (name.equalsIgnoreCase(KEY_REMARKS)){
					items.setRemarks(tag);
				}else if (name.equalsIgnoreCase(KEY_VALUE)){
					items.setValue(tag);
				}else if (name.equalsIgnoreCase(KEY_DETAILSID)){
					items.setdetailsid(tag);
				}
				break;

			case XmlPullParser.TEXT:
				// Retrieve the text value
				tag = parser.getText();
				break;
			}
			// Move on step
			eventType = parser.next();
		}
		} finally {
			fin.close();
		}
		return WO_list; // returning the list
	}
	
	/**
	 * Counts text nodes in ppm.xml equal to pending or standby, ignoring case. Any element's whole
	 * text is matched, not only status, and surrounding spaces stop a match: texts Pending,
	 * StandBy, Completed and " pending" give 2. On error it prints the trace and returns the count
	 * so far, 0 if the file is missing.
	 */
	public static int getWorkorderCount(Context context)
	{
		int count=0;
		try { 
			String filename= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/PPM/ppm.xml";
			FileInputStream fin = new FileInputStream(filename);
			try {

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new InputStreamReader(fin));

			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT){

				switch(eventType){

				case XmlPullParser.TEXT:
					if(String.valueOf(parser.getText()).equalsIgnoreCase("pending")){
						count++;
					}
					// A node cannot equal both words, so each node adds at most one.
					if(String.valueOf(parser.getText()).equalsIgnoreCase("standby")){
						count++;
					}
					break;

				}
				// Move on step
				eventType = parser.next();
			}

			} finally {
				fin.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}
	
	/**
	 * Reads each Asset element of smiasset.xml with asset id, tag number, floor, spot, division
	 * and building; errors, including a missing file, propagate to the caller.
	 */
	public static List<PPMWorkorder> getAsset(Context context) throws XmlPullParserException, IOException
	{
		String tag="";

		List<PPMWorkorder> wo=new ArrayList<PPMWorkorder>();
		String filename= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/PPM/smiasset.xml";
		FileInputStream fin = new FileInputStream(filename);
		try {

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(new InputStreamReader(fin));

		int eventType = parser.getEventType();
		PPMWorkorder items = null;
		while (eventType != XmlPullParser.END_DOCUMENT){

			String name=parser.getName();
			switch(eventType){

			case XmlPullParser.START_TAG:
				if (name.equalsIgnoreCase(KEY_ASSET)){
					// start of an Asset element: create a new object
					items = new PPMWorkorder();
				}
				break;

			case XmlPullParser.END_TAG:
				if (name.equalsIgnoreCase(KEY_ASSET)){
					// end of an Asset element: add the object to the list
					wo.add(items);
				}else if (name.equalsIgnoreCase(KEY_ASSETID)){
					items.setAssetid(tag);

				}else if (name.equalsIgnoreCase(KEY_ASSETTAG)){
					items.setAssettagno(tag);

				}else if (name.equalsIgnoreCase(KEY_FLOOR)){
					items.setFloor(tag);
				}
				else if (name.equalsIgnoreCase(KEY_SPOT)){
					items.setSpot(tag);
				}
				else if (name.equalsIgnoreCase(KEY_DIVISION)){
					items.setDivision(tag);
				}
				else if (name.equalsIgnoreCase(KEY_BUILDING)){
					items.setBuilding(tag);
				}

				break;

			case XmlPullParser.TEXT:
				// Retrieve the text value
				tag = parser.getText();
				break;
			}
			// Move on step
			eventType = parser.next();
		}

		} finally {
			fin.close();
		}
		return wo;
	}
	/**
	 * Same scan as getWorkorderCount, but only text equal to pending counts, so the two differ by
	 * the standby total.
	 */
	public static int getOpenWorkorderCount(Context context)
	{
		int count=0;
		try { 
			String filename= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/PPM/ppm.xml";
			FileInputStream fin = new FileInputStream(filename);
			try {

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new InputStreamReader(fin));

			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT){

				switch(eventType){

				case XmlPullParser.TEXT:
					if(String.valueOf(parser.getText()).equalsIgnoreCase("pending")){
						count++;
					}
					break;

				}
				// Move on step
				eventType = parser.next();
			}

			} finally {
				fin.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}
	
	/**
	 * Counts text nodes equal to completed, ignoring case, with the same print-and-return-so-far
	 * error handling.
	 */
	public static int getClosedWorkorderCount(Context context)
	{
		int count=0;
		try { 
			String filename= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/PPM/ppm.xml";
			FileInputStream fin = new FileInputStream(filename);
			try {

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new InputStreamReader(fin));

			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT){

				switch(eventType){

				case XmlPullParser.TEXT:
					if(String.valueOf(parser.getText()).equalsIgnoreCase("completed")){
						count++;
					}
					break;

				}
				// Move on step
				eventType = parser.next();
			}

			} finally {
				fin.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count; 
	}
	/**
	 * Counts standby text nodes; for an unchanged file this plus getOpenWorkorderCount equals
	 * getWorkorderCount.
	 */
	public static int getStandbyWorkorderCount(Context context)
	{
		int count=0;
		try { 
			String filename= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/PPM/ppm.xml";
			FileInputStream fin = new FileInputStream(filename);
			try {

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new InputStreamReader(fin));

			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT){

				switch(eventType){

				case XmlPullParser.TEXT:
					if(String.valueOf(parser.getText()).equalsIgnoreCase("standby")){
						count++;
					}
					break;

				}
				// Move on step
				eventType = parser.next();
			}

			} finally {
				fin.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}
	/**
	 * Reads smiasset.xml like getAsset but keeps only the tag number, spot and division of each
	 * Asset element, throwing on a missing file or bad XML.
	 */
	public static List<PPMWorkorder> asset(PPMAdapter item) throws XmlPullParserException, IOException
	{

		List<PPMWorkorder> WO_list=new ArrayList<PPMWorkorder>();
		String tag="";
		// selecting the XML document
		String filename= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/PPM/smiasset.xml";
		FileInputStream fin = new FileInputStream(filename);
		try {

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(new InputStreamReader(fin));

		int eventType = parser.getEventType();
		PPMWorkorder items = null;
		while (eventType != XmlPullParser.END_DOCUMENT){

			String name=parser.getName();
			switch(eventType){

			case XmlPullParser.START_TAG:
				if (name.equalsIgnoreCase(KEY_ASSET)){
					// start of an Asset element: create a new object
					items = new PPMWorkorder();
				}
				break;

			case XmlPullParser.END_TAG:
				if (name.equalsIgnoreCase(KEY_ASSET)){
					// end of an Asset element: add the object to the list
					WO_list.add(items);
				}else if (name.equalsIgnoreCase(KEY_ASSETTAG)){
					items.setAssettagno(tag);
				}else if (name.equalsIgnoreCase(KEY_SPOT)){
					items.setSpot(tag);
				}else if (name.equalsIgnoreCase(KEY_DIVISION)){
					items.setDivision(tag);
				}
				break;

			case XmlPullParser.TEXT:
				// Retrieve the text value
				tag = parser.getText();
				break;
			}
			// Move on step
			eventType = parser.next();
		}

		} finally {
			fin.close();
		}
		return WO_list; // returning the list
	}
}
