/*
 * Strategy for ordering the first count entries of an array by a comparator.
 */
package com.calrorix.core.collections;

import java.util.Comparator;

public abstract class Sorter<Type>
{
	public abstract void sort(Type[] objects, int count, Comparator<Type> comparator);
}
