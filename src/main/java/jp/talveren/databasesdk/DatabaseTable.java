package jp.talveren.databasesdk;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

public abstract class DatabaseTable {

	/**
	 * Default delete for the table
	 * 
	 * @param db
	 * 			the database
	 */
	public void delete(DatabaseAdapter db, String tableName) {
		// Uses a fresh Criteria, so which rows are removed depends on that default's where clause
		// and parameters.
		delete(db, new Criteria(), tableName);
	}
	
	/**
	 * delete the table using criteria
	 * 
	 * @param db
	 * 			the database
	 * 
	 * @param criteria
	 * 			criteria containing select and order clause
	 * 
	 * @param tableName
	 * 			name of table 
	 */
	protected void delete(DatabaseAdapter db, Criteria criteria, String tableName) {
		db.delete(tableName, criteria.getWhereClause(), criteria.getWhereParams());
	}
	
	/**
	 * Get cursor for table
	 * 
	 * @param db
	 * 			the database
	 *
	 * @param criteria
	 * 			criteria containing select and order clause
	 *			
	 * @param tableName
	 * 			name of table 
	 *                  
	 * @param projection
	 * 			list of columns to query
	 * 
	 * @return Cursor
	 * 			for the table
	 */
	protected Cursor getCursor(DatabaseAdapter db, Criteria criteria, String tableName, String[] projection) {
		// No GROUP BY or HAVING is applied; filtering and ordering come only from the criteria.
		return db.query(tableName, 
				projection, 
				criteria.getWhereClause(), 
				criteria.getWhereParams(), 
				null, 
				null, 
				criteria.getOrderClause());
	}
	
	/**
	 * Get count of the table
	 * 
	 * @param db
	 * 			the database
	 * 
	 * @param tableName
	 * 			name of table 
	 *                  
	 * @param projection
	 * 			list of columns to query
	 * 
	 * @return int
	 * 			count of table
	 */
	public int getCount(DatabaseAdapter db, String tableName, String[] projection) {
		// The count is the number of rows the cursor returns. The projection only decides which
		// columns are fetched.
		Cursor c = getCursor(db, new Criteria(), tableName, projection);
		int count = c.getCount();
		// Closed before returning so the cursor's resources are released.
		c.close();
		return count;
	}
	
	/**
	 * Inserts list of DatabaseRow objects into table
	 * 
	 * @param db
	 * 			the database
	 * 
	 * @param arrayToSave
	 * 			list of DatabaseRows
	 * 
	 * @param tableName
	 * 			name of table 
	 * 
	 * @param initialValues
	 * 			ContentValues of columns
	 */
	public <T extends DatabaseRow> void save(DatabaseAdapter db, List<T> arrayToSave, String tableName, ContentValues initialValues) {
		// Every row is saved with the same initialValues. No transaction is opened here, so each
		// insert stands alone.
		for (T row : arrayToSave) {
			save(db, row, tableName, initialValues);
		}
	}
	
	/**
	 * Inserts a DatabaseRows objects into table
	 * 
	 * @param db
	 * 			the database
	 * 
	 * @param objectToSave
	 * 			DatabaseRow to be inserted
	 *                  
	 * @param tableName
	 * 			name of table 
	 * 
	 * @param initialValues
	 * 			ContentValues of columns
	 * 
	 */
	protected <T extends DatabaseRow> void save(DatabaseAdapter db, T objectToSave, String tableName, ContentValues initialValues) {
		db.insert(tableName, "foo", initialValues);
	}
	
}
