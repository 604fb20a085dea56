/*
 * Opens a named, versioned SQLite database. SQLiteOpenHelper creates it by running the given
 * statements. When the version rises, it rebuilds the database by dropping the listed tables and
 * running the statements again, so all stored data is lost.
 */
package com.gi.androidutilities.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String TAG = "*********** DatabaseHelper ********";

	public String dataBaseName;
	public int dataBaseVersion;
	public List<String> comandsCreateTable;
	/**
	 * Table names that onUpgrade drops before the create statements run again.
	 */
	public List<String> tables;

	public DatabaseHelper(Context context, String dataBaseName, int dataBaseVersion, List<String> tables, List<String> comandsCreateTable) {
		super(context, dataBaseName, null, dataBaseVersion);
		this.dataBaseName = dataBaseName;
		this.dataBaseVersion = dataBaseVersion;
		this.tables = tables;
		this.comandsCreateTable = comandsCreateTable;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Statements run in list order, so one that refers to another table must come after it.
		for (String command : comandsCreateTable) {
			db.execSQL(command);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.v(TAG, "Actualizando la version del esquema de base de datos de la version " + oldVersion + " a la version " + newVersion + ". Todos los datos de la version antigua seran destruidos");
		for (String table : tables) {
			db.execSQL("DROP TABLE IF EXISTS " + table);
		}
		onCreate(db);
	}
}
