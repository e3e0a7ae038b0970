/*
 * A modal dialog over the main frame that imports rows the user types. showWizard first checks the
 * current result set with a throwaway importer and opens the dialog only if that check passes.
 * Every edit of the text then re-reads the rows into a preview connection shown in a table, and
 * Import runs the full importer against the real connection. TheWizard points at the open dialog
 * from construction until dispose, and the column getters answer from the result set captured when
 * the dialog opened.
 */
package sybase.isql;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Data > Import: imports typed rows into the table behind the current result set, with a preview
 * of the first rows as they will be read.
 */
class InputStatementWizard
	extends JDialog
	implements DocumentListener, ActionListener
{
	/**
	 * The open wizard, or null.
	 */
	static InputStatementWizard TheWizard = null;

	private ISQLConnection _connection;
	private ISQLResultSet _resultSet;
	private JTextArea _rows = new JTextArea(8, 40);
	private PreviewConnection _previewConnection;
	private PreviewTableModel _previewModel;
	private JButton _import = new JButton("Import");
	private JButton _cancel = new JButton("Cancel");

	/**
	 * Opens the wizard over the frame, unless the current result set cannot take an import; the
	 * reason is then written to the IO as an error.
	 */
	static void showWizard(JFrame frame, ISQLConnection connection)
	{
		try {
			// Options are null because only the metadata check runs here; on failure the message
			// goes to the IO and no dialog opens.
			new SQLImporter(null).readMetaData(connection);
		} catch (ImporterFailedException e) {
			isql.getIO(connection).writeln(e.getMessage(), IO.ERROR_MESSAGE);
			return;
		}
		// The dialog is modal, so setVisible returns only after it is disposed.
		new InputStatementWizard(frame, connection).setVisible(true);
	}

	private InputStatementWizard(JFrame frame, ISQLConnection connection)
	{
		super(frame, "Import", true);
		// Set here and cleared in dispose, so TheWizard is null whenever no wizard is open.
		TheWizard = this;
		_connection = connection;
		// The result set is taken once; later statements on the connection do not change the
		// columns this wizard reports.
		_resultSet = connection.getResultSet(0);
		_previewConnection = new PreviewConnection(connection, true);
		_previewModel = new PreviewTableModel(_previewConnection);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(_import);
		buttons.add(_cancel);
		_import.addActionListener(this);
		_cancel.addActionListener(this);
		// Listening to the document makes every insert or removal refresh the preview.
		_rows.getDocument().addDocumentListener(this);

		getContentPane().add(new JLabel("Rows to import, one a line, values separated by commas:"), BorderLayout.NORTH);
		getContentPane().add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(_rows),
											new JScrollPane(new JTable(_previewModel))), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(_import);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		setLocationRelativeTo(frame);
	}

	public void dispose()
	{
		super.dispose();
		TheWizard = null;
	}

	int getColumnCount()
	{
		return _resultSet.getColumnCount();
	}

	String[] getColumnNames()
	{
		String[] names = new String[getColumnCount()];
		for (int i = 0; i < names.length; i++) {
			names[i] = _resultSet.getColumnName(i);
		}
		return names;
	}

	Class[] getColumnClasses()
	{
		Class[] classes = new Class[getColumnCount()];
		for (int i = 0; i < classes.length; i++) {
			classes[i] = _resultSet.getColumnClass(i);
		}
		return classes;
	}

	int[] getColumnWidths()
	{
		int[] widths = new int[getColumnCount()];
		for (int i = 0; i < widths.length; i++) {
			widths[i] = _resultSet.getColumnWidth(i);
		}
		return widths;
	}

	PreviewTableModel getPreviewModel()
	{
		return _previewModel;
	}

	JTextArea getRowsArea()
	{
		return _rows;
	}

	/**
	 * Reads the typed rows into the preview connection, which keeps the first of them.
	 */
	private void preview()
	{
		// A new importer and options are built on each edit, so the preview always reflects the
		// whole current text.
		new SQLImporter(new InputOutputOptions(_rows.getText())).populateTable(_previewConnection);
		// A structure change makes the table re-read the columns as well as the rows.
		_previewModel.fireTableStructureChanged();
	}

	/**
	 * Adds the typed rows to the table and reports how many were added.
	 */
	void importRows()
	{
		SQLImporter importer = new SQLImporter(new InputOutputOptions(_rows.getText()));
		IO io = isql.getIO(_connection);
		try {
			importer.open();
			importer.readMetaData(_connection);
			// && stops at the first step that fails, so a failed createTable never populates; the
			// count reported is the update count that populateTable leaves on the connection.
			if (importer.createTable(_connection) && importer.keepGoing(_connection)
				&& importer.populateTable(_connection)) {
				io.writeln(_connection.getUpdateCount() + " row(s) added", IO.INFORMATION_MESSAGE);
			} else {
				io.writeln("The rows could not be imported.", IO.ERROR_MESSAGE);
			}
		} catch (ImporterFailedException e) {
			io.writeln(e.getMessage(), IO.ERROR_MESSAGE);
		} finally {
			// close runs after success, failure and ImporterFailedException alike.
			importer.close();
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == _import) {
			importRows();
		}
		// Both buttons close the dialog; Import does its work first.
		dispose();
	}

	public void insertUpdate(DocumentEvent e)
	{
		preview();
	}

	public void removeUpdate(DocumentEvent e)
	{
		preview();
	}

	/**
	 * A plain text document sends this only for attribute changes, which leave the text of the
	 * rows unchanged.
	 */
	public void changedUpdate(DocumentEvent e)
	{
	}
}
