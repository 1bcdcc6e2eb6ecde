/*
 * A plain bean of chart settings: the chart string, titles, axis titles and labels, a series list,
 * width and height, font strings, java.awt colours and display flags. Only getTitle adds logic,
 * returning an empty string in place of null. Every other accessor stores or returns its field
 * unchanged. Unset ints read 0, booleans read false and objects read null.
 */
package com.torbedex.bpaf.dsgn.model;

import java.awt.Color;
import java.util.List;

public class Chart {
	private String id;
	/**
	 * Held as a free string, and nothing in this class checks it against a set of chart kinds.
	 */
	private String chart;
	private String title;
	/**
	 * Stored without any range check, so a zero or negative value is kept as given.
	 */
	private int maxrows;
	private String xtitle;
	private String ytitle;
	private String xlab;
	private String ylab;
	/**
	 * Raw List held by reference: setSerlist keeps the caller's list and getSerlist hands back
	 * that same object, so changes made on either side are shared.
	 */
	private List serlist;

	private int height; // 高度
	private int width; // 宽度
	/**
	 * Font settings stay strings, and this class neither parses nor checks their format.
	 */
	private String titlefont; // 标题的字体
	private String xfont; // X轴的字体
	private String yfont; // Y轴字体
	private String xlabfont; // X轴标签字体
	private String ylabfont; // Y轴标签字体
	private String legendfont; // 图例字体
	private String floatlabfont; // 悬浮标签字体
	/**
	 * Colours stay null until set, so readers need their own fallback.
	 */
	private Color foregroundcolor; // 标题、轴标题及标签的颜色
	private Color backgroundcolor; // 图表的背景颜色

	private Color chartforecolor; // 图表前颜色	
	private Color chartbackcolor; // 图表背景色
	private Color vlinecolor; 
	private Color hlinecolor;
	/**
	 * All display flags start false, so each option is off until its setter is called.
	 */
	private boolean view3D; // 是否以3D来显示
	private boolean viewlegend; // 显示 legend
	private boolean viewvgrid; // 是否画出网格
	private boolean viewhgrid; // 是否画出网格
	private boolean viewbarlab; // 显示Bar图标签	
	private boolean viewpielab; // 显示饼图标签
	private boolean viewstackbar; // 是否显示重叠条形（柱）图
	private boolean viewstackline; // 是否显示重叠连线图
	private boolean viewlaboncyln; // 是否显示圆柱标签
	private boolean viewbarhor; // 是否显示水平直方图 默认：false
	private boolean viewlinelab; // 是否显示线条标签
	private boolean viewmulticolor; // 是否显示缺省的固定颜色

	public int getHeight() {
		return height;
	}

	/**
	 * Width and height take any int, and nothing here clamps them to a positive size.
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public String getChart() {
		return chart;
	}

	public void setChart(String chart) {
		this.chart = chart;
	}

	public String getTitle() {
		// Never returns null, so callers can use the title directly in text.
		if (title==null) return "";
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getMaxrows() {
		return maxrows;
	}

	public void setMaxrows(int maxrows) {
		this.maxrows = maxrows;
	}

	/**
	 * The axis titles and labels, unlike title, return null when unset.
	 */
	public String getXtitle() {
		return xtitle;
	}

	public void setXtitle(String xtitle) {
		this.xtitle = xtitle;
	}

	public String getYtitle() {
		return ytitle;
	}

	public void setYtitle(String ytitle) {
		this.ytitle = ytitle;
	}

	public String getXlab() {
		return xlab;
	}

	public void setXlab(String xlab) {
		this.xlab = xlab;
	}

	public String getYlab() {
		return ylab;
	}

	public void setYlab(String ylab) {
		this.ylab = ylab;
	}

	public List getSerlist() {
		return serlist;
	}

	public void setSerlist(List serlist) {
		this.serlist = serlist;
	}

	public String getTitlefont() {
		return titlefont;
	}

	public void setTitlefont(String titlefont) {
		this.titlefont = titlefont;
	}

	public String getXfont() {
		return xfont;
	}

	public void setXfont(String xfont) {
		this.xfont = xfont;
	}

	public String getYfont() {
		return yfont;
	}

	public void setYfont(String yfont) {
		this.yfont = yfont;
	}

	public String getXlabfont() {
		return xlabfont;
	}

	public void setXlabfont(String xlabfont) {
		this.xlabfont = xlabfont;
	}

	public String getYlabfont() {
		return ylabfont;
	}

	public void setYlabfont(String ylabfont) {
		this.ylabfont = ylabfont;
	}

	public String getLegendfont() {
		return legendfont;
	}

	public void setLegendfont(String legendfont) {
		this.legendfont = legendfont;
	}

	public String getFloatlabfont() {
		return floatlabfont;
	}

	public void setFloatlabfont(String floatlabfont) {
		this.floatlabfont = floatlabfont;
	}

	public boolean isView3D() {
		return view3D;
	}

	public void setView3D(boolean view3d) {
		view3D = view3d;
	}

	public boolean isViewlegend() {
		return viewlegend;
	}

	public void setViewlegend(boolean viewlegend) {
		this.viewlegend = viewlegend;
	}

	public boolean isViewvgrid() {
		return viewvgrid;
	}

	public void setViewvgrid(boolean viewvgrid) {
		this.viewvgrid = viewvgrid;
	}

	public boolean isViewhgrid() {
		return viewhgrid;
	}

	public void setViewhgrid(boolean viewhgrid) {
		this.viewhgrid = viewhgrid;
	}

	public boolean isViewbarlab() {
		return viewbarlab;
	}

	public void setViewbarlab(boolean viewbarlab) {
		this.viewbarlab = viewbarlab;
	}

	public boolean isViewpielab() {
		return viewpielab;
	}

	public void setViewpielab(boolean viewpielab) {
		this.viewpielab = viewpielab;
	}

	public boolean isViewstackbar() {
		return viewstackbar;
	}

	public void setViewstackbar(boolean viewstackbar) {
		this.viewstackbar = viewstackbar;
	}

	public boolean isViewstackline() {
		return viewstackline;
	}

	public void setViewstackline(boolean viewstackline) {
		this.viewstackline = viewstackline;
	}

	public boolean isViewlaboncyln() {
		return viewlaboncyln;
	}

	public void setViewlaboncyln(boolean viewlaboncyln) {
		this.viewlaboncyln = viewlaboncyln;
	}

	public boolean isViewbarhor() {
		return viewbarhor;
	}

	public void setViewbarhor(boolean viewbarhor) {
		this.viewbarhor = viewbarhor;
	}

	public boolean isViewlinelab() {
		return viewlinelab;
	}

	public void setViewlinelab(boolean viewlinelab) {
		this.viewlinelab = viewlinelab;
	}

	public boolean isViewmulticolor() {
		return viewmulticolor;
	}

	public void setViewmulticolor(boolean viewmulticolor) {
		this.viewmulticolor = viewmulticolor;
	}

	/**
	 * Nothing in this class ties these colours to the viewvgrid and viewhgrid flags; each is
	 * stored on its own.
	 */
	public Color getVlinecolor() {
		return vlinecolor;
	}

	public void setVlinecolor(Color vlinecolor) {
		this.vlinecolor = vlinecolor;
	}

	public Color getHlinecolor() {
		return hlinecolor;
	}

	public void setHlinecolor(Color hlinecolor) {
		this.hlinecolor = hlinecolor;
	}

	public Color getForegroundcolor() {
		return foregroundcolor;
	}

	public void setForegroundcolor(Color foregroundcolor) {
		this.foregroundcolor = foregroundcolor;
	}

	public Color getBackgroundcolor() {
		return backgroundcolor;
	}

	public void setBackgroundcolor(Color backgroundcolor) {
		this.backgroundcolor = backgroundcolor;
	}

	public Color getChartforecolor() {
		return chartforecolor;
	}

	public void setChartforecolor(Color chartforecolor) {
		this.chartforecolor = chartforecolor;
	}

	public Color getChartbackcolor() {
		return chartbackcolor;
	}

	public void setChartbackcolor(Color chartbackcolor) {
		this.chartbackcolor = chartbackcolor;
	}

	public String getId() {
		return id;
	}

	/**
	 * Accepts null or any string, and no uniqueness check is made here.
	 */
	public void setId(String id) {
		this.id = id;
	}
}
