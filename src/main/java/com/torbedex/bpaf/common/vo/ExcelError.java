package com.torbedex.bpaf.common.vo;

/**
 * Excel导入的错误：行号、列号（0表示整行或整个文件）和信息key，参数依次为{0}行、{1}列、{2}起为附加值。
 */
public class ExcelError extends NoticeMessage {

	private static final long serialVersionUID = 1L;

	public ExcelError(int row, int col, String key, Object... args) {
		super(key, values(row, col, args));
	}

	private static Object[] values(int row, int col, Object[] args) {
		Object[] values = new Object[args.length + 2];
		values[0] = Integer.valueOf(row);
		values[1] = Integer.valueOf(col);
		System.arraycopy(args, 0, values, 2, args.length);
		return values;
	}
}
