package com.evberia.sys.common.menu;

/**
 * easyui 树节点
 */
public class EasyuiTreeNode {
}
