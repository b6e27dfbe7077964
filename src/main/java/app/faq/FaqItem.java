/*
 * Serializable FAQ entry whose fields Gson maps from the SrNo, FAQ and Answer keys. question and
 * answer start as empty strings, and their setters reject null through
 * Preconditions.checkNotNullParameter.
 */
package app.faq;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import checks.Preconditions;

public final class FaqItem implements Serializable {
    @SerializedName("SrNo")
    private int serialNumber;

    @SerializedName("FAQ")
    private String question = "";

    @SerializedName("Answer")
    private String answer = "";

    public String getAnswer() {
        return answer;
    }

    public String getQuestion() {
        return question;
    }

    public void setAnswer(String answer) {
        Preconditions.checkNotNullParameter(answer, "<set-?>");
        this.answer = answer;
    }

    public void setQuestion(String question) {
        Preconditions.checkNotNullParameter(question, "<set-?>");
        this.question = question;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }
}
