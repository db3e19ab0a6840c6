/*
 * An immutable holder of the platform type code for one icon in a share row.
 */
package unnamed;

/**
 * A platform in the publish screens' share row: 1 WeChat, 2 Moments, 3 QQ, 4 Qzone.
 */
public class ShareIconItem {

    private final int type;

    public ShareIconItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
