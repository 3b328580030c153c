/*
 * Holds one candidate air-conditioner code while codes are being matched. The IrData and its type
 * are set at construction. The canUse flag starts false, and an ACStateControl is attached later
 * through its setter.
 */
package com.hzy.tvmao.control.bean;

import com.hzy.tvmao.ir.decode.ACStateControl;
import com.kookong.app.data.IrData;

/**
 * 保存匹配空调码信息的bean
 * 
 */
public class ACMatchCodeBean {

	/**
	 * KEY_OK and KEY_ERROR are per-instance constants, 1 and 0; nothing in this class checks type
	 * against them.
	 */
	public final int KEY_OK = 1; // 按键正常

	public final int KEY_ERROR = 0;// 按键错误

	private int type = 0;

	private IrData irData;

	public ACMatchCodeBean(int type, IrData irData) {
		super();
		this.type = type;
		this.irData = irData;
		// canUse is reset to false here on every construction, whatever a caller set before.
		this.canUse = false;
	}

	private boolean canUse = false;

	private ACStateControl acStateControl;

	public ACStateControl getAcStateControl() {
		return acStateControl;
	}

	public IrData getIrData() {
		return irData;
	}

	public int getType() {
		return type;
	}

	public boolean isCanUse() {
		return canUse;
	}

	public void setAcStateControl(ACStateControl acStateControl) {
		this.acStateControl = acStateControl;
	}

	public void setCanUse(boolean canUse) {
		this.canUse = canUse;
	}

	public void setIrData(IrData irData) {
		this.irData = irData;
	}

	public void setType(int type) {
		this.type = type;
	}

}
