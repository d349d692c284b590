/*
 * Loads and saves the favourite web list kept in FavouriteDbHelper's web table, mapping each row
 * to a PackageItem with the url held as its path. Saving rewrites the whole table from the given
 * list.
 */
package com.valrerix.actionpoint.h.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.valrerix.actionpoint.model.PackageItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class WebListStore {
	/**加载常用网址
	 */
	public static List loadWebs(final Context context) {
		// Returns an empty list when the table has no rows, and null when any exception is thrown
		// while reading.
		List list = null;
		try {
			list = new ArrayList();
			SQLiteDatabase db = new FavouriteDbHelper(context).getWritableDatabase();
			Cursor cursor = db.rawQuery("select * from web ", null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					PackageItem packageItem = new PackageItem();
					// Every loaded entry gets type 0, and a NULL column leaves that field unset on
					// the item.
					packageItem.setType(0);
					int nameIndex = cursor.getColumnIndex("name");
					if (!cursor.isNull(nameIndex)) {
						packageItem.setName(cursor.getString(nameIndex));
					}
					
					int urlIndex = cursor.getColumnIndex("url");
					if (!cursor.isNull(urlIndex)) {
						packageItem.setPath(cursor.getString(urlIndex));
					}				
					
					list.add(packageItem);
				}
				cursor.close();
			}
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}		
		return list;
	}
	
	/**保存常用网址
	 */
	public static void saveWebs(final Context context, final List list) {
		SQLiteDatabase db = new FavouriteDbHelper(context).getWritableDatabase();
		// The table is emptied first so the stored rows match the list exactly; an empty list
		// clears it.
		db.execSQL("delete from web");
		Iterator it = list.iterator();
		while (it.hasNext()) {
			PackageItem packageItem = (PackageItem) it.next();
			// A failed insert is printed and skipped, so the rest of the list is still written.
			try {
				db.execSQL(
						"insert into web (name, url) values(?, ?)",
						new Object[]
									{
										packageItem.getName(),
										packageItem.getPath()
									});
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		db.close();
	}
}
