/*
 * A plain record of one column's 0-based position, name, Java class, display width and
 * nullability.
 */
package sybase.isql;

/**
 * One column of a TableInfo.
 */
class ColumnInfo
{
	int ordinal;
	String name;
	Class columnClass;
	int width;
	boolean nullable;
}
