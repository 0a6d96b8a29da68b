// Stand-in for xUtils' WhereBuilder: one condition "column op ?" with its value as a parameter.
package com.lidroid.xutils.db.sqlite;

public class WhereBuilder {
	private final String sql;
	private final String[] args;

	private WhereBuilder(String column, String op, String value) {
		sql = "\"" + column + "\" " + op + " ?";
		args = new String[] { value };
	}

	public static WhereBuilder b(String column, String op, String value) {
		return new WhereBuilder(column, op, value);
	}

	public String getSql() {
		return sql;
	}

	public String[] getArgs() {
		return args;
	}
}
