/*
 * Evaluates an infix expression in two passes. convert turns the characters queued by setExp into
 * a postfix list, using an operator stack ordered by priority and parentheses. eval then computes
 * that list with a value stack. Subclasses supply which characters are operators, each operator's
 * priority and how doOperate combines two operands, so one parser serves arithmetic or boolean
 * rule strings. Tokens are formed by grouping runs of operator characters and runs of operand
 * characters. convert consumes expStack, and postExp is cleared only by setExp.
 */
package com.torbedex.bpaf.common.base;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 
 * 表达式计算
 *
 */
public abstract class Eval {
	/**
	 * Characters still to be parsed, with the first character of the expression on top.
	 */
	protected Stack<String> expStack = new Stack<String>();
	/**
	 * Postfix tokens produced by convert and read by eval.
	 */
	protected List<String> postExp = new ArrayList<String>();

	public Eval() {
	}

	public Eval(String exp) {
		setExp(exp);
	}

	public void setExp(String exp) {
		this.expStack.clear();
		this.postExp.clear();
		// Pushing from the last character to the first makes pop return characters left to right.
		for (int i = exp.length() - 1; i >= 0; i--) {
			expStack.push(String.valueOf(exp.charAt(i)));
		}
	}

	public Object eval() throws Exception {
		// On a repeat call expStack is already empty, so convert adds nothing and the same postfix
		// list is evaluated again.
		this.convert();
		Stack stack = new Stack();
		for (String element : postExp) {
			if (isOperator(element)) {
				// The top of the stack is the right operand. doOperate is called with the left
				// operand first: postfix "3 5 -" gives doOperate("3", "5", "-").
				String n1 = (String) stack.pop();
				String n2 = (String) stack.pop();
				Object ret = doOperate(n2, n1, element);
				// Results are stored back as strings, so a Boolean true becomes "true" and is
				// reparsed by the next operator.
				stack.push(String.valueOf(ret));
			} else {
				stack.push(element);
			}
		}
		return stack.pop();
	}

	public abstract Object doOperate(String n1, String n2, String operator);

	public abstract boolean isOperator(char ch);

	/**
	 * A token counts as an operator only when every one of its characters is an operator
	 * character.
	 */
	protected boolean isOperator(String s) {
		for (int i = 0; i < s.length(); i++) {
			if (isOperator(s.charAt(i))) {
				continue;
			} else {
				return false;
			}
		}
		return true;
	}

	public abstract int priority(String operator);

	public List<String> convert() throws Exception {// 将表达式转换成后缀表达式
		Stack<String> opStack = new Stack<String>();
		while (!expStack.isEmpty()) {
			String s = expStack.pop();
			if ("(".equals(s)) {
				opStack.push(s);
			} else if (")".equals(s)) {
				// Pops operators to the output up to the matching "(", which is discarded; a ")"
				// with no "(" simply empties the stack.
				while (!opStack.isEmpty()) {
					String preChar = opStack.pop();
					if ("(".equals(preChar)) {
						break;
					} else {
						postExp.add(preChar);
					}
				}
			} else if (" ".equals(s) || "\t".equals(s)) {// 遇到空格,制表符不处理
				continue;
			} else {
				if (isOperator(s.charAt(0))) {// 遇到运算符
					StringBuffer sb = new StringBuffer(s);
					// Consecutive operator characters are merged into one token, so "!=" or "&&"
					// becomes a single operator for priority and doOperate.
					while (!expStack.isEmpty()) {
						String tmp = expStack.peek();
						if ("(".equals(tmp)) {
							break;
						} else if (")".equals(tmp)) {
							break;
						} else if (isOperator(tmp.charAt(0))) {
							sb.append(tmp);
							expStack.pop();
						} else {
							break;
						}
					}
					s = sb.toString();
					int p = priority(s);
					// Stacked operators of equal or higher priority are output first, which makes
					// operators of the same level left-associative. In "a-b+c", "-" is emitted
					// before "+" is pushed.
					while (!opStack.isEmpty()) {
						String preChar = opStack.peek();
						if ("(".equals(preChar)) {
							break;
						} else if (priority(preChar) < p) {// 运算符优先级高于栈顶元素运算符优先级
							break;
						} else {
							postExp.add(preChar);
							opStack.pop();
						}
					}
					opStack.push(s);
				} else {// 遇到操作对象
					// Operand characters are collected until a parenthesis or an operator
					// character, so "type" or "45" is one token.
					StringBuffer sb = new StringBuffer(s);
					while (!expStack.isEmpty()) {
						String tmp = expStack.peek();
						if ("(".equals(tmp)) {
							break;
						} else if (")".equals(tmp)) {
							break;
						} else if (isOperator(tmp.charAt(0))) {
							break;
						} else {
							sb.append(tmp);
							expStack.pop();
						}
					}
					s = sb.toString();
					postExp.add(s);
				}
			}
		}
		// Any operators left after the input is consumed are appended in stack order, highest on
		// top first.
		while (!opStack.isEmpty()) {
			postExp.add(opStack.pop());
		}
		return postExp;
	}

	public static void main(String[] args) throws Exception {
		// Operands are compared as literal text, so "status=DB" compares "status" with "DB".
		// Because every term is joined by && and the first is false, this prints false.
		String exp = "status=DB&&type!=BNSDB&&type!=NS&&(type!=GP||(type=GP&&mode!~AND,LOOP))";
		System.out.println("结果是：" + new Eval(exp){
			public boolean isDigit(String s){
				for (int i = 0; i < s.length(); i++) {
					if(!Character.isDigit(s.charAt(i))){
						return false;
					}
				}
				return true;
			}
			
			@Override
			public Object doOperate(String n1, String n2, String op) {
					if("=".equals(op) || "!=".equals(op)){
						// Two all-digit operands are compared as numbers; otherwise the equality
						// is by string content.
						if(isDigit(n1) && isDigit(n2)){
							double d1 = Double.parseDouble(n1);
							double d2 = Double.parseDouble(n2);
							if("=".equals(op)){
								if(d1 == d2){
									return true;
								}else{
									return false;
								}
							}else{
								if(d1 != d2){
									return true;
								}else{
									return false;
								}
							}
							}else{
							// 支持字符串的比较
							if ("=".equals(op)) {
								return n1.equals(n2);
							} else {
								return !n1.equals(n2);
							}
						}	
					}else  if(">".equals(op) || ">=".equals(op) || "<".equals(op) || "<=".equals(op)){
						double d1 = Double.parseDouble(n1);
						double d2 = Double.parseDouble(n2);
						if(">".equals(op)){
							if(d1 > d2){
								return true;
							}else{
								return false;
							}
						}else if(">=".equals(op)){
							if(d1 >= d2){
								return true;
							}else{
								return false;
							}
						}else if("<".equals(op)){
							if(d1 < d2){
								return true;
							}else{
								return false;
							}
						}else{
							if(d1 <= d2){
								return true;
							}else{
								return false;
							}
						}
					}else if("~".equals(op) || "!~".equals(op)){
						// n1 is the left operand, so "x~abc" is true when the right text contains
						// the left.
						if(n2.indexOf(n1) > -1){
							return "~".equals(op);
						}else{
							return !"~".equals(op);
						}
					}else{
						// Any operator not matched above is treated as a logical one, and anything
						// else falls to &&; operands other than "true" (ignoring case) parse as
						// false.
						boolean b1 = Boolean.parseBoolean(n1);
						boolean b2 = Boolean.parseBoolean(n2);
						if("||".equals(op)){
							if(!b1 && !b2 ){
								return false;
							}else{
								return true;
							}
						}else{
							if(b1 && b2){
								return true;
							}else{
								return false;
							}
						}
					}
			}

			@Override
			public boolean isOperator(char ch) {
				if(ch == '!' || ch == '=' || ch == '|' || ch == '&' || ch == '<' || ch == '>'  || ch == '~'){
					return true;
				}
				return false;
			}

			@Override
			public int priority(String op) {
				// Logical operators bind looser than comparisons, so "a=b&&c=d" groups as
				// (a=b)&&(c=d).
				if("||".equals(op) || "&&".equals(op)){
					return 0;
				}
				return 1;
			}
		}.eval());
		// Converts to postfix "3 5 6 * 45 + 9 / +", giving 3 + 75/9, about 11.33.
		exp = "3+(5*6+45)/9";
		System.out.println("结果是：" + new Eval(exp){
			@Override
			public Object doOperate(String n1, String n2, String operator) {
				Double d = null;
				double d1 = Double.parseDouble(n1);
				double d2 = Double.parseDouble(n2);
				if (operator.equals("+")) {
					d = d1 + d2;
				} else if (operator.equals("-")) {
					d = d1 - d2;
				} else if (operator.equals("*")) {
					d = d1 * d2;
				} else {
					d = d1 / d2;
				}
				return d;
			}

			@Override
			public boolean isOperator(char ch) {
				if(ch == '+' || ch == '-' || ch == '*' || ch == '/'){
					return true;
				}
				return false;
			}

			@Override
			public int priority(String op) {
				// Only the first character is checked; any other operator gets priority 0.
				switch (op.charAt(0)) {
					case '*':
					case '/':
						return 2;
					case '+':
					case '-':
						return 1;
					default:
						return 0;
				}
			}
		}.eval());
	}
}
