/*
 * Opens the favourite.db SQLite database at version 1 and creates its web table of name and url
 * text columns on first open; neither column has a key, so duplicates are stored.
 */
package com.valrerix.actionpoint.h.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class FavouriteDbHelper extends SQLiteOpenHelper {
	public FavouriteDbHelper(final Context context) {
		super(context, "favourite.db", null, 1);
	}
	
	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE if not exists web (name TEXT, url TEXT)");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
