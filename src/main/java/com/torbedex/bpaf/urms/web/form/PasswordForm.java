package com.torbedex.bpaf.urms.web.form;

import com.torbedex.bpaf.common.base.BaseStrutsForm;

/**
 * Form bean of the password change (GrswAction.savePassword, saveInitPassword): the old password
 * as typed, the new one and its repetition.
 */
public class PasswordForm extends BaseStrutsForm {

	private static final long serialVersionUID = -2906434155532841361L;

	private String oldPassword; // 旧密码

	private String newPassword; // 新密码

	private String confirmPassword; // 确认新密码

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public String getConfirmPassword() {
		return confirmPassword;
	}

	public void setConfirmPassword(String confirmPassword) {
		this.confirmPassword = confirmPassword;
	}
}
