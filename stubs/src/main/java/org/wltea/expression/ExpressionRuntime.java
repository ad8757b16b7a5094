// IK Expression 替代品的一部分：运算规则与自定义函数（CustFun）的反射调用（自行实现，非原库代码）
package org.wltea.expression;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 一次求值的运行环境：取变量、做运算、调用自定义函数。
 * 运算规则：
 * 1. 数字运算：有 Double/Float 参与时按 double 计算并返回 Double，否则按 BigDecimal 计算；
 *    BigDecimal 除不尽时保留 10 位小数（四舍五入），除以 0 报错；可转为数字的字符串也参与 - * / %；
 * 2. + 任一边为字符串时做拼接（null 拼为空串）；
 * 3. 比较：数字按数值，字符串按 equals/compareTo，日期按时间先后；
 * 4. 算术运算遇到 null 结果为 null；变量值为裸 Object（调用方表示"无此行"的占位）时视同 null。
 */
class ExpressionRuntime {

	/** 自定义函数类 */
	private static final String FUNCTION_CLASS = "com.evberia.report.util.CustFun";

	/** 除不尽时保留的最少小数位数 */
	private static final int DIVIDE_SCALE = 10;

	/** 字符串转日期时依次尝试的格式 */
	private static final String[] DATE_PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyyMMddHHmmss", "yyyyMMdd",
			"yyyyMM" };

	/** 已加载的自定义函数类及其实例（首次调用函数时加载） */
	private static volatile Class<?> funClass;
	private static volatile Object funInstance;

	private final String expression;
	private final Map<String, Object> variables;

	ExpressionRuntime(String expression, Map<String, Object> variables) {
		this.expression = expression;
		this.variables = variables;
	}

	// ---------------- 变量 ----------------

	Object getVariable(String name) {
		if (!variables.containsKey(name)) {
			throw new IllegalArgumentException("表达式中的变量未定义：" + name + "（表达式：" + expression + "）");
		}
		Object v = variables.get(name);
		if (v != null && v.getClass() == Object.class) {
			return null;
		}
		return v;
	}

	// ---------------- 运算 ----------------

	Object unary(String op, Object v) {
		if ("!".equals(op)) {
			return Boolean.valueOf(!toBoolean(v, op));
		}
		if (v == null) {
			return null;
		}
		Number n = asNumber(v);
		if (n == null) {
			throw typeError(op, v, null);
		}
		if ("+".equals(op)) {
			return n;
		}
		if (isFloating(n)) {
			return Double.valueOf(-n.doubleValue());
		}
		return toBig(n).negate();
	}

	Object binary(String op, Object l, Object r) {
		if ("==".equals(op)) {
			return Boolean.valueOf(isEqual(l, r));
		}
		if ("!=".equals(op)) {
			return Boolean.valueOf(!isEqual(l, r));
		}
		if ("<".equals(op) || "<=".equals(op) || ">".equals(op) || ">=".equals(op)) {
			if (l == null || r == null) {
				return Boolean.FALSE;
			}
			int c = compare(op, l, r);
			if ("<".equals(op)) {
				return Boolean.valueOf(c < 0);
			} else if ("<=".equals(op)) {
				return Boolean.valueOf(c <= 0);
			} else if (">".equals(op)) {
				return Boolean.valueOf(c > 0);
			}
			return Boolean.valueOf(c >= 0);
		}
		if ("+".equals(op) && (isText(l) || isText(r))) {
			return toText(l) + toText(r);
		}
		return arithmetic(op, l, r);
	}

	boolean toBoolean(Object v, String op) {
		if (v instanceof Boolean) {
			return ((Boolean) v).booleanValue();
		}
		throw new IllegalArgumentException("运算符 " + op + " 需要布尔值，实际为 " + describe(v) + "（表达式：" + expression + "）");
	}

	private Object arithmetic(String op, Object l, Object r) {
		if (l == null || r == null) {
			return null;
		}
		Number a = asNumber(l);
		Number b = asNumber(r);
		if (a == null || b == null) {
			throw typeError(op, l, r);
		}
		if (isFloating(a) || isFloating(b)) {
			double x = a.doubleValue();
			double y = b.doubleValue();
			if ("+".equals(op)) {
				return Double.valueOf(x + y);
			} else if ("-".equals(op)) {
				return Double.valueOf(x - y);
			} else if ("*".equals(op)) {
				return Double.valueOf(x * y);
			} else if ("/".equals(op)) {
				return Double.valueOf(x / y);
			}
			return Double.valueOf(x % y);
		}
		BigDecimal x = toBig(a);
		BigDecimal y = toBig(b);
		if ("+".equals(op)) {
			return x.add(y);
		} else if ("-".equals(op)) {
			return x.subtract(y);
		} else if ("*".equals(op)) {
			return x.multiply(y);
		}
		if (y.signum() == 0) {
			throw new IllegalArgumentException("除数为 0（表达式：" + expression + "）");
		}
		if ("/".equals(op)) {
			try {
				return x.divide(y);
			} catch (ArithmeticException e) {
				// 除不尽
				int scale = Math.max(DIVIDE_SCALE, Math.max(x.scale(), y.scale()));
				return x.divide(y, scale, RoundingMode.HALF_UP);
			}
		}
		return x.remainder(y);
	}

	private boolean isEqual(Object l, Object r) {
		if (l == null || r == null) {
			return l == r;
		}
		if (l instanceof Number || r instanceof Number) {
			Number a = asNumber(l);
			Number b = asNumber(r);
			if (a != null && b != null) {
				return compareNumber(a, b) == 0;
			}
			return false;
		}
		if (l instanceof Date && r instanceof Date) {
			return ((Date) l).getTime() == ((Date) r).getTime();
		}
		if (isText(l) && isText(r)) {
			return l.toString().equals(r.toString());
		}
		return l.equals(r);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private int compare(String op, Object l, Object r) {
		if (l instanceof Number || r instanceof Number) {
			Number a = asNumber(l);
			Number b = asNumber(r);
			if (a != null && b != null) {
				return compareNumber(a, b);
			}
		} else if (isText(l) && isText(r)) {
			return l.toString().compareTo(r.toString());
		} else if (l instanceof Date && r instanceof Date) {
			long x = ((Date) l).getTime();
			long y = ((Date) r).getTime();
			return x < y ? -1 : (x == y ? 0 : 1);
		} else if (l instanceof Comparable && l.getClass() == r.getClass()) {
			return ((Comparable) l).compareTo(r);
		}
		throw typeError(op, l, r);
	}

	private static int compareNumber(Number a, Number b) {
		if (isFloating(a) || isFloating(b)) {
			return Double.compare(a.doubleValue(), b.doubleValue());
		}
		return toBig(a).compareTo(toBig(b));
	}

	// ---------------- 类型转换 ----------------

	private static boolean isText(Object v) {
		return v instanceof String || v instanceof Character;
	}

	private static boolean isFloating(Number n) {
		return n instanceof Double || n instanceof Float;
	}

	/** 数字原样返回，可转为数字的字符串转为 BigDecimal，否则返回 null */
	private static Number asNumber(Object v) {
		if (v instanceof Number) {
			return (Number) v;
		}
		if (isText(v)) {
			String s = v.toString().trim();
			if (s.length() == 0) {
				return null;
			}
			try {
				return new BigDecimal(s);
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return null;
	}

	private static BigDecimal toBig(Number n) {
		if (n instanceof BigDecimal) {
			return (BigDecimal) n;
		}
		if (n instanceof BigInteger) {
			return new BigDecimal((BigInteger) n);
		}
		if (n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte) {
			return BigDecimal.valueOf(n.longValue());
		}
		return new BigDecimal(n.toString());
	}

	/** 转为文本：null 为空串，BigDecimal 不用科学计数法 */
	private static String toText(Object v) {
		if (v == null) {
			return "";
		}
		if (v instanceof BigDecimal) {
			return ((BigDecimal) v).toPlainString();
		}
		if (v instanceof Double || v instanceof Float) {
			double d = ((Number) v).doubleValue();
			if (Double.isNaN(d) || Double.isInfinite(d)) {
				return v.toString();
			}
			return new BigDecimal(v.toString()).toPlainString();
		}
		return v.toString();
	}

	private static String describe(Object v) {
		return v == null ? "null" : v.getClass().getSimpleName() + "(" + v + ")";
	}

	private IllegalArgumentException typeError(String op, Object l, Object r) {
		String operands = r == null && l != null ? describe(l) : describe(l) + " 与 " + describe(r);
		return new IllegalArgumentException("运算符 " + op + " 不能用于 " + operands + "（表达式：" + expression + "）");
	}

	// ---------------- 自定义函数 ----------------

	/**
	 * 调用 CustFun 中名为 name、参数个数相同的公有方法（静态或实例方法均可），参数按形参类型转换
	 */
	Object call(String name, Object[] args) {
		Class<?> c = loadFunctionClass();
		List<Method> candidates = new ArrayList<Method>();
		for (Method m : c.getMethods()) {
			if (m.getName().equals(name) && m.getDeclaringClass() != Object.class
					&& m.getParameterTypes().length == args.length) {
				candidates.add(m);
			}
		}
		if (candidates.isEmpty()) {
			throw new IllegalArgumentException("未定义的函数：$" + name + "（" + args.length + " 个参数）（表达式：" + expression + "）");
		}
		String reason = null;
		for (Method m : candidates) {
			Class<?>[] types = m.getParameterTypes();
			Object[] real = new Object[args.length];
			try {
				for (int i = 0; i < args.length; i++) {
					real[i] = convert(args[i], types[i]);
				}
			} catch (IllegalArgumentException e) {
				reason = e.getMessage();
				continue;
			}
			Object target = Modifier.isStatic(m.getModifiers()) ? null : functionInstance(c);
			try {
				return m.invoke(target, real);
			} catch (InvocationTargetException e) {
				Throwable t = e.getTargetException();
				throw new IllegalArgumentException("函数 $" + name + " 执行出错：" + t + "（表达式：" + expression + "）", t);
			} catch (IllegalAccessException e) {
				throw new IllegalArgumentException("函数 $" + name + " 无法调用：" + e.getMessage(), e);
			}
		}
		throw new IllegalArgumentException("函数 $" + name + " 的参数不匹配：" + reason + "（表达式：" + expression + "）");
	}

	private static Class<?> loadFunctionClass() {
		Class<?> c = funClass;
		if (c != null) {
			return c;
		}
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		try {
			c = Class.forName(FUNCTION_CLASS, true, loader != null ? loader : ExpressionRuntime.class.getClassLoader());
		} catch (ClassNotFoundException e) {
			try {
				c = Class.forName(FUNCTION_CLASS);
			} catch (ClassNotFoundException e2) {
				throw new IllegalArgumentException("找不到自定义函数类 " + FUNCTION_CLASS, e2);
			}
		}
		funClass = c;
		return c;
	}

	private static Object functionInstance(Class<?> c) {
		Object o = funInstance;
		if (o == null) {
			try {
				o = c.getDeclaredConstructor().newInstance();
			} catch (Exception e) {
				throw new IllegalArgumentException("无法创建自定义函数类 " + c.getName() + " 的实例：" + e, e);
			}
			funInstance = o;
		}
		return o;
	}

	/** 实参转为形参类型，转不了抛 IllegalArgumentException */
	private static Object convert(Object v, Class<?> type) {
		if (v == null) {
			if (type.isPrimitive()) {
				throw new IllegalArgumentException("null 不能传给 " + type.getName() + " 参数");
			}
			return null;
		}
		if (type.isPrimitive()) {
			type = wrap(type);
		}
		if (type.isInstance(v)) {
			return v;
		}
		if (type == String.class) {
			return toText(v);
		}
		if (Number.class.isAssignableFrom(type)) {
			Number n = asNumber(v);
			if (n == null) {
				throw new IllegalArgumentException(describe(v) + " 不能转为数字");
			}
			if (type == Integer.class) {
				return Integer.valueOf(n.intValue());
			} else if (type == Long.class) {
				return Long.valueOf(n.longValue());
			} else if (type == Double.class) {
				return Double.valueOf(n.doubleValue());
			} else if (type == Float.class) {
				return Float.valueOf(n.floatValue());
			} else if (type == Short.class) {
				return Short.valueOf(n.shortValue());
			} else if (type == Byte.class) {
				return Byte.valueOf(n.byteValue());
			} else if (type == BigDecimal.class) {
				return isFloating(n) ? new BigDecimal(n.toString()) : toBig(n);
			} else if (type == BigInteger.class) {
				return (isFloating(n) ? new BigDecimal(n.toString()) : toBig(n)).toBigInteger();
			}
		}
		if (type == Boolean.class && isText(v)) {
			String s = v.toString().trim();
			if ("true".equalsIgnoreCase(s) || "false".equalsIgnoreCase(s)) {
				return Boolean.valueOf(s);
			}
		}
		if (type == Character.class && isText(v) && v.toString().length() == 1) {
			return Character.valueOf(v.toString().charAt(0));
		}
		if (Date.class.isAssignableFrom(type)) {
			Date d = null;
			if (v instanceof Date) {
				d = (Date) v;
			} else if (isText(v)) {
				d = parseDate(v.toString().trim());
			}
			if (d != null) {
				if (type == Timestamp.class) {
					return new Timestamp(d.getTime());
				} else if (type == java.sql.Date.class) {
					return new java.sql.Date(d.getTime());
				} else if (type == Date.class) {
					return d;
				}
			}
		}
		throw new IllegalArgumentException(describe(v) + " 不能转为 " + type.getSimpleName());
	}

	private static Date parseDate(String s) {
		for (String p : DATE_PATTERNS) {
			if (s.length() != p.length()) {
				continue;
			}
			SimpleDateFormat f = new SimpleDateFormat(p);
			f.setLenient(false);
			try {
				return f.parse(s);
			} catch (ParseException e) {
				// 试下一种格式
			}
		}
		return null;
	}

	private static Class<?> wrap(Class<?> type) {
		if (type == int.class) {
			return Integer.class;
		} else if (type == long.class) {
			return Long.class;
		} else if (type == double.class) {
			return Double.class;
		} else if (type == float.class) {
			return Float.class;
		} else if (type == boolean.class) {
			return Boolean.class;
		} else if (type == short.class) {
			return Short.class;
		} else if (type == byte.class) {
			return Byte.class;
		} else if (type == char.class) {
			return Character.class;
		}
		return type;
	}
}
