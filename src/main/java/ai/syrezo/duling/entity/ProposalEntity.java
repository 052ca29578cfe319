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

    public List<String> getSubProposals() {
        return subProposals;
    }

    public String getTitle() {
        return title;
    }

    public void setSubProposals(List<String> subProposals) {
        this.subProposals = subProposals;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
