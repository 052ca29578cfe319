/*
 * Data holder for a five-eyes result: a result text and a three-eye length, both kept as strings
 * with no numeric parsing here.
 */
package ai.syrezo.duling.entity;

public class FiveEyesEntity {

    private String result;
    private String threeEyeLength;

    public String getResult() {
        return result;
    }

    public String getThreeEyeLength() {
        return threeEyeLength;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setThreeEyeLength(String threeEyeLength) {
        this.threeEyeLength = threeEyeLength;
    }
}
