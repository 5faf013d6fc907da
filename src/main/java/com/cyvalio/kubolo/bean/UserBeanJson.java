/*
 * Exposes a UserBean as data and delegates toString to it, which throws NullPointerException while
 * data is null.
 */
package com.cyvalio.kubolo.bean;

public class UserBeanJson extends BaseJsonBean {

	public UserBean data;

	@Override
	public String toString() {
		return data.toString();
	}
}
