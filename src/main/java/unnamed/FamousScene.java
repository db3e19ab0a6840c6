/*
 * Plain holder with no logic, used both as one scene's answer, whose famousUser holds a page of
 * people, and as an entry of FamousSceneListResult's list.
 */
package unnamed;

import java.util.List;

/**
 * A scene of famous people: a theme, a category or an organisation, with its people.
 */
public class FamousScene {
    private String sceneId;
    private String sceneName;
    private String picUrl;
    private String desc;
    /**
     * The number of people is kept as text and must be parsed before any arithmetic.
     */
    private String famousUserNum;
    /**
     * Can be null in an answer; FamousDetailsPresenter checks for null before appending.
     */
    private List<FamousUser> famousUser;

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFamousUserNum() {
        return famousUserNum;
    }

    public void setFamousUserNum(String famousUserNum) {
        this.famousUserNum = famousUserNum;
    }

    public List<FamousUser> getFamousUser() {
        return famousUser;
    }

    public void setFamousUser(List<FamousUser> famousUser) {
        this.famousUser = famousUser;
    }
}
