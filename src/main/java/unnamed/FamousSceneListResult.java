/*
 * Plain holder with no logic. Each entry of famousSceneVoList is the same FamousScene type that
 * FamousDetailsPresenter receives, so scene fields read the same in both places.
 */
package unnamed;

import java.util.List;

/**
 * One kind of famous scenes (its typeId and name) and a page of them.
 */
public class FamousSceneListResult {
    private String typeId;
    private String typeName;
    private List<FamousScene> famousSceneVoList;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<FamousScene> getFamousSceneVoList() {
        return famousSceneVoList;
    }

    public void setFamousSceneVoList(List<FamousScene> famousSceneVoList) {
        this.famousSceneVoList = famousSceneVoList;
    }
}
