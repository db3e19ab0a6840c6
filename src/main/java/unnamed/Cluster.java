/*
 * Bean for one backend cluster, filled by fastjson from the cluster answer. The checked flag is
 * view state that the child click listener sets and the list adapter reads to draw its check mark.
 */
package unnamed;

/**
 * A backend cluster of the developer setting: its name, the domain calls go to, and whether it is
 * the one checked in the list.
 */
public class Cluster {
    private String cluster;
    private String domain;
    private boolean checked;

    public String getCluster() {
        return cluster;
    }

    public void setCluster(String cluster) {
        this.cluster = cluster;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
