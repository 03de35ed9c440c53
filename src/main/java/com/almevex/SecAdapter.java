/*
 * Shows a list of strings as plain one-line rows, using the platform's simple list item layout.
 */
package com.almevex;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class SecAdapter extends ArrayAdapter<String> {

	public SecAdapter(List<String> list, Context context) {
		super(context, android.R.layout.simple_list_item_1, list);
	}
}
