/*
 * An Updatable that holds others and updates them in insertion order; add skips null and anything
 * already contained, and getItems exposes the live list.
 */
package com.brarotra.framework.xml;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class UpdateList implements Updatable {

	private ArrayList items;
	
	public UpdateList() {
		items = new ArrayList();
	}
	
	@Override
	public void update() {
		for (Iterator it = items.iterator(); it.hasNext();) {
			Updatable item = (Updatable) it.next();
			item.update();
		}
	}
	
	public void add(Updatable item) {
		if (item == null || items.contains(item))
			return;
		items.add(item);
	}
	
	public Collection getItems() {
		return items;
	}
}
