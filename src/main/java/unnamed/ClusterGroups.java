/*
 * Bean filled by fastjson from the cluster answer. Any list absent from the JSON stays null, and
 * ClusterListAdapter counts a null group as zero rows.
 */
package unnamed;

import java.util.List;

/**
 * The clusters by group: def (built in), dev and pre (from the cluster list's server).
 */
public class ClusterGroups {
    private List<Cluster> def;
    private List<Cluster> dev;
    private List<Cluster> pre;

    public List<Cluster> getDef() {
        return def;
    }

    public void setDef(List<Cluster> def) {
        this.def = def;
    }

    public List<Cluster> getDev() {
        return dev;
    }

    public void setDev(List<Cluster> dev) {
        this.dev = dev;
    }

    public List<Cluster> getPre() {
        return pre;
    }

    public void setPre(List<Cluster> pre) {
        this.pre = pre;
    }
}
