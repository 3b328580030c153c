/*
 * Stores alarms in one SQLite table behind a content provider with two URI forms: the whole table,
 * and a single row by numeric id. Queries, inserts, updates and deletes go through the helper made
 * in onCreate. Each write notifies observers of the affected URI, and query cursors register for
 * change notices on the queried URI. Insert accepts only the table form and update only the row
 * form.
 */
package com.renvolor.deskclock;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class AlarmProvider extends ContentProvider
{
  private static final UriMatcher uriMatcher;
  /**
   * Created in onCreate; every operation opens its database through it.
   */
  private SQLiteOpenHelper databaseHelper;

  static
  {
    // URIs matching neither pattern give NO_MATCH and fall to the default branches.
    uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    uriMatcher.addURI("com.renvolor.deskclock", "alarm", 1);
    uriMatcher.addURI("com.renvolor.deskclock", "alarm/#", 2);
  }

  public int delete(Uri paramUri, String paramString, String[] paramArrayOfString)
  {
    SQLiteDatabase localSQLiteDatabase = this.databaseHelper.getWritableDatabase();
    int i;
    switch (uriMatcher.match(paramUri))
    {
    case 1:
      i = localSQLiteDatabase.delete("alarms", paramString, paramArrayOfString);
      break;
    case 2:
    {
      // The second path segment is the id from alarm/#, so alarm/7 gives 7.
      String str = paramUri.getPathSegments().get(1);
      // The caller's selection is ANDed with the id, so "enabled=1" becomes _id=7 AND (enabled=1).
      if (TextUtils.isEmpty(paramString))
        paramString = "_id=" + str;
      else
        paramString = "_id=" + str + " AND (" + paramString + ")";
      i = localSQLiteDatabase.delete("alarms", paramString, paramArrayOfString);
      break;
    }
    default:
      throw new IllegalArgumentException("Cannot delete from URL: " + paramUri);
    }
    // Observers are notified even when no row was deleted.
    getContext().getContentResolver().notifyChange(paramUri, null);
    return i;
  }

  public String getType(Uri paramUri)
  {
    switch (uriMatcher.match(paramUri))
    {
    case 1:
      return "vnd.android.cursor.dir/alarms";
    case 2:
      return "vnd.android.cursor.item/alarms";
    default:
      throw new IllegalArgumentException("Unknown URL");
    }
  }

  public Uri insert(Uri paramUri, ContentValues paramContentValues)
  {
    if (uriMatcher.match(paramUri) != 1)
      throw new IllegalArgumentException("Cannot insert into URL: " + paramUri);
    // Copied before the insert; the nullColumnHack "message" lets an empty value set still insert
    // a row.
    ContentValues localContentValues = new ContentValues(paramContentValues);
    long l = this.databaseHelper.getWritableDatabase().insert("alarms", "message", localContentValues);
    // insert returns -1 on failure, which is turned into an exception here.
    if (l < 0L)
      throw new SQLException("Failed to insert row into " + paramUri);
    Log.v("deskclock", "Added alarm rowId = " + l);
    // The returned URI is the content URI with the new row id appended.
    Uri localUri = ContentUris.withAppendedId(AlarmContract.CONTENT_URI, l);
    getContext().getContentResolver().notifyChange(localUri, null);
    return localUri;
  }

  public boolean onCreate()
  {
    this.databaseHelper = new AlarmDatabaseHelper(getContext());
    return true;
  }

  public Cursor query(Uri paramUri, String[] paramArrayOfString1, String paramString1, String[] paramArrayOfString2, String paramString2)
  {
    SQLiteQueryBuilder localSQLiteQueryBuilder = new SQLiteQueryBuilder();
    switch (uriMatcher.match(paramUri))
    {
    case 1:
      localSQLiteQueryBuilder.setTables("alarms");
      break;
    case 2:
      localSQLiteQueryBuilder.setTables("alarms");
      // For a single row the id goes into the WHERE clause, and the builder combines the caller's
      // selection with it.
      localSQLiteQueryBuilder.appendWhere("_id=");
      localSQLiteQueryBuilder.appendWhere(paramUri.getPathSegments().get(1));
      break;
    default:
      throw new IllegalArgumentException("Unknown URL " + paramUri);
    }
    // Group-by and having are not used; the last argument is the sort order.
    Cursor localCursor = localSQLiteQueryBuilder.query(this.databaseHelper.getReadableDatabase(), paramArrayOfString1, paramString1, paramArrayOfString2, null, null, paramString2);
    if (localCursor == null)
      Log.v("deskclock", "Alarms.query: failed");
    else
      localCursor.setNotificationUri(getContext().getContentResolver(), paramUri);
    return localCursor;
  }

  public int update(Uri paramUri, ContentValues paramContentValues, String paramString, String[] paramArrayOfString)
  {
    int i = uriMatcher.match(paramUri);
    SQLiteDatabase localSQLiteDatabase = this.databaseHelper.getWritableDatabase();
    switch (i)
    {
    case 2:
    {
      long l = Long.parseLong(paramUri.getPathSegments().get(1));
      // Only the id from the URI picks the row; the selection parameters are not used.
      int j = localSQLiteDatabase.update("alarms", paramContentValues, "_id=" + l, null);
      Log.v("deskclock", "*** notifyChange() rowId: " + l + " url " + paramUri);
      getContext().getContentResolver().notifyChange(paramUri, null);
      return j;
    }
    default:
      // Table-form URIs are rejected as well.
      throw new UnsupportedOperationException("Cannot update URL: " + paramUri);
    }
  }
}
