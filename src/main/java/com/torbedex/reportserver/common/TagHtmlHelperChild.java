package com.torbedex.reportserver.common;

/**
 * 生成xloadtree目录树节点的XML
 */
public class TagHtmlHelperChild {

	/**
	 * 生成一个子节点 <tree text=".." action=".." src=".." icon=".." openIcon=".."/>
	 * 
	 * @param text 节点名称
	 * @param action 点击节点时执行的脚本或链接
	 * @param src 取下级节点的地址
	 * @param icon 图标
	 * @param openIcon 展开时的图标
	 * @return
	 */
	public static String makeItemXML(String text, String action, String src, String icon, String openIcon) {
		StringBuffer sb = new StringBuffer("\t\t<tree");
		sb.append(" text=\"").append(escape(text)).append("\"");
		sb.append(" action=\"").append(escape(action)).append("\"");
		sb.append(" src=\"").append(escape(src)).append("\"");
		sb.append(" icon=\"").append(escape(icon)).append("\"");
		sb.append(" openIcon=\"").append(escape(openIcon)).append("\"");
		sb.append("/>\n");
		return sb.toString();
	}

	private static String escape(String s) {
		if (s == null) {
			return "";
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
