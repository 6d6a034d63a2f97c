/*
 * Holds one achievement's data, filled either by the four-argument constructor or field by field
 * through string setters that parse their text.
 */
package com.belrafen.shooterone.achievements;

public class Achievement {

	public int resource;
	public String name;
	public String timeStamp;
	public boolean completed;
	public boolean hidden;
	
	
	public Achievement(int res, String statment, String detail, boolean hidden )
	{
		this.resource = res;
		this.name = statment;
		this.timeStamp = detail;
		this.completed = false;
		this.hidden = hidden;
		
	}
	
	public Achievement() {
	}

	public void setId(String nodeValue) {
		// Integer.parseInt throws NumberFormatException unless the text is a decimal integer.
		resource =  Integer.parseInt(nodeValue);
	}

	public void setDesc(String nodeValue) {
		// The description goes into timeStamp, the same field the constructor fills from its
		// detail argument.
		this.timeStamp = nodeValue;
	}

	public void setName(String nodeValue) {
		this.name = nodeValue;
	}

	public void setHidden(String nodeValue) {
		this.hidden = Boolean.parseBoolean(nodeValue);
	}	
	
	
}
