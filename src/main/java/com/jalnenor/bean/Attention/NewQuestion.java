/*
 * Pairs a single QuestionList record with an int count; consult is package-private and null until
 * set.
 */
package com.jalnenor.bean.Attention;

public class NewQuestion {
	QuestionList consult;
	private int count;

	public QuestionList getConsult() {
		return consult;
	}

	public void setConsult(QuestionList consult) {
		this.consult = consult;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
