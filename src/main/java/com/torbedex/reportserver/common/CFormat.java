/*
 * Static string helpers for report output. They truncate, substitute and escape text, split on a
 * delimiter, and quote arrays into comma-separated lists. They also pad numbers, re-decode text
 * between ISO-8859-1, GBK and GB2312 byte forms, format numbers with NumberFormat in the default
 * locale, and spell amounts in Chinese capital numerals. Many methods turn null into an empty
 * string or a default, and several catch every exception, print the stack trace and return the
 * input or an empty string. The capital-numeral path runs through dxParse, which splits at the
 * decimal point and hands the integer part to noParse and up to four fraction digits to xsParse.
 * No method keeps state between calls.
 */
package com.torbedex.reportserver.common;

import java.math.BigDecimal;
import java.sql.Date;
import java.text.NumberFormat;

/**
 * <p>Title:CFormat </p>
 */
public class CFormat {
    //	截断字符串（str是要截断的字符串，iLen是要截断成为的长度。当原字
//	符串长度超过iLen的时候截去多余的字符以小于iLen长度的字符串加上
//	三个点号（。。。）返回，当原字符串长度小于iLen的时候返回原字
//	符串。特别是当iLen小于3的时候返回原字符串。）

    public static String substr(String str, int iLen) {
        if (str == null) {
            return "";
        } else if (3 > iLen) {
            return str.substring(0, str.length());
        } else if (iLen < str.length()) {
            // Keeps iLen-2 characters before the three dots, so substr("abcdefgh", 5) gives
            // "abc..."; a string of length iLen or less falls through unchanged.
            return str.substring(0, iLen - 2) + "...";
        } else {
            return str;
        }
    }

    //	replace(String resource, String old, String now)
//	<p>
//		函数功能:
//		<br>
//		本函数查找字符串resource中的字符串old, 然后将其全部出现的 字符串段替换为字符串now, 替换后的字符串resource作为返回值.
//		<br>
//		原字符串resource不被改变.
//	</p>

    public static String replace(String resource, String old, String now) {
        // A null resource yields null, but old must be non-null because its length is read below.
        if (resource == null) {
            return null;
        }
        final StringBuffer stringbuffer = new StringBuffer();
        final int resourceLen = resource.length();
        final int oldLen = old.length();
        int start = 0;
        int pos = 0;
        // Each match copies the text since the previous match, then the replacement, and resumes
        // after the match, so replaced text is never rescanned: replace("aaa", "aa", "b") gives
        // "ba".
        while ((pos = resource.indexOf(old, start)) >= 0) {
            stringbuffer.append(resource.substring(start, pos));
            stringbuffer.append(now);
            start = pos + oldLen;
        }

        // Appends whatever follows the last match; when the string ends with a match nothing
        // remains to add.
        if (start < resourceLen) {
            stringbuffer.append(resource.substring(start));
        }
        return stringbuffer.toString();
    }

    public static String forbidHTML(String str) {
        if (str == null) {
            return "";
        }
        // Swaps angle brackets and double quotes for look-alike full-width or typographic
        // characters, so the text is shown as characters rather than read as markup.
        str = str.replaceAll("<", "＜");
        str = str.replaceAll(">", "＞");
        str = str.replaceAll("\"", "“");
        return str;
    }

    public static String forbidNull(String str) {
        // A null argument makes trim throw; the exception is swallowed and the null check below
        // turns it into an empty string, so the result is trimmed and never null.
        try {
            str = str.trim();
        } catch (Exception e) {
        }
        return str == null ? "" : str;
    }

    public static String forByNull(Object obj) {
        // Unlike forbidNull, any object is accepted and its toString text is returned untrimmed.
        return obj == null ? "" : String.valueOf(obj);
    }

    public static String forbidNullDate(Date sqlDate) {
        if (sqlDate == null) {
            return "";
        } else {
            // java.sql.Date prints in yyyy-mm-dd form.
            return sqlDate.toString();
        }
    }

    /**
     * Splits linestr at each occurrence of litstr and keeps empty pieces, so split("a,,b", ",")
     * gives "a", "", "b". The outer loop runs at most eleven times, so at most eleven pieces come
     * back, and both arguments must be non-null.
     */
    public static String[] split(String linestr, String litstr) {
        String[] retstr = new String[50];
        int reallen = 0;
        int ppos = 0;
        int npos = 0;
        int litlen = litstr.length();

        for (int i = 0; i <= 10; i++) {
            // 循环取分割点
            int found = -1;
            // Scans from npos for the next exact occurrence of the delimiter, comparing one window
            // of its length at a time.
            for (int j = npos; j + litlen <= linestr.length(); j++) {
                if (linestr.substring(j, j + litlen).compareTo(litstr) == 0) {
                    found = j;
                    break;
                }
            }
            // 取不到分割点，退出循环
            if (found < 0) {
                // With no delimiter left, the rest of the line becomes the last piece, and that
                // piece may be empty: "a," gives "a" and "".
                retstr[i] = linestr.substring(ppos);
                reallen++;
                break;
            }
            npos = found;
            if (npos < ppos) {
                break;
            }

            retstr[i] = linestr.substring(ppos, npos);
            // Moves past the delimiter so the next piece and the next search both start after it.
            npos = npos + litlen;
            ppos = npos;
            reallen++;
        }

        // Copies only the filled slots into an array of exact length.
        String[] realstr = new String[reallen];
        for (int i = 0; i < reallen; i++) {
            realstr[i] = retstr[i];
            if (realstr[i] == null) {
                realstr[i] = "";
            }
        }

        return realstr;
    }

    public static boolean isEmpty(String str) {
        try {
            // Uses the same swallowed-exception trim as forbidNull, so null and whitespace-only
            // strings both count as empty.
            str = str.trim();
        } catch (Exception e) {
        }
        if (str == null || "".equals(str)) {
            return true;
        }
        return false;
    }

    /**
     * Quotes each element and joins them with commas: {"a","b"} gives 'a','b' and one element
     * gives 'a'. Null or empty input returns null, and a null element appears as the text null.
     */
    public static String formAryStrToString(String[] aryStr) {
        if (aryStr == null || aryStr.length == 0) {
            return null;
        }
        StringBuffer bf = new StringBuffer();
        if (1 < aryStr.length) {
            bf.append("'");
            int i = 0;
            for (; i < aryStr.length - 1; i++) {
                String s = aryStr[i];
                bf.append(s).append("','");
            }
            bf.append(aryStr[i]).append("'");
        } else {
            bf.append("'").append(aryStr[0]).append("'");
        }
        return bf.toString();
    }

    /**
     * Joins the numbers with commas inside a single pair of quotes, so {1,2,3} gives '1,2,3',
     * while a single number comes back bare, as 7 rather than '7'. Null or empty input returns
     * null.
     */
    public static String formatAryNumberToString(long[] ary) {
        if (ary == null || ary.length == 0) {
            return null;
        }
        StringBuffer bf = new StringBuffer();
        if (1 < ary.length) {
            bf.append("'");
            for (int i = 0; i < ary.length - 1; i++) {
                long s = ary[i];
                bf.append(s).append(",");
            }
            bf.append(ary[ary.length - 1]).append("'");
        } else {
            bf.append(ary[0]);
        }
        return bf.toString();
    }

    /**
     * 1到9之间的数字前补零，
     *
     * @param num
     * @return
     */
    public static String formatNumber(int num) {
        // Only 1 to 9 gain a leading zero: 5 gives 05, while 0, negatives and 10 upward are
        // unchanged.
        return ((num > 0 && num < 10) ? "0" + num : num + "");
    }

    public static String formatNumber(String num) {
        try {
            // Non-numeric text, including null and strings with spaces, is returned unchanged;
            // otherwise the zero is placed before the original text.
            int n = Integer.parseInt(num);
            return ((n > 0 && n < 10) ? "0" + num : num + "");
        } catch (Exception e) {
            return num;
        }
    }

    /**
     * Treats each char as one ISO-8859-1 byte and decodes those bytes as GB2312, recovering
     * Chinese text that was read with the wrong charset. On failure the stack trace is printed and
     * the input returned.
     */
    public static String toGBK(String value) {
        try {
            if (value != null)
                value = new String(value.getBytes("ISO8859_1"), "GB2312");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Same reinterpretation as toGBK but decoding as GBK, which covers more characters than
     * GB2312.
     */
    public static String toISO_1(String value) {
        try {
            if (value != null)
                value = new String(value.getBytes("ISO8859_1"), "GBK");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Decodes the ISO-8859-1 bytes with the platform default charset, so the result depends on the
     * JVM's settings; a null input throws inside the try and returns null.
     */
    public static String toISO(String input) {
        try {
            byte[] bytes = input.getBytes("ISO8859_1");
            input = new String(bytes);
            return input;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Re-encodes as GBK and decodes with the platform default charset, so the text is unchanged
     * when that default is GBK. Null input comes back null.
     */
    public static String toISO1(String input) {
        try {
            byte[] bytes = input.getBytes("GBK");
            if (bytes != null) {
                input = new String(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return input;
    }

    /**
     * Inverse of toISO_1: the text is encoded as GBK and each resulting byte becomes one char from
     * 0 to 255, so toISO_1(toGBK1(s)) gives s back for text GBK can encode.
     */
    public static String toGBK1(String value) {
        try {
            if (value != null)
                value = new String(value.getBytes("GBK"), "ISO8859_1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Same conversion as toGBK1.
     */
    public static String toGBKInfo(String value) {
        try {
            if (value != null)
                value = new String(value.getBytes("GBK"), "ISO8859_1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Same conversion as toISO, except that on failure the input is returned instead of null.
     */
    public static String toISOInfo(String input) {
        try {
            byte[] bytes = input.getBytes("ISO8859_1");
            if (bytes != null) {
                input = new String(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return input;
    }

    /**
     * 此函数转换数值
     *
     * @param in
     * @return
     */
    public static String numTwo(double in) {
        String temp = "";
        try {
            // Separators follow the default locale. At least two decimals are shown and the
            // default maximum of three still applies, so 1234.5 gives 1,234.50 and 1.23456 gives
            // 1.235 in a comma-grouping locale.
            NumberFormat nf = NumberFormat.getNumberInstance();
            // 保留小数点后两位
            nf.setMinimumFractionDigits(2);
            nf.setGroupingUsed(true);
            temp = nf.format(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * 此函数转换数值为5位
     *
     * @param in
     * @return
     */
    public static String numFive(double in) {
        String temp = "";
        try {
            NumberFormat nf = NumberFormat.getNumberInstance();
            // Raising the minimum to five also raises the maximum, so exactly five decimals
            // appear, with no grouping: 1234.5 gives 1234.50000.
            nf.setMinimumFractionDigits(5);
            nf.setGroupingUsed(false);
            temp = nf.format(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    public static String changeMoney(double in) {
        String temp = "";
        try {
            // Converts to units of ten thousand, rounds to two places half-up (mode 4), then
            // formats through numMask: 123456789 becomes 12345.6789, then 12345.68, then
            // 12,345.68.
            BigDecimal bd = new BigDecimal(in * 1.0 / 10000);

            BigDecimal bd1 = bd.setScale(2, 4);
            temp = numMask(bd1.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * 此函数转换数值为6位
     *
     * @param in
     * @return
     */
    public static String numSix(double in) {
        String temp = "";
        try {
            NumberFormat nf = NumberFormat.getNumberInstance();
            // Exactly six decimals, like numFive but with grouping.
            nf.setMinimumFractionDigits(6);
            nf.setGroupingUsed(true);
            temp = nf.format(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * 此函数转换数值
     *
     * @param input
     * @return
     */
    public static String numMask(String input) {
        String temp = "";
        try {
            // Null or empty input is returned as is; unparsable text prints a stack trace and
            // yields an empty string.
            if (input == null || "".equals(input)) {
                return input;
            }
            // Double.valueOf accepts scientific notation, so "1.0E7" formats as 10,000,000.00 in a
            // comma-grouping locale.
            Double number = Double.valueOf(input);
            NumberFormat nf = NumberFormat.getNumberInstance();
            // 保留后两位
            nf.setMinimumFractionDigits(2);
            nf.setGroupingUsed(true);
            temp = nf.format(number);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * 此函数转换数值
     *
     * @param input
     * @return
     */
    public static String numMask4(String input) {
        String temp = "";
        try {
            if (input == null || "".equals(input)) {
                return input;
            }
            Double number = Double.valueOf(input);
            NumberFormat nf = NumberFormat.getNumberInstance();
            // Exactly four decimals without grouping: "2.5" gives 2.5000.
            nf.setMinimumFractionDigits(4);
            nf.setGroupingUsed(false);
            temp = nf.format(number);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * 此函数转换数值
     *
     * @param input
     * @return
     */
    public static String numMask(double input) {
        String temp = "";
        try {
            // Uses the default number format: grouping on, no forced decimals and at most three,
            // so 1234.5678 gives 1,234.568 and 3.0 gives 3.
            temp = NumberFormat.getNumberInstance().format(input);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return temp;
    }

    public static String numTow(Object obj) {
        // Null becomes the literal 0.00 without going through the locale format. Other objects are
        // formatted from their string form, so text that is not a number yields an empty string.
        return obj == null ? "0.00" : CFormat.numMask(String.valueOf(obj));
    }

    /**
     * 此函数在数字前补零至指定长度
     *
     * @param num，length
     * @return
     */
    public static String ConvertNum(int num, int length) {
        // Pads with leading zeros up to length, so (7, 3) gives 007; a value already that long or
        // longer is returned unchanged.
        String snum = String.valueOf(num).trim();
        int len = snum.length();
        try {
            if (len < length) {
                for (int i = 0; i < (length - len); i++) {
                    snum = "0" + snum;
                }
                return snum;
            } else {
                return snum;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return snum;
    }

    /**
     * 此函数进行转换的整数运算
     */
    public static String noParse(String input) {
        // Digit names and positional units. The units 拾, 佰 and 仟 are indexed by a digit's place
        // inside its four-digit group, counted from the right.
        String[] s = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
        String[] n = {"", "拾", "佰", "仟", "万", "十万", "佰万", "千万", "亿"};
        int value = 0;
        try {
            // Unparsable input, including values outside int range, prints a message and is
            // spelled as 0.
            value = Integer.parseInt(input);
        } catch (Exception e) {
            System.out.println("输入不合法！");
        }
        // Normalising through the int drops leading zeros, so "007" is handled as "7".
        input = String.valueOf(value);

        int length = input.length();
        // size is the number of four-digit groups, rounded up; remainder is the width of the
        // leading group when it is short.
        int size = length / 4;
        if (size * 4 < length) {
            size++;
        }
        int remainder = length % 4;

        StringBuffer strBuf = new StringBuffer("");
        // Writes the digits with a ~ between groups counted from the right, so 123456 becomes
        // 12~3456. An int has at most ten digits, so at most three groups occur.
        switch (size) {
            case 1:
                strBuf.append(input);
                break;
            case 2:
                if (remainder == 0) {
                    strBuf.append(input.substring(0, 4));
                    strBuf.append("~").append(input.substring(4, 8));
                } else {
                    strBuf.append(input.substring(0, remainder));
                    strBuf.append("~").append(
                            input.substring(remainder, remainder + 4));
                }
                break;
            case 3:
                if (remainder == 0) {
                    strBuf.append(input.substring(0, 4));
                    strBuf.append("~").append(input.substring(4, 8)).append("~")
                            .append(input.substring(8, 12));
                } else {
                    strBuf.append(input.substring(0, remainder));
                    strBuf.append("~").append(
                                    input.substring(remainder, remainder + 4))
                            .append("~").append(
                                    input.substring(remainder + 4, remainder + 8));
                }
                break;
            default:
                break;
        }
        String[] sub = strBuf.toString().split("~");
        StringBuffer ta = new StringBuffer();

        for (int i = 0; i < sub.length; i++) {
            StringBuffer sb = new StringBuffer("");
            String tem = sub[i];
            // count is the digit's place within the group, from 3 for thousands down to 0 for
            // units.
            int count = tem.length() - 1;
            for (int j = 0; j < tem.length(); j++) {
                switch (tem.charAt(j)) {
                    case '0':
                        // A zero writes 零 only when the group is empty so far or its last
                        // character is not already 零, so runs of zeros collapse to one: 1005 gives
                        // 壹仟零伍.
                        if (!sb.toString().equals("")
                                && !String.valueOf(sb.charAt(sb.toString().length() - 1))
                                .toString().equals("零") && i != length - 1) {
                            sb.append(s[0]);
                        } else if (sb.toString().equals("")) {
                            sb.append(s[0]);
                        }
                        break;
                    case '1':
                        sb.append(s[1]);
                        sb.append(n[count]);
                        break;
                    case '2':
                        sb.append(s[2]);
                        sb.append(n[count]);
                        break;
                    case '3':
                        sb.append(s[3]);
                        sb.append(n[count]);
                        break;
                    case '4':
                        sb.append(s[4]);
                        sb.append(n[count]);
                        break;
                    case '5':
                        sb.append(s[5]);
                        sb.append(n[count]);
                        break;
                    case '6':
                        sb.append(s[6]);
                        sb.append(n[count]);
                        break;
                    case '7':
                        sb.append(s[7]);
                        sb.append(n[count]);
                        break;
                    case '8':
                        sb.append(s[8]);
                        sb.append(n[count]);
                        break;
                    case '9':
                        sb.append(s[9]);
                        sb.append(n[count]);
                        break;
                    default:
                        break;
                }
                count--;
            }
            // Drops a trailing 零 unless it is the whole single-group result, so 100 gives 壹佰 while
            // 0 still gives 零. In a multi-group number an all-zero group ends up empty.
            if ((sb.length() > 1 || sub.length > 1)
                    && String.valueOf(sb.toString().charAt(sb.length() - 1)).toString()
                    .equals("零")) {
                sb = new StringBuffer(sb.toString().substring(0,
                        sb.length() - 1));
            }
            // With two groups the first takes 万; with three the first takes 亿 and the second 万 unless it is all zeros.
            // "123456" gives 壹拾贰万叁仟肆佰伍拾陆.
            if (sub.length == 2 && i == 0) {
                sb.append("万");
            }
            if (sub.length == 3) {
                if (i == 0) {
                    sb.append("亿");
                } else if (i == 1 && sb.length() > 0) {
                    sb.append("万");
                }
            }
            ta.append(sb.toString());
        }
        return ta.toString();
    }

    /**
     * 此函数进行转换小数的运算，运行方式static private String xsParse(String
     * input)，input分别是传递的小数部分，例如：xsParse("15")返回“壹角伍分”
     */
    private static String xsParse(String input) {
        StringBuffer value = new StringBuffer();
        String[] s = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
        // Reads at most four fraction digits; any beyond the fourth are ignored.
        for (int i = 0; i < input.length(); i++) {
            if (i == 4) {
                break;
            }
            value.append("");
            switch (input.charAt(i)) {
                case '1':
                    value.append(s[1]);
                    break;
                case '2':
                    value.append(s[2]);
                    break;
                case '3':
                    value.append(s[3]);
                    break;
                case '4':
                    value.append(s[4]);
                    break;
                case '5':
                    value.append(s[5]);
                    break;
                case '6':
                    value.append(s[6]);
                    break;
                case '7':
                    value.append(s[7]);
                    break;
                case '8':
                    value.append(s[8]);
                    break;
                case '9':
                    value.append(s[9]);
                    break;
                default:
                    break;
            }
            // Zero digits write nothing, not even a unit, so "05" gives 伍分 and "0" gives an empty
            // string.
            if (input.charAt(i) != '0') {
                if (i == 0) {
                    value.append("角");
                } else if (i == 1) {
                    value.append("分");
                } else if (i == 2) {
                    value.append("厘");
                } else if (i == 3) {
                    value.append("毫");
                }
            }
        }
        return value.toString();
    }

    /**
     * 这个函数是将数字转换成大写，它包换小数和整数部分
     *
     * @param input
     * @return
     */
    public static String dxParse(String input) {

        // Accepts a full-width decimal point as well as an ASCII one; input must be non-null.
        input = input.replaceAll("．", ".");
        double value = 0;
        int index = 0;
        String jedx = "";
        String[] je = new String[]{"", ""};
        try {
            value = Double.parseDouble(input);
        } catch (Exception e) {
            System.out.println("输入不合法！");
        }
        System.out.println(String.valueOf(je.length));
        index = input.trim().indexOf(".");
        // Without a point the amount ends in 圆整. With one, 圆零 joins the integer words to the
        // fraction words: "12.05" gives 壹拾贰 + 圆零 + 伍分.
        if (index == -1) {
            jedx = noParse(input) + "圆整";
        } else {
            je[0] = input.trim().substring(0, index);
            je[1] = input.trim().substring(index + 1);
            jedx = noParse(je[0]) + "圆零" + xsParse(je[1].trim());
        }
        return jedx;
    }

    /**
     * Returns 0.0 for null so callers can unbox the result without a null check.
     */
    public static Double notNullDouble(Double value) {
        Double newvalue = new Double(0);
        if (value == null) {
            return newvalue;
        }
        return value;
    }

    public static void main(String[] args) {
        new CFormat();
        // Prints the scientific-notation example, which numMask formats as a plain grouped number.
        System.out.println(CFormat.numMask("1.0E7"));
    }
}
