/*
 * Declares data access for Symenu menu rows: listing a parent's children, single-row lookups,
 * saving, deleting and child checks.
 */
package com.evberia.sys.common.menu;

import java.util.List;

public interface MenuDaoI<T> {
	public List<Symenu> find(String parentId);

	public Symenu load(Class<Symenu> c, String id);

	public void save(Symenu t);

	public void delete(Symenu t);

	public Symenu get(Class<Symenu> c, String id);

	boolean hasChildren(String pid);

}
