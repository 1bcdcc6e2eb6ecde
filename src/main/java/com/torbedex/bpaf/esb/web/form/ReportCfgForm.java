/*
 * Form bean holding a Report and a raw list of Leader objects, with leaderSort reordering that
 * list in place.
 */
package com.torbedex.bpaf.esb.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;
import com.torbedex.esb.report.model.Leader;
import com.torbedex.esb.report.model.Report;

import java.util.List;

/**
 * <p>Title: 流程功能</p>
 */
public class ReportCfgForm extends BaseStrutsForm{

	private static final long serialVersionUID = -5070719367603865891L;

	/**报表信息*/
	private Report report;
	
	/**领导集合*/
	private List leaders;

	public List getLeaders() {
		return leaders;
	}

	public void setLeaders(List leaders) {
		this.leaders = leaders;
	}

	public Report getReport() {
		return report;
	}

	public void setReport(Report report) {
		this.report = report;
	}
	
	/**
	 * Bubble-sorts leaders in place into descending showorder; returns at once when the list is
	 * null, and every element must be a Leader or the cast throws.
	 */
	public void leaderSort() {
		if (leaders == null)
			return;
		Leader tp = null;
		for (int i = 0; i < leaders.size(); i++) {
			for (int j = 0; j < leaders.size() - i - 1; j++) {
				Leader La = (Leader) leaders.get(j);
				Leader Lb = (Leader) leaders.get(j + 1);
				// Swaps only when the left is strictly smaller, so equal orders keep their
				// relative position; e.g. [1,3,2] becomes [3,2,1] after the first pass.
				if (La.getShoworder() < Lb.getShoworder()) {
					tp = La;
					La = Lb;
					Lb = tp;
					leaders.set(j, La);
					leaders.set(j + 1, Lb);
				}
			}
		}
	}
	
}
