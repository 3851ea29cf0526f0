/*
 * Lazily created singleton whose getters return values fixed for the whole process.
 */
package com.altavo.utils.Library;

/**
 * The database that DatabaseManager opens: its file name, its version and the CREATE statements that
 * onCreate runs. This app keeps no tables.
 */
public class DatabaseBundle {

	private static DatabaseBundle instance = null;

	private final String databaseFilename = "library.db";
	private final int databaseVersion = 1;
	/**
	 * The getter returns this array itself, not a copy, so every caller shares it.
	 */
	private final String[] createQuery = {};

	public static DatabaseBundle getInstance() {
		if (instance == null) {
			instance = new DatabaseBundle();
		}
		return instance;
	}

	public String getDatabaseFilename() {
		return databaseFilename;
	}

	public int getDatabaseVersion() {
		return databaseVersion;
	}

	public String[] getCreateQuery() {
		return createQuery;
	}
}
