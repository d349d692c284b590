/*
 * Opens keeplist.db at version 1 and creates the keeplist table of package names with an integer
 * keep flag.
 */
package com.valrerix.actionpoint.h.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class KeepListDbHelper extends SQLiteOpenHelper {
	public KeepListDbHelper(final Context context) {
		super(context, "keeplist.db", null, 1);
	}
	
	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists keeplist (packagename TEXT, keep INTEGER)");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// Upgrade reruns the create statement, and if not exists leaves an existing table and its
		// rows untouched.
		db.execSQL("create table if not exists keeplist (packagename TEXT, keep INTEGER)");
	}
}
