/*
 * Builds the SQL for the "recently" table, which stores recent records per mobile number. It also
 * holds general-purpose columns var1 to var10, where var1 to var5 are integers and var6 to var10
 * are text.
 */
package com.brametra.sdk.model.media;

public class Recently {
	/**
     * 返回创建最近记录表的sql语句
     * @return 返回创建最近记录表的sql语句
     */
    public static String makeCreateTableSQL() {
    	// Only returns the statement text; running it against a database is left to the caller.
    	StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append("recently").append(" (");
        sb.append("mobile VARCHAR(20),");
        sb.append("idnum INTEGER,");
        sb.append("mark VARCHAR(20),");
        sb.append("title VARCHAR(200),");
        sb.append("img VARCHAR(255),");
        sb.append("qxd VARCHAR(20),");
        sb.append("banben VARCHAR(20),");
        sb.append("zid VARCHAR(20),");
        sb.append("logo VARCHAR(20),");
        sb.append("var1 INTEGER,");
        sb.append("var2 INTEGER,");
        sb.append("var3 INTEGER,");
        sb.append("var4 INTEGER,");
        sb.append("var5 INTEGER,");
        sb.append("var6 VARCHAR(20),");
        sb.append("var7 VARCHAR(20),");
        sb.append("var8 VARCHAR(20),");
        // var9 and var10 allow 255 characters, while var6 to var8 allow only 20.
        sb.append("var9 VARCHAR(255),");
        sb.append("var10 VARCHAR(255),");
        // The database assigns _id, so inserts should leave this column out.
        sb.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
        sb.append(");");

        return sb.toString();
    }

}
