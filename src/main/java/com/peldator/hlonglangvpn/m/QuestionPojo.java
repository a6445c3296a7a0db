/*
 * Holds one question row. The constructor sets the tag, question and answer, and because the class
 * offers no setters, a row keeps the same values after it is made.
 */
package com.peldator.hlonglangvpn.m;

/**
 * One row of the questions screen: its number (tag), the question and its answer.
 */
public class QuestionPojo {

    private int tag;
    private String question;
    private String answer;

    public QuestionPojo(int tag, String question, String answer) {
        this.tag = tag;
        this.question = question;
        this.answer = answer;
    }

    public int getTag() {
        return tag;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
