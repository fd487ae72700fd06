package com.ellaren.v3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Holds the helper and the last connection taken from it. The class declares no constructor, so
 * DBHelper is assigned from outside before any method is used.
 */
public class DBAdapter {

	// object of the database table class
	DatabaseHelper DBHelper;
	// writable database connection
	SQLiteDatabase db;

	/**
	 * Seeds the step-tracking rows for one work order. When WorkorderStat holds no row for this
	 * WOID and TYPE, it inserts the fixed step list for that TYPE, each row with Status '0'. A
	 * repeat call with the same pair inserts nothing: a PPM order gets 19 rows on the first call,
	 * and on the second call the count of 19 stops the inserts. Pairs are counted separately, so
	 * one WOID seeded under two types gets two full sets.
	 */
	public void INSERT_WORKORDER_STAT(String WOID, String TYPE) {

		// This reassigns the shared field on every call. DBHelper must be assigned before the
		// first call, or this line throws NullPointerException. The connection is not closed in
		// this method.
		db = DBHelper.getWritableDatabase();

		// Types : HDCCM , HDBDM ,PPM , DSMLS , DSMOS , RMBDM

		String REC_EXIST_SQL = "select count(*)" + " from WorkorderStat where  WOID = ? and Type  = ?";
		// Both values go through String.valueOf, so a null WOID or TYPE is matched as the text
		// "null", never as SQL NULL.
		Cursor C = db.rawQuery(REC_EXIST_SQL, new String[] { String.valueOf(WOID), String.valueOf(TYPE) });
		// A count(*) without GROUP BY always returns exactly one row. moveToFirst therefore
		// succeeds, and getInt(0) reads 0 when no row matches, including on an empty table.
		C.moveToFirst();
		int row_count = C.getInt(0);
		// The cursor is closed before any insert runs, and only row_count is kept from it.
		C.close();

		// The step rows are seeded only once per work order and type
		if (row_count == 0) {
			// Every insert below binds this one array and has exactly two placeholders: WOID
			// first, then Type. A new row with a different placeholder count or order would bind
			// the wrong values. WOID goes through String.valueOf, so a null WOID is stored as the
			// text "null", while TYPE is bound as passed.
			Object[] bindArgs = { String.valueOf(WOID), TYPE };

			// TYPE must not be null. The count query accepts it, but this equals call would then
			// throw NullPointerException. Matching is exact and case-sensitive. A type outside the
			// six branches leaves the table unchanged and raises no error, and every later call
			// with it runs the count again.
			if (TYPE.equals("PPM")) {

				// PPM seeds 19 rows over steps 1 to 9. StepNumber repeats inside a step and
				// NEXT_BTN_CLICK repeats across steps, so a row is only told apart by StepNumber
				// together with StepName. Every branch keeps that pair unique within its set. Step
				// numbers are written as quoted text.
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'1' , 'NEXT_BTN_CLICK' , 'PM W.O Details' , 'Clicked','0' , ?)", bindArgs);

				// Step 2 here inserts the picture row before the select and punch rows. HDCCM and
				// RMBDM insert the punch row first. Rows are written in the order listed.
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'2' , 'ARRIVED_PICTURE' , 'PM Arrived at site' , 'Arrived Picture Taken','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'2' , 'SELECT_ARRIVED' , 'PM Arrived at site' , 'Selected the Arrived Status','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'2' , 'PUNCHED_ARRIVED' , 'PM Arrived at site' , 'Punched In Time','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'2' , 'NEXT_BTN_CLICK' , 'PM Arrived at site' , 'Clicked','0' , ?)", bindArgs);

				// Only the early PPM activities carry the 'PM ' prefix in ActivityName. From step
				// 5 on, the names match those of the other types.
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'3' , 'BARCODE_STATUS' , 'PM Barcode/RFID' , 'Barcode Status Changed','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'3' , 'NEXT_BTN_CLICK' , 'PM Barcode/RFID' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'4' , 'ATTEND_PICTURE' , 'PM Attend Picture' , 'Attend Picture Taken','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'4' , 'NEXT_BTN_CLICK' , 'PM Attend Picture' , 'Clicked','0' , ?)", bindArgs);

				// STANDBY appears only in the PPM set.
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'5' , 'STANDBY' , 'Check Point(s)' , 'Punched the StandBy ','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'5' , 'NEXT_BTN_CLICK' , 'Check Point(s)' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'6' , 'MANDATORY_CHECKPOINT' , 'Check Point(s) Det' , 'Mandatory Check point(s) ','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'6' , 'NEXT_BTN_CLICK' , 'Check Point(s) Det' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'7' , 'SELECT_ASSIST_EMP' , 'Assisted Employee' , 'Added the Assisted Employee','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'7' , 'NEXT_BTN_CLICK' , 'Assisted Employee' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'8' , 'CONTAIN_PICTURE' , 'PM Contain Picture' , 'Contain Picture Taken','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'8' , 'NEXT_BTN_CLICK' , 'PM Contain Picture' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'9' , 'TECH_REMARK' , 'Signature' , 'Technician Remarked ','0' , ?)", bindArgs);
				// This is the last PPM row. The set ends with the signature step and has no
				// separate Upload row.
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'9' , 'TECH_SIGN' , 'Signature' , 'Technician Signnned','0' , ?)", bindArgs);

			} else if (TYPE.equals("HDCCM")) {

				// HDCCM seeds 25 rows over steps 1 to 12, the longest set. It is the only type
				// with an Analysis Detail step and the only one with both Analysis Detail and
				// Material Request before the assisted-employee step.
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'1' , 'START_BTN_CLICK' , 'Ticket Details' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'2' , 'PUNCHED_ARRIVED' , 'Arrived at site' , 'Punched In Time','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'2' , 'ARRIVED_PICTURE' , 'Arrived at site' , 'Arrived Picture Taken','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'2' , 'SELECT_ARRIVED' , 'Arrived at site' , 'Selected the Arrived Status','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'2' , 'NEXT_BTN_CLICK' , 'Arrived at site' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'3' , 'BARCODE_STATUS' , 'Barcode/RFID' , 'Barcode Status Changed','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'3' , 'NEXT_BTN_CLICK' , 'Barcode/RFID' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'4' , 'ATTEND_PICTURE' , 'Attend Picture' , 'Attend Picture Taken','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'4' , 'NEXT_BTN_CLICK' , 'Attend Picture' , 'Clicked','0' , ?)", bindArgs);

				// In this set the text and selection steps all store 'Clicked' as ActivityDetName,
				// so only StepName says which action the row stands for.
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'5' , 'TEXT_OBSERVATION' , 'Analysis Detail' , 'Clicked','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'5' , 'TEXT_ROOTCAUSE' , 'Analysis Detail' , 'Clicked','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'5' , 'NEXT_BTN_CLICK' , 'Analysis Detail' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'6' , 'MATERIAL_REQUEST_STATUS' , 'Material Request' , 'Clicked','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'6' , 'NEXT_BTN_CLICK' , 'Material Request' , 'Clicked','0' , ?)", bindArgs);

				// The same StepName can carry different detail text per type. Here it is
				// 'Clicked', while PPM stores 'Added the Assisted Employee' for SELECT_ASSIST_EMP.
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'7' , 'SELECT_ASSIST_EMP' , 'Assisted Employee' , 'Clicked','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'7' , 'NEXT_BTN_CLICK' , 'Assisted Employee' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'8' , 'SELECT_TO_CLOSE' , 'Intimate To Close' , 'Clicked','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'8' , 'NEXT_BTN_CLICK' , 'Intimate To Close' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'9' , 'CONTAIN_PICTURE' , 'Contain Picture' , 'Contain Picture Taken','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'9' , 'NEXT_BTN_CLICK' , 'Contain Picture' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'10' , 'SAVE_BTN_CLICK' , 'Occupant Details' , 'Clicked','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'10' , 'NEXT_BTN_CLICK' , 'Occupant Details' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'11' , 'TECH_REMARK' , 'Signature' , 'Technician Remarked ','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'11' , 'TECH_SIGN' , 'Signature' , 'Technician Signnned','0' , ?)", bindArgs);

				// This is the last HDCCM row. HDBDM and RMBDM also end with a single Upload row
				// after the signature step. PPM, DSMLS and DSMOS stop at TECH_SIGN.
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'12' , 'NEXT_BTN_CLICK' , 'Upload' , 'Final Upload','0' , ?)", bindArgs);

			} else if (TYPE.equals("HDBDM")) {

				// HDBDM seeds 21 rows over steps 1 to 11. It has no arrival step, so Barcode/RFID
				// is step 2. Its Material Request at step 5 brings the later numbers level with
				// RMBDM from step 6 on.
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'1' , 'START_BTN_CLICK' , 'Ticket Details' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'2' , 'BARCODE_STATUS' , 'Barcode/RFID' , 'Barcode Status Changed','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'2' , 'NEXT_BTN_CLICK' , 'Barcode/RFID' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'3' , 'ATTEND_PICTURE' , 'Attend Picture' , 'Attend Picture Taken','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'3' , 'NEXT_BTN_CLICK' , 'Attend Picture' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'4' , 'TEXT_CORRECTIVE_ACTION' , 'Execution Detail' , 'Clicked','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'4' , 'TEXT_CARRIED_OUT' , 'Execution Detail' , 'Clicked','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'4' , 'NEXT_BTN_CLICK' , 'Execution Detail' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'5' , 'MATERIAL_REQUEST_STATUS' , 'Material Request' , 'Clicked','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'5' , 'NEXT_BTN_CLICK' , 'Material Request' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'6' , 'MANDATORY_CHECKPOINT' , 'Check Points' , 'Mandatory Check point(s) ','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'6' , 'NEXT_BTN_CLICK' , 'Check Points' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'7' , 'SELECT_ASSIST_EMP' , 'Assisted Employee' , 'Clicked','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'7' , 'NEXT_BTN_CLICK' , 'Assisted Employee' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'8' , 'CONTAIN_PICTURE' , 'Contain Picture' , 'Contain Picture Taken','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'8' , 'NEXT_BTN_CLICK' , 'Contain Picture' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'9' , 'SAVE_BTN_CLICK' , 'Occupant Details' , 'Clicked','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'9' , 'NEXT_BTN_CLICK' , 'Occupant Details' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'10' , 'TECH_REMARK' , 'Signature' , 'Technician Remarked ','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'10' , 'TECH_SIGN' , 'Signature' , 'Technician Signnned','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'11' , 'NEXT_BTN_CLICK' , 'Upload' , 'Final Upload','0' , ?)", bindArgs);

			} else if (TYPE.equals("DSMLS")) {

				// DSMLS seeds 15 rows over steps 1 to 7. It starts directly with the arrival rows
				// at step 1, with no start-click row before them.
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'1' , 'ARRIVED_PICTURE' , 'Arrived at site' , 'Arrived Picture Taken','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'1' , 'SELECT_ARRIVED' , 'Arrived at site' , 'Selected the Arrived Status','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'1' , 'PUNCHED_ARRIVED' , 'Arrived at site' , 'Punched In Time','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'1' , 'NEXT_BTN_CLICK' , 'Arrived at site' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'2' , 'BARCODE_STATUS' , 'Barcode/RFID' , 'Barcode Status Changed','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'2' , 'NEXT_BTN_CLICK' , 'Barcode/RFID' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'3' , 'ATTEND_PICTURE' , 'Attend Picture' , 'Attend Picture Taken','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'3' , 'NEXT_BTN_CLICK' , 'Attend Picture' , 'Clicked','0' , ?)", bindArgs);

				// The detail here is 'Clicked ' with a trailing space, unlike the other click
				// rows. Several other detail texts, such as 'Technician Remarked ', also end in a
				// space and are stored that way, so an exact comparison must include it.
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'4' , 'NEXT_BTN_CLICK' , 'Parameter List' , 'Clicked ','0' , ?)", bindArgs);

				// PARAMETER_COUNT carries the same detail text as the MANDATORY_CHECKPOINT rows of
				// other types, so ActivityDetName alone does not tell these steps apart.
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'5' , 'PARAMETER_COUNT' , 'Parameter Details' , 'Mandatory Check point(s) ','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'5' , 'NEXT_BTN_CLICK' , 'Parameter Details' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'6' , 'CONTAIN_PICTURE' , 'Contain Picture' , 'Contain Picture Taken','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'6' , 'NEXT_BTN_CLICK' , 'Contain Picture' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'7' , 'TECH_REMARK' , 'Signature' , 'Technician Remarked ','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'7' , 'TECH_SIGN' , 'Signature' , 'Technician Signnned','0' , ?)", bindArgs);

			} else if (TYPE.equals("DSMOS")) {

				// DSMOS seeds 13 rows over steps 1 to 6. It matches DSMLS through step 3, then has
				// a single-row Status List step 4 and no parameter detail step.
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'1' , 'ARRIVED_PICTURE' , 'Arrived at site' , 'Arrived Picture Taken','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'1' , 'SELECT_ARRIVED' , 'Arrived at site' , 'Selected the Arrived Status','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'1' , 'PUNCHED_ARRIVED' , 'Arrived at site' , 'Punched In Time','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'1' , 'NEXT_BTN_CLICK' , 'Arrived at site' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'2' , 'BARCODE_STATUS' , 'Barcode/RFID' , 'Barcode Status Changed','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'2' , 'NEXT_BTN_CLICK' , 'Barcode/RFID' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'3' , 'ATTEND_PICTURE' , 'Attend Picture' , 'Attend Picture Taken','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'3' , 'NEXT_BTN_CLICK' , 'Attend Picture' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'4' , 'NEXT_BTN_CLICK' , 'Status List' , 'Clicked ','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'5' , 'CONTAIN_PICTURE' , 'Contain Picture' , 'Contain Picture Taken','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'5' , 'NEXT_BTN_CLICK' , 'Contain Picture' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'6' , 'TECH_REMARK' , 'Signature' , 'Technician Remarked ','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'6' , 'TECH_SIGN' , 'Signature' , 'Technician Signnned','0' , ?)", bindArgs);

			} else if (TYPE.equals("RMBDM")) {

				// RMBDM seeds 23 rows over steps 1 to 11. Steps 1 to 4 match HDCCM, step 5 matches
				// the HDBDM Execution Detail rows, and steps 6 to 11 match HDBDM's steps 6 to 11.
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'1' , 'START_BTN_CLICK' , 'Ticket Details' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'2' , 'PUNCHED_ARRIVED' , 'Arrived at site' , 'Punched In Time','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'2' , 'ARRIVED_PICTURE' , 'Arrived at site' , 'Arrived Picture Taken','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'2' , 'SELECT_ARRIVED' , 'Arrived at site' , 'Selected the Arrived Status','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'2' , 'NEXT_BTN_CLICK' , 'Arrived at site' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'3' , 'BARCODE_STATUS' , 'Barcode/RFID' , 'Barcode Status Changed','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'3' , 'NEXT_BTN_CLICK' , 'Barcode/RFID' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'4' , 'ATTEND_PICTURE' , 'Attend Picture' , 'Attend Picture Taken','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'4' , 'NEXT_BTN_CLICK' , 'Attend Picture' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'5' , 'TEXT_CORRECTIVE_ACTION' , 'Execution Detail' , 'Clicked','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'5' , 'TEXT_CARRIED_OUT' , 'Execution Detail' , 'Clicked','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'5' , 'NEXT_BTN_CLICK' , 'Execution Detail' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'6' , 'MANDATORY_CHECKPOINT' , 'Check Points' , 'Mandatory Check point(s) ','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'6' , 'NEXT_BTN_CLICK' , 'Check Points' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'7' , 'SELECT_ASSIST_EMP' , 'Assisted Employee' , 'Clicked','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'7' , 'NEXT_BTN_CLICK' , 'Assisted Employee' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'8' , 'CONTAIN_PICTURE' , 'Contain Picture' , 'Contain Picture Taken','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'8' , 'NEXT_BTN_CLICK' , 'Contain Picture' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'9' , 'SAVE_BTN_CLICK' , 'Occupant Details' , 'Clicked','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'9' , 'NEXT_BTN_CLICK' , 'Occupant Details' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'10' , 'TECH_REMARK' , 'Signature' , 'Technician Remarked ','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'10' , 'TECH_SIGN' , 'Signature' , 'Technician Signnned','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'11' , 'NEXT_BTN_CLICK' , 'Upload' , 'Final Upload','0' , ?)", bindArgs);

			}

		}
	}

}
