/*
 * The launcher list screen loads the topics string array and shows it through SecAdapter. A tap
 * opens SecondActivity with the topic's one-based number and its title.
 */
package com.almevex;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.galtevik.kundali.R;

import java.util.Arrays;
import java.util.List;

public class MainActivity extends ListActivity {

	private List<String> topics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		topics = Arrays.asList(getResources().getStringArray(R.array.topics));
		setListAdapter(new SecAdapter(topics, this));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent i = new Intent(this, SecondActivity.class);
		// The number is one-based: the second row, position 1, sends subtitle 2.
		i.putExtra("subtitle", position + 1);
		i.putExtra("header_name", topics.get(position));
		startActivity(i);
	}
}
