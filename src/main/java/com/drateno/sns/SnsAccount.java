/*
 * Holds one social-network account record made of an sns id, an access token and a uid. It moves
 * that record between three forms: a database Cursor row, the query parameters of a redirect Uri,
 * and ContentValues for writing back. Both factories create an empty instance and fill it through
 * a private method. The three column and parameter names must therefore match across all paths.
 */
package com.drateno.sns;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class SnsAccount
{
	private String snsId;
	private String accessToken;
	private String uid;

	public static SnsAccount fromCursor(Cursor cursor)
	{
		SnsAccount account = new SnsAccount();
		account.fillFromCursor(cursor);
		return account;
	}

	public static SnsAccount fromUri(Uri uri)
	{
		SnsAccount account = new SnsAccount();
		account.fillFromUri(uri);
		return account;
	}

	private void fillFromCursor(Cursor cursor)
	{
		// The cursor must already be positioned on a row that includes all three columns.
		this.snsId = cursor.getString(cursor
				.getColumnIndex("sns_id"));
		this.accessToken = cursor.getString(cursor
				.getColumnIndex("access_token"));
		this.uid = cursor.getString(cursor
				.getColumnIndex("uid"));
	}

	private void fillFromUri(Uri uri)
	{
		// Any parameter missing from the uri leaves its field null.
		this.accessToken = uri.getQueryParameter("access_token");
		this.uid = uri.getQueryParameter("uid");
		this.snsId = uri.getQueryParameter("sns_id");
	}

	public ContentValues toContentValues()
	{
		ContentValues values = new ContentValues();
		values.put("sns_id", this.snsId);
		values.put("uid", this.uid);
		values.put("access_token", this.accessToken);
		return values;
	}

	public String getAccessToken()
	{
		return this.accessToken;
	}

	public String getUid()
	{
		return this.uid;
	}

	public String getSnsId()
	{
		return this.snsId;
	}
}
