/*
 * Answers whether a package name has a row in the keep-list database. Each call opens a fresh
 * helper and database and closes both before returning.
 */
package com.valrerix.actionpoint.h.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class KeepListChecker {
	/**
	 * 常驻模式包名数据库是否有该程序的包名
	 */
	public static boolean isKept(final Context context, final String packageName) {
		boolean isKept = false;
		
		KeepListDbHelper dbHelper = new KeepListDbHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		// Any matching row counts, whatever its keep column holds. An exception inside the try is
		// printed and leaves the result false.
		Cursor cursor = db.rawQuery("select * from keeplist where packagename=?", new String[]{packageName});
		try {
			if(cursor!=null){
				if(cursor.getCount()>0){
					isKept = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(cursor!=null){
				cursor.close();
			}
			db.close();
			dbHelper.close();
		}
		return isKept;
		
	}
}
