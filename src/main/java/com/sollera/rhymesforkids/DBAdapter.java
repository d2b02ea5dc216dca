/*
 * Supplies the rhyme database by copying the bundled file, read from the classpath resource
 * /res/raw/database, into the app's databases folder and then opening that copy for two queries.
 * Callers run createDataBase and then openDataBase before getHomePageTitles or getSelectedContent,
 * because those queries use the handle that openDataBase stores. Both branches of createDataBase
 * copy, so every call overwrites the on-disk file with the bundled one. The onCreate and onUpgrade
 * hooks are empty; the helper base is used only to create the file and for close.
 */
package com.sollera.rhymesforkids;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBAdapter extends SQLiteOpenHelper  { 

	
	public static  String PACKAGE_NAME= "com.sollera.rhymesforkids";  
	/**
	 * The helper's own databases folder, set from the context in the constructor.
	 */
	private static String DB_PATH;
 
	private static String DB_NAME = "database";
	
	private static String DB_Table = "kidszone";
	private  SQLiteDatabase myDataBase; 

	private final Context myContext;
	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	public DBAdapter(Context context) { 
		super(context, DB_NAME, null, 1);
		System.out.println("DBAdapter()------>");
		this.myContext = context;
		// Static, so each new adapter resets it for all; the trailing slash lets DB_PATH + DB_NAME
		// form the file path, e.g. ".../databases/" + "database".
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
		
	}	

	public void createDataBase() throws IOException {

		boolean dbExist = checkDataBase();

		if (dbExist) {
			
			System.out.println("createDataBase()--333333----dbExist---> "+dbExist);
			// Creating and closing the helper's database makes sure the folder and file exist
			// before copyDataBase writes over that path.
			this.getWritableDatabase();
			System.out.println("createDataBase()--444444----dbExist---> "+dbExist);
			close();
			try {
				copyDataBase();
				System.out.println("createDataBase()--555555----dbExist---> "+dbExist);

			} catch (IOException e) { 
				// The IOException becomes an Error, so a failed copy ends the app instead of
				// reaching the caller.
				throw new Error("Error copying database");
			}
		} else {

			this.getWritableDatabase();
			System.out.println("createDataBase()--444444----dbExist---> "+dbExist);
			close();
			try {
				copyDataBase();
				System.out.println("createDataBase()--555555----dbExist---> "+dbExist);

			} catch (IOException e) { 
				throw new Error("Error copying database");
			}
		}

	}

	/**
	 * With CREATE_IF_NECESSARY a missing file is created, so this returns false only when opening
	 * throws SQLiteException.
	 */
	private boolean checkDataBase() { 
		SQLiteDatabase checkDB = null;
		try {
			String myPath = DB_PATH + DB_NAME ; 
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.CREATE_IF_NECESSARY);

		} catch (SQLiteException e) {

			// database does't exist yet.

		}

		if (checkDB != null) {

			checkDB.close();

		}

		return checkDB != null ? true : false;
	}

	private void copyDataBase() throws IOException {

		String outFileName;

		// Open your local db as the input stream
		InputStream myInput = getClass().getResourceAsStream("/res/raw/" + DB_NAME);
		System.out.println("copyDataBase()--1111111----myInput---> "+myInput);
		
		 outFileName = DB_PATH + DB_NAME ;
		 System.out.println("copyDataBase()--2222222----outFileName---> "+outFileName);
		 
		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// Reads 1024-byte chunks until read returns -1 at the end of the stream.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	public void openDataBase() throws SQLException {  

		// Open the database
		String myPath = DB_PATH + DB_NAME;  
		System.out.println("openDataBase()--1111111----myPath---> "+myPath);
		// This flag alone opens the file read-write without setting up locale collators.
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS); 
	 

	}

	@Override
	public synchronized void close() {

		if (myDataBase != null)
			myDataBase.close();

		super.close();

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public Cursor getHomePageTitles() {
		
		// Distinct Title values ordered by the id column, with no filter or limit.
		Cursor c = myDataBase.query(true, DB_Table, new String[]{"Title"}, null, null, null, null, "id",null);	
		System.out.println("getHomePageTitles()------c--> "+c);
		return c;
	}
 
	/**
	 * linkClicked is pasted into the SQL as it is, so callers pass an already quoted and escaped
	 * literal such as 'Baa'; the cursor holds id, msg and sound, and any exception gives null.
	 */
	public Cursor getSelectedContent(String linkClicked) { 

		System.out.println("getSelectedContent()------ linkClicked--> "+linkClicked+" , myDataBase---> "+myDataBase);
 
	    try {
	         Cursor c = myDataBase.rawQuery("SELECT DISTINCT id"+","+"msg"+" "+","+"sound FROM "+DB_Table+" where Title="+linkClicked, null);
	         System.out.println("getSelectedContent()------C--> "+c.getCount());
	         return c;
	        } catch (Exception e) {
	            System.out.println("Exception is --> " + e.getMessage());
	            return null;
		}

	}

}
