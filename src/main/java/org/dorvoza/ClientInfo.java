/*
 * Plain holder for one client's update and switch settings: app name, version text and number,
 * download link, update notes, ad and push flags, ad version number and mcc. Every field is public
 * and also has a matching getter and setter, so callers may use either. No check or conversion
 * happens on set.
 */
package org.dorvoza;

public class ClientInfo {
	public String name;// 应用名称
	public String clientVer; // 应用版本号
	public String downUrl; // 下载链接
	public String memo; // 更新内容
	/**
	 * The explicit 0 matches Java's default for the other int fields, so an unset record reads as
	 * version number 0 either way.
	 */
	public int clientVerNumb = 0;// 更新版本号
	public int adSwitch; // 广告开关
	public int pushSwitch; // 推送开关
	public int pushType; // 推送间隔
	public int adVersionNumb; // 广告版本号
	public String mcc;// mcc

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getClientVer() {
		return clientVer;
	}

	public void setClientVer(String clientVer) {
		this.clientVer = clientVer;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public int getClientVerNumb() {
		return clientVerNumb;
	}

	public void setClientVerNumb(int clientVerNumb) {
		this.clientVerNumb = clientVerNumb;
	}

	public int getAdSwitch() {
		return adSwitch;
	}

	public void setAdSwitch(int adSwitch) {
		this.adSwitch = adSwitch;
	}

	public int getPushSwitch() {
		return pushSwitch;
	}

	public void setPushSwitch(int pushSwitch) {
		this.pushSwitch = pushSwitch;
	}

	public int getPushType() {
		return pushType;
	}

	public void setPushType(int pushType) {
		this.pushType = pushType;
	}

	public int getAdVersionNumb() {
		return adVersionNumb;
	}

	public void setAdVersionNumb(int adVersionNumb) {
		this.adVersionNumb = adVersionNumb;
	}

	public String getMcc() {
		return mcc;
	}

	public void setMcc(String mcc) {
		this.mcc = mcc;
	}

}
