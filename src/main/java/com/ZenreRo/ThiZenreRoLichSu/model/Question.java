/*
 * Holds one exam question: its text, up to four option texts, the correct letter, the letter
 * chosen so far, an explanation and an image name. The chosen letter is the only field that can
 * change after construction, through setChosenAnswer. The exam, result and review screens all read
 * it.
 */
package com.ZenreRo.ThiZenreRoLichSu.model;

import java.io.Serializable;

/**
 * One exam question. It travels between the exam screens in intent extras, so the answer chosen
 * on one screen is read on the next.
 */
public class Question implements Serializable {
    private int id;
    private String question;
    private String answerA;
    private String answerB;
    private String answerC;
    private String answerD;
    private String correctAnswer; // "A" .. "D"
    private String chosenAnswer; // "" khi chưa trả lời
    private String explanation;
    private String image;

    /**
     * Arguments go into the fields in the order given and nothing is checked, so the correct and
     * chosen letters must already be in the single-letter form the screens compare.
     */
    public Question(int id, String question, String answerA, String answerB, String answerC,
                    String answerD, String correctAnswer, String chosenAnswer, String explanation,
                    String image) {
        this.id = id;
        this.question = question;
        this.answerA = answerA;
        this.answerB = answerB;
        this.answerC = answerC;
        this.answerD = answerD;
        this.correctAnswer = correctAnswer;
        this.chosenAnswer = chosenAnswer;
        this.explanation = explanation;
        this.image = image;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswerA() {
        return answerA;
    }

    public String getAnswerB() {
        return answerB;
    }

    public String getAnswerC() {
        return answerC;
    }

    public String getAnswerD() {
        return answerD;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public String getChosenAnswer() {
        return chosenAnswer;
    }

    public void setChosenAnswer(String chosenAnswer) {
        this.chosenAnswer = chosenAnswer;
    }

    public String getExplanation() {
        return explanation;
    }
}
