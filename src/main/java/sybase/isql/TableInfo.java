/*
 * One ColumnInfo per column, indexed in the table's column order.
 */
package sybase.isql;

/**
 * The columns of one table, as ISQLConnection.getTableInfo describes them.
 */
class TableInfo
{
	ColumnInfo[] column;
}
