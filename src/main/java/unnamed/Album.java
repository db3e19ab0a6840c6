/*
 * Holds one media bucket's id, display name, cover path and item count; equality depends on the
 * bucket id alone.
 */
package unnamed;

public class Album {
    private static final String TAG = "Album";

    private String mBucketId;
    private String mBucketName;
    private String coverPath;
    /**
     * Starts at 1 rather than 0, and setSize overwrites it.
     */
    private int size = 1;

    public Album(String bucketId, String bucketName, String coverPath) {
        this.mBucketId = bucketId;
        this.mBucketName = bucketName;
        this.coverPath = coverPath;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size){
        this.size = size;
    }

    public String getCover() {
        return coverPath;
    }

    public String getBucketName() {
        return mBucketName;
    }

    public String getBucketId() {
        return mBucketId;
    }

    private String sortOrder() {
        StringBuilder sb = new StringBuilder();
        sb.append("case ifnull(datetaken,0) when 0 then date_modified*1000 else datetaken end");
        sb.append(" DESC");
        sb.append(", _id DESC");
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof Album) {
            // Two albums are equal when both bucket ids are null or both are equal strings; names,
            // covers and sizes are ignored.
            return ((Album) o).getBucketId() != null ? ((Album) o).getBucketId().equals(getBucketId()) : getBucketId() == null;
        }
        return false;
    }
}
