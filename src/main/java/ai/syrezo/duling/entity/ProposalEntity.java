package ai.syrezo.duling.entity;

import java.util.List;

/**
 * Care advice: a title plus a list of sub-items.
 */
public class ProposalEntity {
    private String title;  // 标题
    /**
     * The list may hold a single text entry when the advice is not a care list.
     */
    private List<String> subProposals;  // 子标题（护理建议为列表类型，其他为文本内容）
    /**
     * Tree form of the same advice: the text of this node, its index among its siblings ("1" is
     * the recommended entry, listed first one line per ";" piece) and its child entries, or null.
     */
    private String value;
    private String subIndex;
    private List<ProposalEntity> subList;

    public String getSubIndex() {
        return subIndex;
    }

    public List<ProposalEntity> getSubList() {
        return subList;
    }

    public List<String> getSubProposals() {
        return subProposals;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setSubIndex(String subIndex) {
        this.subIndex = subIndex;
    }

    public void setSubList(List<ProposalEntity> subList) {
        this.subList = subList;
    }

    public void setSubProposals(List<String> subProposals) {
        this.subProposals = subProposals;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
