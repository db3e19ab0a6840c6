/*
 * Plain data object for the check response, with a nested User for the user's side, filled through
 * setters and handed whole to CertifyActivity by CertifyCheckCallback. Every field keeps its
 * default until set, so an answer lacking one reads as false, 0 or null: not shown, not skippable,
 * no tip.
 */
package unnamed;

/**
 * What 1.0/item/check answers: the user's certification state and whether the certification page
 * must show (show), may be skipped (skip), with a tip.
 */
public class CertifyStatus {
    /**
     * Null until set, so a reader of the answer must allow for a response with no user part.
     */
    private User user;
    /**
     * show and skip are two independent flags; nothing here stops both being true or both false.
     */
    private boolean show;
    private boolean skip;
    private String tip;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isSkip() {
        return skip;
    }

    public void setSkip(boolean skip) {
        this.skip = skip;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * The user's side: real-name status (1 in review, 2 passed, 3 failed), the certification ids,
     * whether person info is complete, and the three entry images.
     */
    public static class User {
        /**
         * Stays 0 until set, which is none of the three listed states.
         */
        private int realCertStatus;
        /**
         * Both certification ids are kept as strings, with no parsing or checking here.
         */
        private String realUserTemplateId;
        private String realUserCertId;
        /**
         * Defaults to false, so an answer that leaves it out reads as incomplete person info.
         */
        private boolean finishPersonInfo;
        /**
         * The three image fields hold whatever strings the answer carries; nothing here checks
         * them.
         */
        private String zmImg;
        private String identityImg;
        private String personInfoImg;

        public int getRealCertStatus() {
            return realCertStatus;
        }

        public void setRealCertStatus(int realCertStatus) {
            this.realCertStatus = realCertStatus;
        }

        public String getRealUserTemplateId() {
            return realUserTemplateId;
        }

        public void setRealUserTemplateId(String realUserTemplateId) {
            this.realUserTemplateId = realUserTemplateId;
        }

        public String getRealUserCertId() {
            return realUserCertId;
        }

        public void setRealUserCertId(String realUserCertId) {
            this.realUserCertId = realUserCertId;
        }

        public boolean isFinishPersonInfo() {
            return finishPersonInfo;
        }

        public void setFinishPersonInfo(boolean finishPersonInfo) {
            this.finishPersonInfo = finishPersonInfo;
        }

        public String getZmImg() {
            return zmImg;
        }

        public void setZmImg(String zmImg) {
            this.zmImg = zmImg;
        }

        public String getIdentityImg() {
            return identityImg;
        }

        public void setIdentityImg(String identityImg) {
            this.identityImg = identityImg;
        }

        public String getPersonInfoImg() {
            return personInfoImg;
        }

        public void setPersonInfoImg(String personInfoImg) {
            this.personInfoImg = personInfoImg;
        }
    }
}
