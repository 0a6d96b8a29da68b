// Stand-in for xUtils' Selector: the rows of one bean class that match a condition.
package com.lidroid.xutils.db.sqlite;

public class Selector {
	private final Class<?> type;
	private WhereBuilder where;

	private Selector(Class<?> type) {
		this.type = type;
	}

	public static Selector from(Class<?> type) {
		return new Selector(type);
	}

	public Selector where(String column, String op, String value) {
		where = WhereBuilder.b(column, op, value);
		return this;
	}

	public Class<?> getType() {
		return type;
	}

	public WhereBuilder getWhere() {
		return where;
	}
}
