/*
 * Pairs each label with a value by index, so labels and userData must have the same length.
 */
package sybase.isql;

import javax.swing.JComboBox;

/**
 * Shows the labels and keeps, for each, the user data at the same index.
 */
class UserDataComboBox extends JComboBox
{
	private Object[] _userData;

	UserDataComboBox(String[] labels, Object[] userData)
	{
		super(labels);
		_userData = userData;
	}

	Object getUserData(int index)
	{
		return _userData[index];
	}

	void setSelectedByUserData(Object userData)
	{
		for (int i = 0; i < _userData.length; i++) {
			// The first match wins; elements must not be null, and with no match the selection
			// stays as it was.
			if (_userData[i].equals(userData)) {
				setSelectedIndex(i);
				return;
			}
		}
	}
}
