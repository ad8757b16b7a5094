/*
 * Declares menu service operations: tree and treegrid listings by id, and adding, deleting and
 * editing menus.
 */
package com.evberia.sys.common.menu;

import java.util.List;

public interface MenuServiceI {
	public List<EasyuiTreeNode> tree(String id);

	public List<Menu> treegrid(String id);

	public Menu add(Menu menu);

	public void del(Menu menu);

	public Menu edit(Menu menu);

}
