// 替代不可获得的 IK Expression 库的 Variable（表达式变量），仅含本项目调用的方法
package org.wltea.expression.datameta;

/**
 * 表达式变量：名称 + 值，值可为任意类型（String、BigDecimal、Double、Timestamp、null 等），
 * 运算时按值的实际类型处理
 */
public class Variable {

	/** 变量名 */
	private final String variableName;

	/** 变量值 */
	private final Object variableValue;

	private Variable(String variableName, Object variableValue) {
		this.variableName = variableName;
		this.variableValue = variableValue;
	}

	/**
	 * 创建变量
	 * @param name 变量名，即表达式中引用的名称
	 * @param value 变量值，可为 null
	 * @return 变量
	 */
	public static Variable createVariable(String name, Object value) {
		if (name == null) {
			throw new IllegalArgumentException("变量名不能为空");
		}
		return new Variable(name, value);
	}

	public String getVariableName() {
		return variableName;
	}

	public Object getVariableValue() {
		return variableValue;
	}
}
