/*
 * A plain value of question text, answer text and an id, all public and mutable. Being
 * Serializable lets it travel in an Intent extra.
 */
package com.brametra.mobile.ui.feedback;

import java.io.Serializable;

/**
 * One help question with its answer; passed to HelpDetailActivity as the "question" extra.
 */
public class QuestionInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String question;
	public String answer;
	public int id;

	public QuestionInfo(String question, String answer, int id) {
		this.question = question;
		this.answer = answer;
		this.id = id;
	}
}
