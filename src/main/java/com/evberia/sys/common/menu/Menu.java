package com.evberia.sys.common.menu;

/**
 * 菜单页面模型（easyui treegrid 及增删改用）
 */
public class Menu {
}
