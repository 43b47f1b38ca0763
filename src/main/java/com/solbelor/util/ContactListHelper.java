/*
 * Copies the first three columns of the cursor's current contact row and derives two display lines
 * from them. The first line is the name, or a string resource when the name is empty. The second
 * line is the processed number, but only when the name also has text.
 */
package com.solbelor.util;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

public class ContactListHelper {
	// 0 is for id,if no use,delete later
	public static final int NAME_COLUMN_INDEX = 1;
	private static final int NUMBER_COLUMN_INDEX = 2;
	private static int[] FIRST_LINE_ORDER = { NAME_COLUMN_INDEX,
			NUMBER_COLUMN_INDEX };
	private static int[] SECOND_LINE_ORDER = { NUMBER_COLUMN_INDEX };

	private static final int PROJECTION_LENGTH = 3;
	private final Context _context;
	private final String displayName;
	private final String[] _columnData;

	/**
	 * Reads the cursor's current row, so the cursor must already be positioned on it, and its
	 * projection needs at least three columns.
	 */
	public ContactListHelper(Context context, Cursor cursor) {
		displayName = cursor.getString(NAME_COLUMN_INDEX);

		_columnData = new String[PROJECTION_LENGTH];
		for (int i = 0; i < PROJECTION_LENGTH; i++)
			_columnData[i] = cursor.getString(i);
		_context = context;
	}

	public String getFirstLine(int unknownContact) {
		return TextUtils.isEmpty(displayName) ? _context
				.getString(unknownContact) : displayName;
	}

	public String getSecondLine() {
		int column = getSecondLineColumn();
		String result;
		switch (column) {
		case NUMBER_COLUMN_INDEX:
			result = SuperUtil.processCellphone(_columnData[column]);
			break;
		default:
			result = "";
		}
		return result;
	}

	private int getSecondLineColumn() {
		for (int i = 0; i < SECOND_LINE_ORDER.length; i++) {
			int column = SECOND_LINE_ORDER[i];
			// Example: with name "Ann" and a number, the name check returns 2. With an empty name,
			// the loop reaches column 2 in FIRST_LINE_ORDER, breaks, and the method yields -1, so
			// getSecondLine returns "".
			if (!TextUtils.isEmpty(_columnData[column])) {
				for (int j = 0; j < FIRST_LINE_ORDER.length; j++) {
					int anotherColumn = FIRST_LINE_ORDER[j];
					if (column == anotherColumn)
						break;
					if (!TextUtils.isEmpty(_columnData[anotherColumn]))
						return column;
				}
			}
		}
		return -1;
	}

}
