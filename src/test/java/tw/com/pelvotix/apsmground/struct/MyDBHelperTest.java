/*
 * Checks that the Record table ends up with the same columns, in the same order, whether it is
 * made fresh or reopened at version 3 from a version 1 or 2 layout. openOld writes each old layout
 * straight through SQLite, and Robolectric supplies the context and SQLite inside the JVM.
 */
package tw.com.pelvotix.apsmground.struct;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyDBHelperTest {

    static List<String> columns(SQLiteDatabase db) {
        List<String> names = new ArrayList<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(Record)", null)) {
            while (c.moveToNext()) names.add(c.getString(1));
        }
        return names;
    }

    static SQLiteDatabase openOld(Context context, String name, int version, String columns) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(name), null);
        db.execSQL("CREATE TABLE Record (_id INTEGER PRIMARY KEY NOT NULL, record_name VARCHAR, date DATETIME NOT NULL,"
                + " flight_time INTEGER, distance FLOAT, root_width FLOAT, remarks VARCHAR, chart_file BLOB, root_file BLOB" + columns + ")");
        // The stored version, 1 or 2, is what MyDBHelper compares with the 3 it is given when it
        // later opens this file.
        db.setVersion(version);
        db.close();
        return db;
    }

    @Test
    public void freshInstallAndUpgradesGiveTheSameTable() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> fresh = columns(MyDBHelper.getInstance(context).getWritableDatabase());
        // The fresh table is the reference: 12 columns ending in fly_root, so the list comparisons
        // below also pin the column order.
        assertEquals(12, fresh.size());
        assertEquals("fly_root", fresh.get(11));

        openOld(context, "v1.db", 1, "");
        assertEquals(fresh, columns(new MyDBHelper(context, "v1.db", null, 3).getWritableDatabase()));

        openOld(context, "v2.db", 2, ", head INTEGER, photo_time INTEGER");
        assertEquals(fresh, columns(new MyDBHelper(context, "v2.db", null, 3).getWritableDatabase()));
    }
}
