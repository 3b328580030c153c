// Stand-in for the script engine that CodeHelper hands an air-conditioner remote's data script
// (IR field 1511) to. No registry serves it; this is a small interpreter of the C-like statements
// such a script is made of, over the integers and the frame bytes put into it.
package scripting;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs statements separated by ';': assignments (=, +=, -=, *=, /=, %=, &=, |=, ^=, <<=, >>=) to
 * variables or to byte array elements, if/else and { } blocks. Expressions take decimal or hex
 * integers, variables, a[i], a.length, ( ), ?:, || && | ^ &, == != < <= > >=, << >>, + - * / %
 * and the unary - ! ~. Array elements read as 0..255 and are stored as their low 8 bits, in the
 * array that was put, so the caller sees the changes.
 */
public class ScriptEvaluator {

	private final Map<String, Object> variables = new HashMap<String, Object>();
	private String text;
	private int pos;

	public void put(String name, Object value) {
		variables.put(name, value);
	}

	public void evaluate(String script) throws Exception {
		text = script;
		pos = 0;
		while (!atEnd()) {
			statement(true);
		}
	}

	private void statement(boolean run) throws Exception {
		if (accept("{")) {
			while (!accept("}")) {
				if (atEnd()) {
					throw error("missing }");
				}
				statement(run);
			}
		} else if (acceptWord("if")) {
			expect("(");
			boolean condition = expression(run) != 0;
			expect(")");
			statement(run && condition);
			if (acceptWord("else")) {
				statement(run && !condition);
			}
		} else if (accept(";")) {
			return;
		} else {
			acceptWord("var");
			assignment(run);
			if (!atEnd() && !peek("}")) {
				expect(";");
			}
		}
	}

	private void assignment(boolean run) throws Exception {
		String name = word();
		Integer index = null;
		if (accept("[")) {
			index = (int) expression(run);
			expect("]");
		}
		String[] operators = { "<<=", ">>=", "+=", "-=", "*=", "/=", "%=", "&=", "|=", "^=", "=" };
		String operator = null;
		for (String candidate : operators) {
			if (accept(candidate)) {
				operator = candidate;
				break;
			}
		}
		if (operator == null) {
			throw error("assignment expected");
		}
		long value = expression(run);
		if (!run) {
			return;
		}
		if (operator.length() > 1) {
			value = apply(operator.substring(0, operator.length() - 1), index == null ? number(name) : element(name, index), value);
		}
		if (index == null) {
			variables.put(name, value);
		} else {
			((byte[]) variables.get(name))[index] = (byte) value;
		}
	}

	private long expression(boolean run) throws Exception {
		long condition = binary(0, run);
		if (accept("?")) {
			long whenTrue = expression(run && condition != 0);
			expect(":");
			long whenFalse = expression(run && condition == 0);
			return condition != 0 ? whenTrue : whenFalse;
		}
		return condition;
	}

	private static final String[][] LEVELS = { { "||" }, { "&&" }, { "|" }, { "^" }, { "&" }, { "==", "!=" },
			{ "<=", ">=", "<", ">" }, { "<<", ">>" }, { "+", "-" }, { "*", "/", "%" } };

	private long binary(int level, boolean run) throws Exception {
		if (level == LEVELS.length) {
			return unary(run);
		}
		long left = binary(level + 1, run);
		while (true) {
			String found = null;
			for (String operator : LEVELS[level]) {
				// "|", "&", "<" and ">" must not take the first half of "||", "&&", "<<" or ">>".
				if (peek(operator) && !(operator.length() == 1 && "|&<>".indexOf(operator) >= 0 && peek(operator + operator))) {
					found = operator;
					break;
				}
			}
			if (found == null) {
				return left;
			}
			accept(found);
			left = apply(found, left, binary(level + 1, run));
		}
	}

	private long unary(boolean run) throws Exception {
		if (accept("-")) {
			return -unary(run);
		} else if (accept("!")) {
			return unary(run) == 0 ? 1 : 0;
		} else if (accept("~")) {
			return ~unary(run);
		} else if (accept("(")) {
			long value = expression(run);
			expect(")");
			return value;
		}
		skipSpace();
		if (pos < text.length() && Character.isDigit(text.charAt(pos))) {
			int start = pos;
			while (pos < text.length() && Character.isLetterOrDigit(text.charAt(pos))) {
				pos++;
			}
			String digits = text.substring(start, pos).toLowerCase();
			return digits.startsWith("0x") ? Long.parseLong(digits.substring(2), 16) : Long.parseLong(digits);
		}
		String name = word();
		if (accept("[")) {
			long index = expression(run);
			expect("]");
			return run ? element(name, (int) index) : 0;
		}
		if (accept(".")) {
			if (!word().equals("length")) {
				throw error("only .length is known");
			}
			return ((byte[]) variables.get(name)).length;
		}
		return run ? number(name) : 0;
	}

	private long apply(String operator, long left, long right) throws Exception {
		switch (operator) {
		case "||": return left != 0 || right != 0 ? 1 : 0;
		case "&&": return left != 0 && right != 0 ? 1 : 0;
		case "|": return left | right;
		case "^": return left ^ right;
		case "&": return left & right;
		case "==": return left == right ? 1 : 0;
		case "!=": return left != right ? 1 : 0;
		case "<": return left < right ? 1 : 0;
		case "<=": return left <= right ? 1 : 0;
		case ">": return left > right ? 1 : 0;
		case ">=": return left >= right ? 1 : 0;
		case "<<": return left << right;
		case ">>": return left >> right;
		case "+": return left + right;
		case "-": return left - right;
		case "*": return left * right;
		case "/": return left / right;
		case "%": return left % right;
		default: throw error("unknown operator " + operator);
		}
	}

	private long number(String name) throws Exception {
		Object value = variables.get(name);
		if (!(value instanceof Number)) {
			throw error("no number " + name);
		}
		return ((Number) value).longValue();
	}

	private long element(String name, int index) throws Exception {
		Object value = variables.get(name);
		if (!(value instanceof byte[])) {
			throw error("no array " + name);
		}
		return ((byte[]) value)[index] & 0xFF;
	}

	private String word() throws Exception {
		skipSpace();
		int start = pos;
		while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_')) {
			pos++;
		}
		if (start == pos) {
			throw error("name expected");
		}
		return text.substring(start, pos);
	}

	private boolean acceptWord(String keyword) {
		skipSpace();
		int end = pos + keyword.length();
		if (text.startsWith(keyword, pos) && (end == text.length() || !Character.isLetterOrDigit(text.charAt(end)))) {
			pos = end;
			return true;
		}
		return false;
	}

	private boolean peek(String token) {
		skipSpace();
		return text.startsWith(token, pos);
	}

	private boolean accept(String token) {
		if (peek(token)) {
			pos += token.length();
			return true;
		}
		return false;
	}

	private void expect(String token) throws Exception {
		if (!accept(token)) {
			throw error("'" + token + "' expected");
		}
	}

	private boolean atEnd() {
		skipSpace();
		return pos >= text.length();
	}

	private void skipSpace() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
			pos++;
		}
	}

	private Exception error(String message) {
		return new IllegalArgumentException(message + " at " + pos + " in: " + text);
	}
}
