// 替代不可获得的 IK Expression 库的 PreparedExpression（预编译表达式），仅含本项目调用的方法
package org.wltea.expression;

import java.util.Map;

/**
 * 预编译的表达式：语法树与变量在编译时确定，execute 时求值
 */
public class PreparedExpression {

	/** 表达式原文，用于出错提示 */
	private final String expression;

	/** 语法树根节点 */
	private final ExpressionParser.Node root;

	/** 变量名 → 变量值 */
	private final Map<String, Object> variables;

	PreparedExpression(String expression, ExpressionParser.Node root, Map<String, Object> variables) {
		this.expression = expression;
		this.root = root;
		this.variables = variables;
	}

	/**
	 * 执行表达式
	 * @return 结果（BigDecimal、Double、String、Boolean、函数返回值或 null）
	 */
	public Object execute() {
		return root.eval(new ExpressionRuntime(expression, variables));
	}
}
