/*
 * Stores and loads plain objects in SQLite by reflection. db lazily opens one shared helper on the
 * application context. insert and query first run ensureTable, which issues CREATE TABLE IF NOT
 * EXISTS from the class's public instance fields, so the helper's onCreate and onUpgrade do
 * nothing. insert turns each field value into text; query builds one object per row with the
 * public no-argument constructor and copies matching columns back by type. Each method catches its
 * failure, logs it and returns -1, the rows read so far, or false.
 */
package app.ar.sensor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The location cache database ("tencent_location.db"). A table holds objects of one class: one
 * column per public instance field (String, int, long, float, double) plus "_id"; the table is
 * created from the class on first insert. Queries fill the fields of the columns they return.
 */
public final class CacheDatabase {
    private static SQLiteOpenHelper helper;

    private CacheDatabase() {
    }

    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            Context context = AppContext.get();
            // Version 1 with empty callbacks means an existing table keeps its columns even if the
            // class later gains fields.
            helper = new SQLiteOpenHelper(context, "tencent_location.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        // Opens or creates the database file on this call if it is not already open.
        return helper.getWritableDatabase();
    }

    private static List<Field> columns(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        // getFields includes inherited public fields; static ones are skipped so constants do not
        // become columns.
        for (Field f : cls.getFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                fields.add(f);
            }
        }
        return fields;
    }

    private static void ensureTable(SQLiteDatabase db, String table, Class<?> cls) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(cls)) {
            // _id is always the autoincrement key, so a field with that name is not declared a
            // second time.
            if (!f.getName().equals("_id")) {
                Class<?> t = f.getType();
                // Any type other than String, float or double maps to INTEGER; fields name
                // (String) and lat (double) give (_id INTEGER PRIMARY KEY AUTOINCREMENT, name
                // TEXT, lat REAL).
                sql.append(", ").append(f.getName()).append(t == String.class ? " TEXT"
                        : (t == float.class || t == double.class) ? " REAL" : " INTEGER");
            }
        }
        db.execSQL(sql.append(')').toString());
    }

    /** Returns the new row id, or -1. */
    public static <T> int insert(String table, Class<T> cls, T item) {
        try {
            SQLiteDatabase db = db();
            ensureTable(db, table, cls);
            ContentValues values = new ContentValues();
            for (Field f : columns(cls)) {
                if (f.getName().equals("_id")) {
                    continue;
                }
                Object v = f.get(item);
                // Values go in as strings and column affinity stores "12" as a number in an
                // INTEGER or REAL column; a null field stores NULL.
                values.put(f.getName(), v == null ? null : v.toString());
            }
            // SQLiteDatabase.insert returns -1 on failure; the long row id is narrowed to int.
            return (int) db.insert(table, null, values);
        } catch (Exception e) {
            Logger2.logError("CacheDatabase", "insert " + table, e);
            return -1;
        }
    }

    public static <T> List<T> query(String table, String[] columns, Class<T> cls, String selection, String[] args, String orderBy) {
        List<T> out = new ArrayList<>();
        try {
            SQLiteDatabase db = db();
            ensureTable(db, table, cls);
            try (Cursor c = db.query(table, columns, selection, args, null, null, orderBy)) {
                while (c.moveToNext()) {
                    // If the class has no public no-argument constructor, the exception ends the
                    // loop and the rows read so far are returned.
                    T item = cls.getConstructor().newInstance();
                    for (Field f : columns(cls)) {
                        // A field whose column was not selected, or whose value is NULL, keeps its
                        // constructor default.
                        int i = c.getColumnIndex(f.getName());
                        if (i < 0 || c.isNull(i)) {
                            continue;
                        }
                        Class<?> t = f.getType();
                        // Only String, int, long, float and double are read back; fields of other
                        // types stay at their defaults.
                        if (t == String.class) {
                            f.set(item, c.getString(i));
                        } else if (t == int.class) {
                            f.setInt(item, c.getInt(i));
                        } else if (t == long.class) {
                            f.setLong(item, c.getLong(i));
                        } else if (t == float.class) {
                            f.setFloat(item, c.getFloat(i));
                        } else if (t == double.class) {
                            f.setDouble(item, c.getDouble(i));
                        }
                    }
                    out.add(item);
                }
            }
        } catch (Exception e) {
            Logger2.logError("CacheDatabase", "query " + table, e);
        }
        return out;
    }

    public static boolean delete(String table, String where, String[] args) {
        try {
            // True only when at least one row was removed. No ensureTable runs here, so deleting
            // from a table that was never created throws, which is logged and returns false.
            return db().delete(table, where, args) > 0;
        } catch (Exception e) {
            Logger2.logError("CacheDatabase", "delete " + table, e);
            return false;
        }
    }
}
