package com.pelvitec.widget.pinnedlistview;

import android.widget.SectionIndexer;

import java.util.Arrays;

/**
 * Maps index letters to list positions from the number of rows in each section (sections in list
 * order).
 */
public class MySectionIndexer implements SectionIndexer {
	private final String[] sections;
	private final int[] positions;
	private final int count;

	public MySectionIndexer(String[] sections, int[] counts) {
		this.sections = sections;
		this.positions = new int[counts.length];
		int position = 0;
		for (int i = 0; i < counts.length; i++) {
			positions[i] = position;
			position += counts[i];
		}
		this.count = position;
	}

	@Override
	public Object[] getSections() {
		return sections;
	}

	/** The first row of the section, or -1 for a section outside the list. */
	@Override
	public int getPositionForSection(int section) {
		if (section < 0 || section >= positions.length) {
			return -1;
		}
		return positions[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		if (position < 0 || position >= count) {
			return -1;
		}
		int index = Arrays.binarySearch(positions, position);
		if (index < 0) {
			return -index - 2;
		}
		// Empty sections share a start position; the row belongs to the last of them.
		while (index + 1 < positions.length && positions[index + 1] == position) {
			index++;
		}
		return index;
	}
}
