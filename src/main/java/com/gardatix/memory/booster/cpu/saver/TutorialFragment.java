/*
 * Shows five fixed tutorial entries in an expandable list. They come from the string array that
 * entry 10 of mode_texts points to. View creation sets modeIndex to 10 and then calls
 * loadTutorials, which resolves that array and passes it to setupTutorials.
 */
package com.gardatix.memory.booster.cpu.saver;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardatix.memory.booster.cpu.saver.adapter.ExpandableAdapter;
import com.gardatix.memory.booster.cpu.saver.adapter.ExpandableItem;

import java.util.ArrayList;
import java.util.List;

public class TutorialFragment extends android.support.v4.b.k {

	private View rootView;
	private int modeIndex = 0;

	private void setupTutorials(View rootView, Context context, String[] texts) {
		RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerViewTutorials);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		recyclerView.setLayoutManager(layoutManager);

		List<ExpandableItem> items = new ArrayList<>();
		// Entries 1 to 3 form one group and entries 5 and 6 a second, each opened by "first" and
		// closed by "last". Entries 0 and 4 are never shown, so the array needs at least seven
		// strings.
		items.add(new ExpandableItem(texts[1], com.github.aakira.expandablelayout.f.a(5), "first"));
		items.add(new ExpandableItem(texts[2], com.github.aakira.expandablelayout.f.a(5), ""));
		items.add(new ExpandableItem(texts[3], com.github.aakira.expandablelayout.f.a(5), "last"));
		items.add(new ExpandableItem(texts[5], com.github.aakira.expandablelayout.f.a(5), "first"));
		items.add(new ExpandableItem(texts[6], com.github.aakira.expandablelayout.f.a(5), "last"));

		ExpandableAdapter adapter = new ExpandableAdapter(items);
		recyclerView.setAdapter(adapter);
	}

	private void loadTutorials(Context context) {
		TypedArray modeTextsArray = context.getResources().obtainTypedArray(R.array.mode_texts);
		// There is no check here: if entry modeIndex has no resource id, 0 reaches getStringArray,
		// which throws Resources.NotFoundException.
		int modeTextId = modeTextsArray.getResourceId(modeIndex, 0);
		String[] texts = context.getResources().getStringArray(modeTextId);
		setupTutorials(rootView, context, texts);
		modeTextsArray.recycle();
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_tutorial, container, false);
		modeIndex = 10;
		loadTutorials(b());
		return rootView;
	}
}
