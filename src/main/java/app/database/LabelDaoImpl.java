/*
 * Stores and reads LabelTable rows through Room. insertLabels writes a whole list inside one
 * transaction via an adapter that replaces rows on key conflict; getLabelsByLanguage runs a
 * parameterized select, maps each cursor row into a new LabelTable by column name and returns the
 * list. Both refuse to run inside a suspending transaction and release resources in finally
 * blocks.
 */
package app.database;

import android.database.Cursor;

import app.account3.LabelTable;
import java.util.ArrayList;
import java.util.List;
import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class LabelDaoImpl implements LabelDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<LabelTable> insertionAdapter;

  public LabelDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<LabelTable>(database) {
      @Override
      public String createQuery() {
        // All nine columns are bound as text in this order; a replaced row is overwritten whole,
        // so null entity fields store NULL over old values.
        return "INSERT OR REPLACE INTO `LabelTable` (`ControlGuId`,`ControlId`,`ControlText`,`ControlTitle`,`ControlPlaceHolder`,`LanguageCode`,`ModuleGuId`,`LastUpdated`,`ErrorMessage`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LabelTable entity) {
        // bindString rejects null, so every field binds SQL NULL when its getter returns null.
        if (entity.getControlGuId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getControlGuId());
        }
        if (entity.getControlId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getControlId());
        }
        if (entity.getControlText() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getControlText());
        }
        if (entity.getControlTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getControlTitle());
        }
        if (entity.getControlPlaceHolder() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getControlPlaceHolder());
        }
        if (entity.getLanguageCode() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getLanguageCode());
        }
        if (entity.getModuleGuId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getModuleGuId());
        }
        if (entity.getLastUpdated() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getLastUpdated());
        }
        if (entity.getErrorMessage() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getErrorMessage());
        }
      }
    };
  }

  /**
   * Returns an empty list, not null, when no row matches.
   */
  public List<LabelTable> getLabelsByLanguage(String languageCode) {
    // SQLite matches column names case-insensitively, so languageCode here finds the LanguageCode
    // column; the value goes in through the placeholder.
    final String _sql = "SELECT * FROM LabelTable where languageCode= ?";
    // acquire hands out a pooled query sized for one argument; the finally block must release it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, languageCode);
    // Throws if the thread is inside a suspending Room transaction, where this blocking query is
    // not allowed.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Indexes are looked up by name once before the loop, so column order doesn't matter; a
      // missing column throws IllegalArgumentException.
      final int _cursorIndexOfControlGuId = CursorUtil.getColumnIndexOrThrow(_cursor, "ControlGuId");
      final int _cursorIndexOfControlId = CursorUtil.getColumnIndexOrThrow(_cursor, "ControlId");
      final int _cursorIndexOfControlText = CursorUtil.getColumnIndexOrThrow(_cursor, "ControlText");
      final int _cursorIndexOfControlTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "ControlTitle");
      final int _cursorIndexOfControlPlaceHolder = CursorUtil.getColumnIndexOrThrow(_cursor, "ControlPlaceHolder");
      final int _cursorIndexOfLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "LanguageCode");
      final int _cursorIndexOfModuleGuId = CursorUtil.getColumnIndexOrThrow(_cursor, "ModuleGuId");
      final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "LastUpdated");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "ErrorMessage");
      final List<LabelTable> _result = new ArrayList<LabelTable>(_cursor.getCount());
      // The cursor starts before the first row, so each pass reads one row and the loop stops
      // after the last.
      while(_cursor.moveToNext()) {
        final LabelTable _item;
        _item = new LabelTable();
        _item.setControlGuId(_cursor.getString(_cursorIndexOfControlGuId));
        _item.setControlId(_cursor.getString(_cursorIndexOfControlId));
        _item.setControlText(_cursor.getString(_cursorIndexOfControlText));
        _item.setControlTitle(_cursor.getString(_cursorIndexOfControlTitle));
        _item.setControlPlaceHolder(_cursor.getString(_cursorIndexOfControlPlaceHolder));
        _item.setLanguageCode(_cursor.getString(_cursorIndexOfLanguageCode));
        _item.setModuleGuId(_cursor.getString(_cursorIndexOfModuleGuId));
        _item.setLastUpdated(_cursor.getString(_cursorIndexOfLastUpdated));
        _item.setErrorMessage(_cursor.getString(_cursorIndexOfErrorMessage));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether mapping finishes or throws, so the cursor and pooled query are never left
      // open.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * An empty list commits an empty transaction; if any insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back every row already written.
   */
  public void insertLabels(List<LabelTable> labels) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(labels);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
