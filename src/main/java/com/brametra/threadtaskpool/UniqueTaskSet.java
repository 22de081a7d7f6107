/*
 * A synchronized wrapper around a TreeSet, so keys are compared by their natural order and add
 * returns false for a key that is already present.
 */
package com.brametra.threadtaskpool;

import java.util.TreeSet;

class UniqueTaskSet<T> {

	private TreeSet<T> keys;
	final ThreadTaskPool pool;
	
	UniqueTaskSet(ThreadTaskPool taskPool){
		pool = taskPool;
		keys = new TreeSet<T>();
	}
	
	final synchronized boolean add(T key){
		return keys.add(key);
	}
	
	final synchronized boolean remove(T key){
		return keys.remove(key);
	}
}
