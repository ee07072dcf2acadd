package com.taltelin.common.util;

import java.io.Serializable;

public class NameValuePair implements Comparable, Serializable {
	private String name;
	private String value;

	public NameValuePair(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String string) {
		name = string;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String string) {
		value = string;
	}

	@Override
	public int compareTo(Object object) {
		NameValuePair test = (NameValuePair) object;
		return this.name.compareTo(test.getName());
	}

	@Override
	public boolean equals(Object object) {
		boolean result = false;

		if (object == null) {
			return false;
		}

		NameValuePair test = (NameValuePair) object;
		String testKey = test.getName();

		if (this.name.equals(testKey)) {
			result = true;
		}

		return result;
	}
}
