// IK Expression 替代品的一部分：表达式的词法分析与递归下降语法分析（自行实现，非原库代码）
package org.wltea.expression;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 把表达式文本解析成语法树。优先级由低到高：
 * ?: 、||、&&、== !=、< <= > >=、+ -、* / %、一元 ! - +、基本项（字面量、变量、函数调用、括号）
 */
class ExpressionParser {

	/** 记号类型 */
	private static final int T_NUMBER = 1;
	private static final int T_STRING = 2;
	private static final int T_IDENT = 3;
	private static final int T_FUNC = 4;
	private static final int T_OP = 5;
	private static final int T_EOF = 6;

	/** 多字符运算符须排在其前缀之前 */
	private static final String[] OPERATORS = { "==", "!=", ">=", "<=", "&&", "||", ">", "<", "!", "+", "-", "*",
			"/", "%", "?", ":", "(", ")", "," };

	/** 词法记号 */
	private static class Token {
		final int type;
		final String text;
		final Object value;
		final int pos;

		Token(int type, String text, Object value, int pos) {
			this.type = type;
			this.text = text;
			this.value = value;
			this.pos = pos;
		}
	}

	private final String expression;
	private final List<Token> tokens;
	private int index;

	ExpressionParser(String expression) {
		if (expression == null || expression.trim().length() == 0) {
			throw new IllegalArgumentException("表达式为空");
		}
		this.expression = expression;
		this.tokens = tokenize(expression);
	}

	/**
	 * 解析整个表达式
	 * @return 语法树根节点
	 */
	Node parse() {
		Node node = parseTernary();
		Token t = peek();
		if (t.type != T_EOF) {
			throw error("多余的内容 \"" + t.text + "\"", t.pos);
		}
		return node;
	}

	// ---------------- 词法分析 ----------------

	private List<Token> tokenize(String s) {
		List<Token> list = new ArrayList<Token>();
		int i = 0;
		int len = s.length();
		while (i < len) {
			char c = s.charAt(i);
			if (Character.isWhitespace(c)) {
				i++;
				continue;
			}
			int start = i;
			if (Character.isDigit(c) || (c == '.' && i + 1 < len && Character.isDigit(s.charAt(i + 1)))) {
				// 数字：整数、小数、科学计数
				while (i < len && Character.isDigit(s.charAt(i))) {
					i++;
				}
				if (i < len && s.charAt(i) == '.') {
					i++;
					while (i < len && Character.isDigit(s.charAt(i))) {
						i++;
					}
				}
				if (i < len && (s.charAt(i) == 'e' || s.charAt(i) == 'E')) {
					int j = i + 1;
					if (j < len && (s.charAt(j) == '+' || s.charAt(j) == '-')) {
						j++;
					}
					if (j < len && Character.isDigit(s.charAt(j))) {
						i = j;
						while (i < len && Character.isDigit(s.charAt(i))) {
							i++;
						}
					}
				}
				if (i < len && isIdentPart(s.charAt(i))) {
					throw error("数字格式错误 \"" + s.substring(start, i + 1) + "\"", start);
				}
				String text = s.substring(start, i);
				BigDecimal num = new BigDecimal(text);
				if (num.scale() < 0) {
					// 科学计数写法（如 1.5e2）转为普通写法，避免结果显示为 1.5E+2
					num = num.setScale(0);
				}
				list.add(new Token(T_NUMBER, text, num, start));
			} else if (c == '"' || c == '\'') {
				// 字符串：双引号（也接受单引号），支持 \ 转义
				StringBuilder sb = new StringBuilder();
				i++;
				boolean closed = false;
				while (i < len) {
					char d = s.charAt(i);
					if (d == '\\' && i + 1 < len) {
						char e = s.charAt(i + 1);
						switch (e) {
						case 'n':
							sb.append('\n');
							break;
						case 't':
							sb.append('\t');
							break;
						case 'r':
							sb.append('\r');
							break;
						default:
							sb.append(e);
						}
						i += 2;
					} else if (d == c) {
						i++;
						closed = true;
						break;
					} else {
						sb.append(d);
						i++;
					}
				}
				if (!closed) {
					throw error("字符串缺少结束引号", start);
				}
				list.add(new Token(T_STRING, s.substring(start, i), sb.toString(), start));
			} else if (c == '$') {
				// 函数名：$name
				i++;
				if (i >= len || !isIdentStart(s.charAt(i))) {
					throw error("$ 后应为函数名", start);
				}
				while (i < len && isIdentPart(s.charAt(i))) {
					i++;
				}
				list.add(new Token(T_FUNC, s.substring(start, i), s.substring(start + 1, i), start));
			} else if (isIdentStart(c)) {
				while (i < len && isIdentPart(s.charAt(i))) {
					i++;
				}
				String text = s.substring(start, i);
				list.add(new Token(T_IDENT, text, text, start));
			} else {
				String op = null;
				for (String o : OPERATORS) {
					if (s.startsWith(o, i)) {
						op = o;
						break;
					}
				}
				if (op == null) {
					throw error("无法识别的字符 '" + c + "'", start);
				}
				i += op.length();
				list.add(new Token(T_OP, op, op, start));
			}
		}
		list.add(new Token(T_EOF, "<结束>", null, len));
		return list;
	}

	private static boolean isIdentStart(char c) {
		return Character.isLetter(c) || c == '_';
	}

	private static boolean isIdentPart(char c) {
		return Character.isLetterOrDigit(c) || c == '_';
	}

	// ---------------- 语法分析 ----------------

	private Token peek() {
		return tokens.get(index);
	}

	private Token next() {
		return tokens.get(index++);
	}

	private boolean isOp(String op) {
		Token t = peek();
		return t.type == T_OP && t.text.equals(op);
	}

	private void expect(String op) {
		Token t = peek();
		if (!(t.type == T_OP && t.text.equals(op))) {
			throw error("此处应为 \"" + op + "\"，实际为 \"" + t.text + "\"", t.pos);
		}
		index++;
	}

	private Node parseTernary() {
		Node cond = parseOr();
		if (isOp("?")) {
			next();
			Node a = parseTernary();
			expect(":");
			Node b = parseTernary();
			return new TernaryNode(cond, a, b);
		}
		return cond;
	}

	private Node parseOr() {
		Node left = parseAnd();
		while (isOp("||")) {
			next();
			left = new LogicNode("||", left, parseAnd());
		}
		return left;
	}

	private Node parseAnd() {
		Node left = parseEquality();
		while (isOp("&&")) {
			next();
			left = new LogicNode("&&", left, parseEquality());
		}
		return left;
	}

	private Node parseEquality() {
		Node left = parseRelational();
		while (isOp("==") || isOp("!=")) {
			String op = next().text;
			left = new BinaryNode(op, left, parseRelational());
		}
		return left;
	}

	private Node parseRelational() {
		Node left = parseAdditive();
		while (isOp("<") || isOp("<=") || isOp(">") || isOp(">=")) {
			String op = next().text;
			left = new BinaryNode(op, left, parseAdditive());
		}
		return left;
	}

	private Node parseAdditive() {
		Node left = parseMultiplicative();
		while (isOp("+") || isOp("-")) {
			String op = next().text;
			left = new BinaryNode(op, left, parseMultiplicative());
		}
		return left;
	}

	private Node parseMultiplicative() {
		Node left = parseUnary();
		while (isOp("*") || isOp("/") || isOp("%")) {
			String op = next().text;
			left = new BinaryNode(op, left, parseUnary());
		}
		return left;
	}

	private Node parseUnary() {
		if (isOp("!") || isOp("-") || isOp("+")) {
			String op = next().text;
			return new UnaryNode(op, parseUnary());
		}
		return parsePrimary();
	}

	private Node parsePrimary() {
		Token t = next();
		switch (t.type) {
		case T_NUMBER:
		case T_STRING:
			return new ValueNode(t.value);
		case T_FUNC:
			return parseCall((String) t.value, t.pos);
		case T_IDENT:
			if ("true".equals(t.text)) {
				return new ValueNode(Boolean.TRUE);
			}
			if ("false".equals(t.text)) {
				return new ValueNode(Boolean.FALSE);
			}
			if ("null".equals(t.text)) {
				return new ValueNode(null);
			}
			if (isOp("(")) {
				// 也接受不带 $ 的函数调用
				return parseCall(t.text, t.pos);
			}
			return new VariableNode(t.text);
		case T_OP:
			if ("(".equals(t.text)) {
				Node node = parseTernary();
				expect(")");
				return node;
			}
			throw error("此处缺少运算数，实际为 \"" + t.text + "\"", t.pos);
		default:
			throw error("表达式不完整", t.pos);
		}
	}

	private Node parseCall(String name, int pos) {
		Token t = peek();
		if (!(t.type == T_OP && "(".equals(t.text))) {
			throw error("函数 $" + name + " 后应为 \"(\"", t.pos);
		}
		next();
		List<Node> args = new ArrayList<Node>();
		if (!isOp(")")) {
			args.add(parseTernary());
			while (isOp(",")) {
				next();
				args.add(parseTernary());
			}
		}
		expect(")");
		return new CallNode(name, args);
	}

	private IllegalArgumentException error(String msg, int pos) {
		return new IllegalArgumentException("表达式语法错误：" + msg + "（位置 " + pos + "，表达式：" + expression + "）");
	}

	// ---------------- 语法树节点 ----------------

	/** 语法树节点 */
	abstract static class Node {
		abstract Object eval(ExpressionRuntime rt);
	}

	/** 字面量 */
	private static class ValueNode extends Node {
		private final Object value;

		ValueNode(Object value) {
			this.value = value;
		}

		Object eval(ExpressionRuntime rt) {
			return value;
		}
	}

	/** 变量引用 */
	private static class VariableNode extends Node {
		private final String name;

		VariableNode(String name) {
			this.name = name;
		}

		Object eval(ExpressionRuntime rt) {
			return rt.getVariable(name);
		}
	}

	/** 一元运算 */
	private static class UnaryNode extends Node {
		private final String op;
		private final Node child;

		UnaryNode(String op, Node child) {
			this.op = op;
			this.child = child;
		}

		Object eval(ExpressionRuntime rt) {
			return rt.unary(op, child.eval(rt));
		}
	}

	/** 二元运算（算术、比较） */
	private static class BinaryNode extends Node {
		private final String op;
		private final Node left;
		private final Node right;

		BinaryNode(String op, Node left, Node right) {
			this.op = op;
			this.left = left;
			this.right = right;
		}

		Object eval(ExpressionRuntime rt) {
			return rt.binary(op, left.eval(rt), right.eval(rt));
		}
	}

	/** 逻辑与、或（短路求值） */
	private static class LogicNode extends Node {
		private final String op;
		private final Node left;
		private final Node right;

		LogicNode(String op, Node left, Node right) {
			this.op = op;
			this.left = left;
			this.right = right;
		}

		Object eval(ExpressionRuntime rt) {
			boolean l = rt.toBoolean(left.eval(rt), op);
			if ("&&".equals(op)) {
				return l ? Boolean.valueOf(rt.toBoolean(right.eval(rt), op)) : Boolean.FALSE;
			}
			return l ? Boolean.TRUE : Boolean.valueOf(rt.toBoolean(right.eval(rt), op));
		}
	}

	/** 三元运算 cond ? a : b（只求所选分支） */
	private static class TernaryNode extends Node {
		private final Node cond;
		private final Node a;
		private final Node b;

		TernaryNode(Node cond, Node a, Node b) {
			this.cond = cond;
			this.a = a;
			this.b = b;
		}

		Object eval(ExpressionRuntime rt) {
			return rt.toBoolean(cond.eval(rt), "?:") ? a.eval(rt) : b.eval(rt);
		}
	}

	/** 函数调用 */
	private static class CallNode extends Node {
		private final String name;
		private final List<Node> args;

		CallNode(String name, List<Node> args) {
			this.name = name;
			this.args = args;
		}

		Object eval(ExpressionRuntime rt) {
			Object[] values = new Object[args.size()];
			for (int i = 0; i < values.length; i++) {
				values[i] = args.get(i).eval(rt);
			}
			return rt.call(name, values);
		}
	}
}
