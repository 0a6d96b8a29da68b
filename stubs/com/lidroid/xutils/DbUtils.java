// Stand-in for xUtils' DbUtils: keeps plain beans in SQLite, one table per class (its simple name), one
// column per declared field of a simple type (String, numbers, boolean). Values go as SQL parameters.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {
	private static DbUtils last;
	private final SQLiteDatabase db;
	private final String path;

	private DbUtils(Context context) {
		db = context.openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null);
		path = db.getPath();
	}

	public static synchronized DbUtils create(Context context) {
		String path = context.getDatabasePath("xUtils.db").getPath();
		if (last == null || !last.db.isOpen() || !last.path.equals(path)) {
			last = new DbUtils(context);
		}
		return last;
	}

	public void save(Object entity) throws DbException {
		try {
			String table = table(entity.getClass());
			ContentValues values = new ContentValues();
			for (Field f : columns(entity.getClass())) {
				Object v = f.get(entity);
				if (v == null) {
					values.putNull(f.getName());
				} else if (v instanceof Boolean) {
					values.put(f.getName(), ((Boolean) v) ? 1 : 0);
				} else if (v instanceof Double || v instanceof Float) {
					values.put(f.getName(), ((Number) v).doubleValue());
				} else if (v instanceof Number) {
					values.put(f.getName(), ((Number) v).longValue());
				} else {
					values.put(f.getName(), v.toString());
				}
			}
			db.insertOrThrow(table, null, values);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void delete(Class<?> type, WhereBuilder where) throws DbException {
		try {
			db.delete(table(type), where == null ? null : where.getSql(), where == null ? null : where.getArgs());
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	@SuppressWarnings("unchecked")
	public <T> T findFirst(Selector selector) throws DbException {
		Class<?> type = selector.getType();
		WhereBuilder where = selector.getWhere();
		try {
			Cursor c = db.query(table(type), null, where == null ? null : where.getSql(), where == null ? null : where.getArgs(), null, null, null, "1");
			try {
				if (!c.moveToFirst()) {
					return null;
				}
				Object entity = type.newInstance();
				for (Field f : columns(type)) {
					int i = c.getColumnIndex(f.getName());
					if (i >= 0 && !c.isNull(i)) {
						f.set(entity, read(c, i, f.getType()));
					}
				}
				return (T) entity;
			} finally {
				c.close();
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	/** Creates the class's table if it is not there yet, and returns its name. */
	private String table(Class<?> type) {
		String name = type.getSimpleName();
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + name + "\" (");
		List<Field> fields = columns(type);
		for (int i = 0; i < fields.size(); i++) {
			Class<?> t = fields.get(i).getType();
			String kind = t == String.class ? "TEXT" : t == double.class || t == float.class || t == Double.class || t == Float.class ? "REAL" : "INTEGER";
			sql.append(i == 0 ? "" : ", ").append('"').append(fields.get(i).getName()).append("\" ").append(kind);
		}
		db.execSQL(sql.append(')').toString());
		return name;
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> list = new ArrayList<Field>();
		for (Field f : type.getDeclaredFields()) {
			int m = f.getModifiers();
			if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic() && isSimple(f.getType())) {
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	private static boolean isSimple(Class<?> t) {
		return t == String.class || t.isPrimitive() && t != char.class || t == Boolean.class || t == Integer.class
				|| t == Long.class || t == Short.class || t == Byte.class || t == Float.class || t == Double.class;
	}

	private static Object read(Cursor c, int i, Class<?> t) {
		if (t == String.class) {
			return c.getString(i);
		} else if (t == int.class || t == Integer.class) {
			return c.getInt(i);
		} else if (t == long.class || t == Long.class) {
			return c.getLong(i);
		} else if (t == short.class || t == Short.class) {
			return c.getShort(i);
		} else if (t == byte.class || t == Byte.class) {
			return (byte) c.getInt(i);
		} else if (t == boolean.class || t == Boolean.class) {
			return c.getInt(i) != 0;
		} else if (t == float.class || t == Float.class) {
			return c.getFloat(i);
		}
		return c.getDouble(i);
	}
}
