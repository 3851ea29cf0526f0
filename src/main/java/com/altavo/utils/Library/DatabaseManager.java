/*
 * A single SQLiteOpenHelper whose schema, filename and version come from DatabaseBundle. Calls
 * must go create, then openDB, then queries, and remove closes the database. Insert and update
 * bind their values, while table names, conditions and direct queries are pasted into the SQL
 * text. Reads are returned as JSON strings in which every value is text.
 */
package com.altavo.utils.Library;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

public class DatabaseManager extends SQLiteOpenHelper {

	/**
	 * Both handles are null until openDB, so every query method needs openDB first.
	 */
	private SQLiteDatabase writableDB			= null;
	private SQLiteDatabase readableDB			= null;

	private static DatabaseManager instance		= null;

	// ----------------------------------------------------------
	// INTERNAL METHOD
	// ----------------------------------------------------------
	private String readColumn(int nColumnIndex, Cursor cursor) {
		String strColumnData = "";
		try {
			// 1. 먼저 각 데이터 타입별 멤버함수로 값 가져오기 시도, 타입메칭이 정확하지 않다면 exception이 뜬다.
			// 2. try-catch문으로 전체를 감싸되, 각 타입별로 테스트 수행하여 사용자가 정의한 타입과 맞을때까지 반복한다.
			strColumnData = cursor.getString(nColumnIndex);
		} catch (Exception e5) {
			try {
				// blob 은 배열의 주소가 아닌 내용을 Base64 문자열로 담는다.
				strColumnData = Base64.encodeToString(cursor.getBlob(nColumnIndex), Base64.NO_WRAP);
			} catch (Exception e4) {
				try {
					strColumnData = String.valueOf(cursor.getFloat(nColumnIndex));
				} catch (Exception e3) {
					try {
						strColumnData = String.valueOf(cursor.getDouble(nColumnIndex));
					} catch (Exception e2) {
						try {
							strColumnData = String.valueOf(cursor.getInt(nColumnIndex));
						} catch (Exception e1) {
							try {
								strColumnData = String.valueOf(cursor.getLong(nColumnIndex));
							} catch (Exception e0) {
								try {
									strColumnData = String.valueOf(cursor.getShort(nColumnIndex));
								} catch (Exception e) {}
							}
						}
					}
				}
			}
		}
		return strColumnData;
	}

	/**
	 * Produces {"result":"1","data":[...]} with one object per row. For example, a row with id=1
	 * and name=a gives {"id":"1","name":"a"}. An empty result or any exception gives
	 * {"result":"0"}. The cursor is closed in every case, so callers must not reuse it.
	 */
	private String cursorToJson(Cursor cursor) {
		String retData			= "0";

		try {
			if (cursor.getCount() != 0) {
				JSONObject json		= new JSONObject();
				JSONArray jsonArray	= new JSONArray();

				while(cursor.moveToNext()) {
					JSONObject jObject = new JSONObject();
					for (int i=0; i<cursor.getColumnCount(); i++){
						jObject.put(cursor.getColumnName(i), readColumn(i, cursor));
					}

					jsonArray.put(jObject);
				}

				json.put("result", "1");
				json.put("data", jsonArray);

				retData = json.toString();

			} else {
				retData = "{\"result\":\"0\"}";
			}
		} catch (Exception e) {
			e.printStackTrace();
			retData = "{\"result\":\"0\"}";
		} finally {
			cursor.close();
		}

		return retData;
	}
	// ----------------------------------------------------------
    // CONSTRUCTOR(default, overriding)
    // ----------------------------------------------------------
	public DatabaseManager(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs each create statement in array order, only when the database file is first created.
		String[] qry = DatabaseBundle.getInstance().getCreateQuery();
		for (String str : qry) {
			db.execSQL(str);
		}
	}

	/**
	 * Raising the version runs nothing here, so the schema stays as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	// ----------------------------------------------------------
	// GETTER / SETTER
	// ----------------------------------------------------------
	public static void create(Context context) {
		// Only the first successful call builds the instance, so later contexts are ignored until
		// remove.
		LibConfig.create(context);
		if (LibConfig.getIntance() == null || LibConfig.getIntance().isReject()){
			throw new RuntimeException(LibConfig.ERROR_MESSAGE);
		} else {
			if (instance == null) {
				instance = new DatabaseManager(context, DatabaseBundle.getInstance().getDatabaseFilename(), null, DatabaseBundle.getInstance().getDatabaseVersion());
			}
		}
	}

	public static DatabaseManager getInstance() {
		return instance;
	}

	public static void remove() {
		if(instance != null){
			instance.closeDB();
			instance = null;
		}
	}

	// ----------------------------------------------------------
	// FUNCTION
	// ----------------------------------------------------------
	public DatabaseManager openDB() {
		writableDB = getWritableDatabase();
		readableDB = getReadableDatabase();
		return this;
	}

	/**
	 * Closes the helper and any handles openDB produced. The null checks allow a call before
	 * openDB, as remove may make.
	 */
	public DatabaseManager closeDB() {
		close();
		// openDB() 전이면 열린 DB 가 없다.
		if (writableDB != null) writableDB.close();
		if (readableDB != null) readableDB.close();
		return this;
	}

	/**
	 * For example, table t with columns {"name","age"}, values {"a","3"} and where "id=1" gives
	 * "update t set name=?,age=? where id=1" with the values bound. strValue needs at least as
	 * many entries as strColumn; extra values are ignored.
	 */
	public void updateData(String strTable, String[] strColumn, String[] strValue, String where) {
		String strArgument = "";
		// values are bound as parameters instead of being pasted into the SQL text
		Object[] bindArgs = new Object[strColumn.length];
		for (int i=0; i<strColumn.length; i++) {
			strArgument = strArgument + strColumn[i] + "=?";
			bindArgs[i] = strValue[i];
			if (i != (strColumn.length-1)) {
				strArgument = strArgument + ",";
			}
		}

		writableDB.execSQL("update " + strTable + " set " + strArgument + " where " + where, bindArgs);
	}

	/**
	 * strArgument supplies everything after the table name, such as "set a=1 where id=2".
	 */
	public void updateData(String strTable, String strArgument) {
		writableDB.execSQL("update " + strTable + " " + strArgument);
	}

	/**
	 * Without a condition, every row of the table is deleted.
	 */
	public void clearData(String strTable) {
		String query = "delete from " + strTable;
		writableDB.execSQL(query);
	}

	public void clearData(String strTable, String strCondition) {
		String query = "delete from " + strTable + " where " + strCondition;
		writableDB.execSQL(query);
	}

	public void directQuery(String strQuery) {
		writableDB.execSQL(strQuery);
	}

	/**
	 * Returns the whole table in the cursorToJson format.
	 */
	public String searchData(String strTable) {
		Cursor cursor		= readableDB.rawQuery("select * from " + strTable, null);
		return cursorToJson(cursor);
	}

	public String searchDataDirect(String strQuery) {
		Cursor cursor		= readableDB.rawQuery(strQuery, null);
		return cursorToJson(cursor);
	}

	public String searchData(String strTable, String strCondition) {
		Cursor cursor		= readableDB.rawQuery("select * from " + strTable + " where " + strCondition, null);
		return cursorToJson(cursor);
	}

	/**
	 * Placeholders are counted from strValue and names from strColumn, so both arrays must be the
	 * same length for SQLite to accept the insert. For example, {"id","name"} with {"1","a"} gives
	 * "insert into t (id,name) values (?,?)".
	 */
	public void saveData(String strTable, String[] strColumn, String[] strValue) {
		String str_column = "";
		for (int i=0; i<strColumn.length; i++) {
			str_column = str_column + strColumn[i];
			if (i != (strColumn.length-1)) {
				str_column = str_column + ",";
			}
		}

		// values are bound as parameters instead of being pasted into the SQL text
		String str_data = "";
		for (int i=0; i<strValue.length; i++) {
			str_data = str_data + "?";
			if (i != (strValue.length-1)) {
				str_data = str_data + ",";
			}
		}

		writableDB.execSQL("insert into " + strTable + " (" + str_column + ") values (" + str_data + ")", strValue);
	}

}
