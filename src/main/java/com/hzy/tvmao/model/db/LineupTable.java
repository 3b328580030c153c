/*
 * Names the columns of the "lineup" channel-list table and builds the SQL statements that create
 * and drop it.
 */
package com.hzy.tvmao.model.db;

/**
 * 电视节目单表字段.
 */
public interface LineupTable {
	/**
	 * 表名称
	 */
	public static final String TABLE = "lineup";
	/**
	 * 节目单ID
	 */
	public static final String LINEUP_ID = "lineup_id";
	/**
	 * 序列号
	 */
	public static final String SEQUENCE = "sequence";
	/**
	 * 频道ID
	 */
	public static final String CHANNEL_ID = "channel_id";
	/**
	 * 器件ID
	 */
	public static final String DEVICEID = "device_id";
	/**
	 * 国家代码，两个字符
	 */
	public static final String COUNTRY_ID = "country_id";
	/**
	 * 加密数字
	 */
	public static final String ENC_NUM = "enc_num";
	/**
	 * 是否是高清
	 */
	public static final String HD = "hd";
	/**
	 * 是否隐藏不被列出显示
	 */
	public static final String HIDDEN = "hidden";
	/**
	 * 收费标志
	 */
	public static final String FEE = "fee";
	/**
	 * 节目类型
	 */
	public static final String TYPE = "type";
	/**
	 * 加密名字
	 */
	public static final String ENC_NAME = "enc_name";
	/**
	 * 图标地址
	 */
	public static final String LOGO = "logo";
	/**
	 * 表ID
	 */
	public static final String ID = "_id";

	/**
	 * _id is an autoincrementing primary key and country_id is two characters. IF NOT EXISTS makes
	 * running the statement again harmless.
	 */
	public static final String SQL_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ LINEUP_ID + " INT," + SEQUENCE + " INT, " + CHANNEL_ID + " INT, "
			+ DEVICEID + " INT," + COUNTRY_ID + " CHAR(2), " + ENC_NUM
			+ " BOLB, " + HD + " TINYINT, " + HIDDEN + " TINYINT, " + FEE
			+ " TINYINT, " + TYPE + " TINYINT, " + ENC_NAME + " BOLB, " + LOGO
			+ " VARCHAR(128)" + ");";

	/**
	 * Built once when the interface is initialised. IF EXISTS keeps the statement from failing
	 * when the table is absent.
	 */
	public static final String SQL_TABLE_DROP = String.format(
			"DROP TABLE IF EXISTS %s;", TABLE);
}
