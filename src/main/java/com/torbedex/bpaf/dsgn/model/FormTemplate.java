/*
 * Holds a form template's code, its name and two template strings, one for the form and one for
 * its child.
 */
package com.torbedex.bpaf.dsgn.model;

public class FormTemplate {
	private String code;
	private String name;
	private String vmform;
	private String vmformchild;

	/**
	 * The only constructor, so all four values must be supplied at creation; the setters can still
	 * replace them later.
	 */
	public FormTemplate(String code,String name,String vmform,String vmformchild){
		this.code=code;
		this.name=name;
		this.vmform=vmform;
		this.vmformchild=vmformchild;
	}
	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVmform() {
		return vmform;
	}

	public void setVmform(String vmform) {
		this.vmform = vmform;
	}

	public String getVmformchild() {
		return vmformchild;
	}

	public void setVmformchild(String vmformchild) {
		this.vmformchild = vmformchild;
	}



	
}
