/*
 * Holds a result string and two length values, all kept as strings exactly as set, with no parsing
 * or numeric checks.
 */
package ai.syrezo.duling.entity;

public class ThreePartsEntity {
    private String result;
    /**
     * Kept as text, so code that needs a number must parse it itself.
     */
    private String threePartLength;
    private String twoPartLength;

    public String getResult() {
        return result;
    }

    public String getThreePartLength() {
        return threePartLength;
    }

    public String getTwoPartLength() {
        return twoPartLength;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setThreePartLength(String threePartLength) {
        this.threePartLength = threePartLength;
    }

    public void setTwoPartLength(String twoPartLength) {
        this.twoPartLength = twoPartLength;
    }
}
