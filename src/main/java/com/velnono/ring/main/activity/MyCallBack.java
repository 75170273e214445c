/*
 * Holds a ClickCallBack so it can be stored now and triggered later through doCallBack.
 */
package com.velnono.ring.main.activity;

public class MyCallBack {
	ClickCallBack myClickCallBack;
	public MyCallBack(ClickCallBack myClickCallBack){
		this.myClickCallBack= myClickCallBack;
	}
	
	public void doCallBack(){
		myClickCallBack.clickCallBack();
	}
}
