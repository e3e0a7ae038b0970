/*
 * Presents the rows captured by a `PreviewConnection` as a read-only Swing table. It has a fixed
 * row count and is no wider than both the captured data and the wizard's columns.
 */
package sybase.isql;

import javax.swing.table.AbstractTableModel;

class PreviewTableModel extends AbstractTableModel
{
    private PreviewConnection _connection;

    PreviewTableModel(PreviewConnection connection)
    {
        _connection = connection;
    }

    /**
     * Always PREVIEW_ROWS rows, the PreviewConnection capture limit. Rows that were not read show
     * as empty cells.
     */
    public int getRowCount()
    { return Preview.PREVIEW_ROWS;}

    public int getColumnCount()
    {
        // Uses the narrower of the two widths. For example, 5 captured columns and 3 wizard
        // columns give 3.
        return Math.min(_connection.getColumnCount(), InputStatementWizard.TheWizard.getColumnCount());
    }

    public Object getValueAt(int row, int col)
    {
        Object value = null;
        // The bounds checks let short rows, missing rows and an unloaded preview fall through to
        // an empty cell instead of throwing.
        if ((_connection.rowData != null) && (row < _connection.rowData.length) &&
            (_connection.rowData[row] != null) && col < _connection.rowData[row].size())
        {
            value = _connection.rowData[row].elementAt(col);
        }
        if (value instanceof byte[])
        {
            // Binary values are shown as text limited to 256 units. An ellipsis is added when the
            // converted string is longer than that.
            String byteString = ISQLResultSetImpl.byteArrayToString((byte[]) value, 256);
            if (byteString.length() > 256)
            {
                byteString += "...";
            }
            value = byteString;
        }
        if (value == null)
        {
            // Null becomes an empty string so the cell renders blank.
            value = new String();
        }
        return value;
    }

    public boolean isCellEditable(int row, int col)
    { return false; }

}
