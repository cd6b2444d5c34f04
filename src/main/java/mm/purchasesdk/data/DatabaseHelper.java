/*
 * The SDK's database: verified copyrights and cached authorisations per app and subscriber.
 */
package mm.purchasesdk.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database "mmiap.db" at schema version 1; SQLiteOpenHelper calls onCreate only when
 * that file does not exist yet.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        super(context, "mmiap.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Neither table has a primary key or unique constraint, so inserting the same appid and
        // imsi twice gives two rows.
        db.execSQL("CREATE TABLE copyright (appid TEXT, imsi TEXT, content TEXT)");
        db.execSQL("CREATE TABLE auth (imsi TEXT, appid TEXT, paycode TEXT, notBefore INTEGER, notAfter INTEGER,"
                + " orderId TEXT, content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
