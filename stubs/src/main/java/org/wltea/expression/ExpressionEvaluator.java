// 替代不可获得的 IK Expression 库的 ExpressionEvaluator（表达式求值入口），仅含本项目调用的方法
package org.wltea.expression;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.wltea.expression.datameta.Variable;

/**
 * 表达式求值入口。支持的写法：
 * 数字（按 BigDecimal 处理）、"字符串"（也接受 '字符串'）、true/false/null、变量名、
 * + - * / %、== != > >= < <=、&& || !、括号、三元 ? :，
 * 以及自定义函数 $name(参数,...)，调用 com.evberia.report.util.CustFun 中同名、参数个数相同的公有方法。
 * 表达式有误、变量未定义、函数不存在时抛出 IllegalArgumentException。
 */
public class ExpressionEvaluator {

	/**
	 * 直接求值
	 * @param expression 表达式文本
	 * @param variables 变量列表，可为 null；同名变量以后出现的为准
	 * @return 结果
	 */
	public static Object evaluate(String expression, Collection<Variable> variables) {
		return preparedCompile(expression, variables).execute();
	}

	/**
	 * 预编译表达式（此时即检查语法）
	 * @param expression 表达式文本
	 * @param variables 变量列表，可为 null；同名变量以后出现的为准
	 * @return 预编译表达式，调用 execute() 求值
	 */
	public static PreparedExpression preparedCompile(String expression, Collection<Variable> variables) {
		ExpressionParser.Node root = new ExpressionParser(expression).parse();
		Map<String, Object> varMap = new HashMap<String, Object>();
		if (variables != null) {
			for (Variable v : variables) {
				if (v != null) {
					varMap.put(v.getVariableName(), v.getVariableValue());
				}
			}
		}
		return new PreparedExpression(expression, root, varMap);
	}
}
