/*
 * Owns the SQLite database "apsm.db" at schema version 3, whose one table, Record, holds flight
 * records. getInstance hands out a single shared helper created on first call. onCreate builds the
 * table with every current column, and onUpgrade adds the columns missing from older database
 * files.
 */
package tw.com.pelvotix.apsmground.struct;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MyDBHelper extends SQLiteOpenHelper {
	private static MyDBHelper instance = null;
	public static MyDBHelper getInstance(Context context)
	{
		// The context from the first call is the one kept; contexts from later calls are ignored.
		if (instance == null)
			instance = new MyDBHelper(context, "apsm.db", null, 3);
		return instance;
	}
	
	public MyDBHelper(Context context, String name,
			CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	// 當資料庫第一次被建立的時候
	// 可以在這裡執行CREATE TABLE的SQL指令
	@Override
	public void onCreate(SQLiteDatabase db) {		
		// sql statement for creating our record table			
		String sqlCreate = 
				"CREATE  TABLE Record"
				+ " (_id INTEGER PRIMARY KEY  NOT NULL ," // 0 ID		    		
				+ " record_name VARCHAR," // 1 飛行紀錄名稱
				+ " date DATETIME NOT NULL ," // 2 記錄時間
				+ " flight_time INTEGER," // 3 飛行時間(秒)
				+ " distance FLOAT," // 4 飛行距離
				+ " root_width FLOAT," // 5
				+ " remarks VARCHAR," // 6 註解
				+ " chart_file BLOB," // 7 chart 圖片
				+ " root_file BLOB," // 8
				+ " head INTEGER," // 9
				+ " photo_time INTEGER," // 10
				+ " fly_root BLOB)"; // 11
		db.execSQL(sqlCreate);

		
	}

	// 當程式版本號碼有異動時，會呼叫這個function
	// 可在這邊作一些資料庫升級時的工作
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i("brad", "oldVersion "+oldVersion +"" +
				" ,newVersion "+ newVersion);
		if (newVersion > oldVersion) {
			db.beginTransaction();
			boolean modify = false;
			// 依舊版本逐步補上新增的欄位
			switch (oldVersion) {
			// Case 1 falls through into case 2, so a version-1 database gains all three columns
			// and a version-2 one gains only fly_root.
			case 1:				
				db.execSQL("ALTER TABLE Record ADD COLUMN head INTEGER");
				db.execSQL("ALTER TABLE Record ADD COLUMN photo_time INTEGER");
				modify = true;
			case 2:
				Log.i("brad","install root");
				db.execSQL("ALTER TABLE Record ADD COLUMN fly_root BLOB");
				modify = true;
				break;
			}
			// The transaction is marked successful only when a case ran; otherwise endTransaction
			// rolls it back.
			if (modify)
				db.setTransactionSuccessful();
			db.endTransaction();
		}else {
			onCreate(db);
		}
		
	}

}
