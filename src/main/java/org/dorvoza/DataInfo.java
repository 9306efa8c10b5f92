/*
 * Plain data record for one ad or push entry: text, links, image addresses, target app details,
 * display mode codes and an optional image. All fields are public and each also has a getter and
 * setter with no checks. Values arrive exactly as set, and any int code outside the ranges in the
 * field notes is stored as is.
 */
package org.dorvoza;

import android.graphics.Bitmap;

public class DataInfo {
	public String title; // 标题
	public String shortMemo; // 内容
	public String link; // 链接
	public String showPicture; // 图片地址
	public String showPicture2; // 上拉推送图片地址
	public String appPackage; // 包名
	public String logo; // LOGO
	public String size; // 大小
	public String appVer; // 版本号
	public String memo; // 内容详情
	/**
	 * Int fields default to 0 in Java, so each mode code below reads as its 0 option until a
	 * setter is called.
	 */
	public int point; // 切点
	public int adPointType; // 修改切点的类型，0:一级和二级都修改，1:仅修改一级，2:仅修改二级
	public int adShowType; // 开机广告显示模式 0:不显示，1:暖机显示，2:只在开机的时候显示一次
	/**
	 * Beyond the -2 case named in its note, this class gives no meaning to other values; it only
	 * stores the number.
	 */
	public int arg0; // 修改切点的参数 当arg0等于-2 时，不开启二级广告
	public int pushShowType;// 推送显示模式 0:不显示,1:暖机显示
	/**
	 * Unlike the other fields, this name starts with a capital letter, so the getter and setter
	 * names do not match it exactly.
	 */
	public String ButtonText; // 按钮上的文字
	public int secondOpen; // 第二级广告显示模式 0:进入游戏打开，1:直接打开
	public int percentage; // 百分比 100%
	public int linearLayout0; // 0不显示程序图标，显示百分比(适用于推送)，显示程序图标(适用于开机) 1显示程序图标，2不显示程序图标，3是不显示广告
	public int linearLayout1; // 0不显示程序图标，显示百分比(适用于推送)，显示程序图标(适用于开机) 1显示程序图标
	public String percentageText; // 百分比下面的文字
	public int pointGone; // 暖机模式下,是否隐藏切点 1为隐藏
	public int towPush; // 是否开启两次推送
	/**
	 * The only field holding an Android object rather than text or a number; it stays null until
	 * set.
	 */
	public Bitmap bitmap; // 信用卡图片

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getShortMemo() {
		return shortMemo;
	}

	public void setShortMemo(String shortMemo) {
		this.shortMemo = shortMemo;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getShowPicture() {
		return showPicture;
	}

	public void setShowPicture(String showPicture) {
		this.showPicture = showPicture;
	}

	public String getShowPicture2() {
		return showPicture2;
	}

	public void setShowPicture2(String showPicture2) {
		this.showPicture2 = showPicture2;
	}

	public String getAppPackage() {
		return appPackage;
	}

	public void setAppPackage(String appPackage) {
		this.appPackage = appPackage;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getAppVer() {
		return appVer;
	}

	public void setAppVer(String appVer) {
		this.appVer = appVer;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public int getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public int getAdPointType() {
		return adPointType;
	}

	public void setAdPointType(int adPointType) {
		this.adPointType = adPointType;
	}

	public int getAdShowType() {
		return adShowType;
	}

	public void setAdShowType(int adShowType) {
		this.adShowType = adShowType;
	}

	public int getPushShowType() {
		return pushShowType;
	}

	public void setPushShowType(int pushShowType) {
		this.pushShowType = pushShowType;
	}

	public String getButtonText() {
		return ButtonText;
	}

	public void setButtonText(String buttonText) {
		// No this. is needed here because the parameter name differs in case from the field, so it
		// does not hide it.
		ButtonText = buttonText;
	}

	public int getSecondOpen() {
		return secondOpen;
	}

	public void setSecondOpen(int secondOpen) {
		this.secondOpen = secondOpen;
	}

	public int getArg0() {
		return arg0;
	}

	public void setArg0(int arg0) {
		this.arg0 = arg0;
	}

	public int getPercentage() {
		return percentage;
	}

	public void setPercentage(int percentage) {
		this.percentage = percentage;
	}

	public int getLinearLayout0() {
		return linearLayout0;
	}

	public void setLinearLayout0(int linearLayout0) {
		this.linearLayout0 = linearLayout0;
	}

	public int getLinearLayout1() {
		return linearLayout1;
	}

	public void setLinearLayout1(int linearLayout1) {
		this.linearLayout1 = linearLayout1;
	}

	public String getPercentageText() {
		return percentageText;
	}

	public void setPercentageText(String percentageText) {
		this.percentageText = percentageText;
	}

	public int getPointGone() {
		return pointGone;
	}

	public void setPointGone(int pointGone) {
		this.pointGone = pointGone;
	}

	public int getTowPush() {
		return towPush;
	}

	public void setTowPush(int towPush) {
		this.towPush = towPush;
	}

	public Bitmap getBitmap() {
		// Returns the stored reference itself, so changes made to the bitmap through it are seen
		// by every holder of this record.
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

}
