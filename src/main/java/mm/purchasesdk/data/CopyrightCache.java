package mm.purchasesdk.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;

import mm.purchasesdk.PurchaseCode;
import mm.purchasesdk.auth.SignatureVerifier;
import mm.purchasesdk.copyright.CopyrightVerifier;
import mm.purchasesdk.protocol.AuthRequest;
import mm.purchasesdk.protocol.BaseResponse;
import mm.purchasesdk.util.AppConfig;
import mm.purchasesdk.util.Logger;

public class CopyrightCache implements CopyrightSource {
    private static final String TAG = CopyrightCache.class.getSimpleName();

    /**
     * Set by openDatabase and released by closeDatabase. These fields are meaningful only between
     * those two calls inside a single method.
     */
    protected DatabaseHelper dbHelper;
    protected SQLiteDatabase db;

    @Override
    public String getCopyright() {
        openDatabase();

        Cursor cursor = db.query("copyright", new String[] {"content"},
                "appid=? and imsi=?",
                new String[] {
                AppConfig.getAppId(),
                AppConfig.getImsi()
                }, null, null, null);

        // moveToFirst just returns false on an empty result, so getCount decides whether a row is
        // read. If several rows match, only the first row's content is returned.
        cursor.moveToFirst();
        String copyright = null;
        if (cursor.getCount() == 0) {
            cursor.close();

            closeDatabase();
        } else {

            copyright = cursor.getString(cursor
                    .getColumnIndex("content"));

            cursor.close();
            closeDatabase();

        }
        return copyright;
    }
    
    
    /**
     * param names a column of the auth table, such as "content" or "orderId". The value comes from
     * the first row that matches the current app id, pay code and IMSI and has not expired, or
     * null when no row matches.
     */
    public String getAuthValue(String param) {
        openDatabase();

        // The current time in epoch milliseconds is bound as a string, because query only accepts
        // string selection arguments.
        String now = String.valueOf(Calendar.getInstance()
                .getTimeInMillis());

        // Only authorizations that have not yet expired are returned.
        Cursor cursor = db.query("auth", new String[] {param}, "appid=? and paycode=? and imsi=? and notAfter>?",
                new String[] {
                AppConfig.getAppId(),
                AppConfig.getPayCode(),
                AppConfig.getImsi(),
                now
                }, null, null, null);

        cursor.moveToFirst();
        String auth = null;
        if (cursor.getCount() == 0) {
            cursor.close();
            closeDatabase();
        } else {
            auth = cursor.getString(cursor.getColumnIndex(param));
            cursor.close();
            closeDatabase();
        }
        return auth;
    }
    
    @Override
    public String queryOrderId(BaseResponse response) {
        // Content and order id are read by two separate queries, each with the same key and expiry
        // filter.
        String content = getAuthValue("content");
        String appOrderId = getAuthValue("orderId");
        
        Logger.debug(TAG,  "content ="+ content+ " orderID="+appOrderId);
        if (content != null) {

            int retval = SignatureVerifier.verify(content,
                    CopyrightVerifier.getCertificate(), appOrderId);

            // Only verify result 104 yields the cached order id. Any other result returns null and
            // leaves the purchase status code unchanged.
            if (retval == 104) {
                return appOrderId;
            }
        }

        return null;
    }

    /**
     * Each call builds a new helper, so every call must be paired with closeDatabase, which closes
     * the most recently opened helper.
     */
    protected void openDatabase() {
        dbHelper = new DatabaseHelper(AppConfig.getContext());
        db = dbHelper.getWritableDatabase();
    }

    /**
     * Same as openDatabase, but for callers that supply their own Context instead of the one held
     * by AppConfig.
     */
    protected void openDatabase(Context c) {
        dbHelper = new DatabaseHelper(c);
        db = dbHelper.getWritableDatabase();
    }

    public void deleteAuth(String appId, String payCode, String imsi) {
        openDatabase();

        // SQLite column names are case-insensitive, so appID here matches the appid column used by
        // the queries.
        db.delete("auth", "appID = ? and paycode = ? and imsi = ?", new String[] {
            appId,
            payCode,
            imsi
        });

        closeDatabase();
    }

    /**
     * The delete runs before the insert, so repeated saves for the same appId, paycode and imsi
     * leave a single row. The values are assembled before the database is opened.
     */
    public void saveAuth(String appId, String paycode, String content,
            long notBefore, long notAfter, String orderId, String imsi) {
        ContentValues values = new ContentValues();
        values.put("imsi", imsi);
        values.put("appid", appId);
        values.put("paycode", paycode);
        values.put("notBefore", notBefore);
        values.put("notAfter", notAfter);
        values.put("orderId", orderId);
        values.put("content", content);

        openDatabase();

        db.delete("auth", "appID = ? and paycode = ? and imsi = ?", new String[] {
                appId,
                paycode,
                imsi
                });

        db.insert("auth", null, values);

        closeDatabase();
    }

    /**
     * Unlike queryOrderId, this publishes the verify result as the purchase status code. On 104 it
     * also copies the cached order id into response. No network request is made.
     */
    @Override
    public boolean checkAuth(AuthRequest authRequest, BaseResponse response) {
        String content = getAuthValue("content");
        String appOrderId = getAuthValue("orderId");

        if (content != null) {
            int retval = SignatureVerifier.verify(content,
                    CopyrightVerifier.getCertificate(), appOrderId);
            // The status code is set for every verify result, including success.
            PurchaseCode.setStatusCode(retval);
            if (retval == 104) {
                response.setOrderId(appOrderId);
                return true;
            }
        }

        return false;
    }

    @Override
    public String fetchAuthResponse(AuthRequest authRequest,
            BaseResponse response) {
        return null;
    }

    protected void closeDatabase() {
        dbHelper.close();
    }

    /**
     * Removes every cached authorization regardless of app, pay code or IMSI. The database is
     * opened with the Context supplied by the caller.
     */
    public void clearAuth(Context context){
       openDatabase(context);
       db.execSQL("delete from auth");
       
       closeDatabase();
    }

    public void saveCopyright(String appId, String content, String imsi) {
        ContentValues values = new ContentValues();
        values.put("imsi", imsi);
        values.put("appid", appId);
        values.put("content", content);

        openDatabase();

        db.delete("copyright", "appID = ? and imsi = ?", new String[] {
                appId,
                imsi
                });

        db.insert("copyright", null, values);

        closeDatabase();
    }
}
