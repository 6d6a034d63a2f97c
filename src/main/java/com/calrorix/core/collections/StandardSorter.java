package com.calrorix.core.collections;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Sorter backed by Arrays.sort, which is stable: entries that compare equal keep their order.
 */
public class StandardSorter<T> extends Sorter<T> {

	@Override
	public void sort(T[] objects, int count, Comparator<T> comparator) {
		// Arrays.sort with a comparator is stable, so entries that compare equal keep their order.
		Arrays.sort(objects, 0, count, comparator);
	}
}
