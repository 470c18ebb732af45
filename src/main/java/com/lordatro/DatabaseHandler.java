/*
 * Stores RowItem fields as rows of one SQLite table, and every lookup and delete keys on the title
 * column. addContact writes a row, getContactsCount tells whether a title is stored, deleteContact
 * removes it, and getAllContacts reads back the typed rows oldest first.
 */
package com.lordatro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the favourites and the login in one table of RowItem's fields. Rows are matched by title.
 */
public class DatabaseHandler extends SQLiteOpenHelper
{
	private static final String TABLE = "contacts";

	public DatabaseHandler(Context context)
	{
		// Database file "mktba" at schema version 1; raising the version runs onUpgrade, which
		// discards every stored row.
		super(context, "mktba", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, image TEXT, comm TEXT, url TEXT, noa TEXT, catid TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Upgrades keep no data: the table is dropped and rebuilt empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	public void addContact(RowItem item)
	{
		ContentValues values = new ContentValues();
		values.put("title", item.getTitle());
		values.put("image", item.getImage());
		values.put("comm", item.getComm());
		values.put("url", item.getUrl());
		values.put("noa", item.getnoa());
		values.put("catid", item.getcatid());
		// Title has no uniqueness rule, so adding the same item twice stores two rows;
		// getContactsCount then returns 2 and deleteContact removes both.
		getWritableDatabase().insert(TABLE, null, values);
	}

	public int getContactsCount(String title)
	{
		// Counts rows whose title equals the argument exactly, so 0 means not stored; the long
		// count is cast to int.
		return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE, "title = ?", new String[] { title });
	}

	public void deleteContact(RowItem item)
	{
		getWritableDatabase().delete(TABLE, "title = ?", new String[] { item.getTitle() });
	}

	// Only rows with a type are listed: the login row has none.
	public List<RowItem> getAllContacts()
	{
		List<RowItem> items = new ArrayList<RowItem>();
		// Columns are requested in constructor order, so index 0 is id and 6 is catid, and
		// ordering by id returns rows in insertion order.
		Cursor c = getReadableDatabase().query(TABLE, new String[] { "id", "title", "image", "comm", "url", "noa", "catid" },
				"noa IS NOT NULL AND noa != ''", null, null, null, "id");
		while (c.moveToNext())
		{
			items.add(new RowItem(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6)));
		}
		c.close();
		return items;
	}
}
