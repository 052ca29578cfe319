/*
 * Pairs a flag text with a main text for one step label; both are package-private strings that
 * stay null until set.
 */
package ai.syrezo.duling.entity;

public class StepLabelEntity {

    String flagText;
    String text;

    public String getFlagText() {
        return flagText;
    }

    public String getText() {
        return text;
    }

    public void setFlagText(String flagText) {
        this.flagText = flagText;
    }

    public void setText(String text) {
        this.text = text;
    }
}
